/*
 * Checks the coupon goods screen for a received coupon. It shows the current store and one page
 * per applicable goods tag, and each page loads with the coupon's received id. The test also opens
 * a package's details and follows a store switch. The switch goes through
 * CouponSwitchStoreActivity, built from the intent the goods screen started. After it, the goods
 * screen reloads its tags for the new store.
 */
package com.bridevio.icar.mvp.ui.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity.SpecialOfferDetailsActivity;
import com.bridevio.icar.mvp.ui.fragment.CouponGoodsServiceFragment;
import com.bridevio.icar.mvp.ui.fragment.CouponGoodsSpecialOfferFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CouponGoodsActivityTest extends AppTestBase {

    /**
     * Returns the first fragment of the type in the support fragment manager, or null while none
     * has been added. Unlike the archive test's helper, it does not check the view.
     */
    private static <T extends Fragment> T page(Activity activity, Class<T> type) {
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void showsWhatACouponBuysAndFollowsTheChosenStore() throws Exception {
        login("{\"client_id\":\"c1\"}");
        // The two tags 服务套餐 and 服务 lead to the special-offer page and the services page.
        backend.answer("user/coupon/get_coupon_goods_tag", ok("{\"sstore_name\":\"东门店\",\"apply_type_tag\":[\"服务套餐\",\"服务\"]}"))
                .answer("sstore/activity/get_service_package_list", ok("{\"list\":[{\"package_id\":\"p1\",\"package_name\":\"洗车套餐\"}]}"))
                .answer("user/coupon/get_coupon_service_cate_list", ok("[{\"cate_id\":3,\"cate_name\":\"洗车\"}]"))
                .answer("sstore/service/get_service_list", ok("{\"service_list\":[{\"service_id\":\"s9\",\"service_name\":\"精洗\"}]}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are received id u7, coupon type 2, coupon id c3, store 5 and WeChat store
        // "15".
        CouponGoodsActivity.start(launcher, "u7", 2, "c3", 5, "15");
        CouponGoodsActivity activity = Robolectric.buildActivity(CouponGoodsActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();

        until(() -> page(activity, CouponGoodsSpecialOfferFragment.class) != null && page(activity, CouponGoodsServiceFragment.class) != null);
        assertEquals("当前门店：东门店", ((TextView) activity.findViewById(R.id.tv_sstore_name)).getText().toString());
        // The tag request is keyed by the received coupon id u7.
        assertEquals("u7", form(backend.last("user/coupon/get_coupon_goods_tag")).get("user_receive_coupon_id"));
        RecyclerView offers = page(activity, CouponGoodsSpecialOfferFragment.class).getView().findViewById(R.id.rv_base_recycler);
        until(() -> rows(offers) == 1);
        assertEquals("u7", form(backend.last("sstore/activity/get_service_package_list")).get("user_receive_coupon_id"));
        // the services page lists each category's services that the coupon buys
        until(() -> backend.last("sstore/service/get_service_list") != null);
        assertEquals("u7", form(backend.last("sstore/service/get_service_list")).get("user_receive_coupon_id"));
        // cate_id 3 comes from the category list reply.
        assertEquals("3", form(backend.last("sstore/service/get_service_list")).get("cate_id"));

        clickGuardsPassed();
        itemAt(offers, 0).performClick();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialOfferDetailsActivity.class.getName(), offer.getComponent().getClassName());
        // The package is opened by its id p1.
        assertEquals("p1", offer.getStringExtra("package_id"));

        clickGuardsPassed();
        activity.findViewById(R.id.iv_switch_store).performClick();
        Intent switchStore = shadowOf(activity).getNextStartedActivity();
        // The store switcher is given the coupon id c3, which it sends with its store list
        // request.
        assertEquals("c3", switchStore.getStringExtra("coupon_id"));
        // These are the replies the switch and the reload need: one store with id 9 and WeChat id
        // 19, an empty scan reply, and the tags for the new store.
        backend.answer("user/coupon/get_bd_coupon_sstore_list", ok("{\"total_count\":\"1\",\"list\":[{\"sstore_id\":9,\"wechat_sstore_id\":19,\"sstore_name\":\"西门店\"}]}"))
                .answer("sstore/scan", ok("\"\""))
                .answer("user/coupon/get_coupon_goods_tag", ok("{\"sstore_name\":\"西门店\",\"apply_type_tag\":[\"服务套餐\"]}"));
        CouponSwitchStoreActivity stores = Robolectric.buildActivity(CouponSwitchStoreActivity.class, switchStore).setup().get();
        RecyclerView storeList = stores.findViewById(R.id.rv_base_recycler);
        until(() -> rows(storeList) == 1);
        assertEquals("c3", form(backend.last("user/coupon/get_bd_coupon_sstore_list")).get("coupon_id"));
        itemAt(storeList, 0).performClick();
        until(stores::isFinishing);
        // The chosen store's WeChat id goes to sstore/scan.
        assertEquals("19", form(backend.last("sstore/scan")).get("wechat_sstore_id"));
        until(() -> "当前门店：西门店".equals(((TextView) activity.findViewById(R.id.tv_sstore_name)).getText().toString()));
        // The tag reload uses the plain store id 9.
        assertEquals("9", form(backend.last("user/coupon/get_coupon_goods_tag")).get("sstore_id"));
        // The special-offer page remains when the new store's reply has only the 服务套餐 tag.
        assertTrue(page(activity, CouponGoodsSpecialOfferFragment.class) != null);
    }
}
