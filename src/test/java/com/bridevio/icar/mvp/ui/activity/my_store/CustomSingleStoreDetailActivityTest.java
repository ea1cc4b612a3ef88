/*
 * Checks the themed single-store page for store 3 and topic t1. It fetches the theme and its
 * floors, then lays out a head banner row, one row per floor and a foot row of special offers. The
 * floor's seven goods are cut to six with a "more" link, which opens a search screen listing all
 * seven for that floor. The foot's offer opens its details for the same store. A second case drops
 * share and banner from the theme and checks that the floors and the title bar's right icon still
 * show.
 */
package com.bridevio.icar.mvp.ui.activity.my_store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity.SpecialOfferDetailsActivity;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CustomSingleStoreDetailActivityTest extends AppTestBase {

    @Test
    public void showsTheThemeFloorsAndOffersAndOpensThem() throws Exception {
        // The store id is set globally before the screen is built. It reaches the theme request as
        // sstore_id "3" and the offer Intent as the int 3.
        WechatStoreIdUtil.setSstoreId(3);
        StringBuilder goods = new StringBuilder();
        // Builds goods g1 to g7 as comma-separated JSON objects: i=1 gives {"goods_id":"g1"}, and
        // each later item is prefixed with a comma. Seven is one more than the floor shows, so the
        // "more" link must appear.
        for (int i = 1; i <= 7; i++) {
            goods.append(i > 1 ? "," : "").append("{\"goods_id\":\"g").append(i).append("\"}");
        }
        // The theme's own floor_goods (g0) feed the head banner. get_floor_goods_list supplies the
        // single floor and the "Deals" foot with one offer.
        backend.answer("sstore/activity/get_custom_activity", ok("{\"page_bg_color\":\"#FFFFFF\",\"share\":{},\"banner\":{},\"floor\":{\"floor_goods\":[{\"goods_id\":\"g0\"}]}}"))
                .answer("sstore/activity/get_floor_goods_list", ok("{\"floor_infos\":[{\"floor_id\":\"f1\",\"floor_name\":\"Tyres\",\"shop_info\":[" + goods + "]}],"
                        + "\"specially_activity_data\":{\"floor_name\":\"Deals\",\"list\":[{\"package_id\":\"p1\",\"package_title\":\"Wash\"}]}}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        CustomSingleStoreDetailActivity.start(launcher, "t1", "Spring");
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        CustomSingleStoreDetailActivity activity = Robolectric.buildActivity(CustomSingleStoreDetailActivity.class, intent).setup().get();
        assertEquals("Spring", ((TextView) activity.findViewById(R.id.tv_base_title_content)).getText().toString());

        RecyclerView floors = activity.findViewById(R.id.rv_base_recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) floors.getAdapter();
        // rows: the head, one floor, the special offers as the foot
        until(() -> adapter.getData().size() == 1 && "Deals".equals(((TextView) itemAt(floors, 2).findViewById(R.id.tv_footer_primary_title)).getText().toString()));
        // The theme request carries both the global store id and the topic id passed to start.
        assertEquals("3", form(backend.last("sstore/activity/get_custom_activity")).get("sstore_id"));
        assertEquals("t1", form(backend.last("sstore/activity/get_custom_activity")).get("topic_id"));
        // the top floor's goods banner lays out its page (a page must fill the banner's ViewPager2)
        Banner<?, ?> banner = itemAt(floors, 0).findViewById(R.id.banner);
        // A ViewPager2's first child is the RecyclerView that holds its pages. A child inside it
        // means a banner page has been inflated.
        until(() -> ((ViewGroup) banner.getViewPager2().getChildAt(0)).getChildCount() > 0);

        // the floor shows six goods and a link to the rest
        View floor = itemAt(floors, 1);
        assertEquals("Tyres", ((TextView) floor.findViewById(R.id.tv_primary_title)).getText().toString());
        View more = floor.findViewById(R.id.tv_more_goods);
        assertEquals(View.VISIBLE, more.getVisibility());
        // Seven goods arrive but the inner list holds six, and that overflow is what makes
        // tv_more_goods visible.
        assertEquals(6, ((RecyclerView) floor.findViewById(R.id.rv_inner_recycler)).getAdapter().getItemCount());
        more.performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomSingleStoreDetailSearchResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("f1", search.getStringExtra("floor_id"));
        // the floor's whole list
        backend.answer("sstore/activity/get_sstore_popularize_goods_list", ok(goods.insert(0, "[").append("]").toString()));
        CustomSingleStoreDetailSearchResultActivity all = Robolectric.buildActivity(CustomSingleStoreDetailSearchResultActivity.class, search).setup().get();
        RecyclerView allGoods = all.findViewById(R.id.rv_base_recycler);
        // All seven goods show here, against six on the floor, and the request names floor f1.
        until(() -> ((BaseQuickAdapter<?, ?>) allGoods.getAdapter()).getData().size() == 7);
        assertEquals("f1", form(backend.last("sstore/activity/get_sstore_popularize_goods_list")).get("floor_id"));

        clickGuardsPassed();
        // The foot row holds its own inner list of offers, and its first item is package p1.
        itemAt((RecyclerView) itemAt(floors, 2).findViewById(R.id.rv_footer_recycler), 0).performClick();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialOfferDetailsActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("p1", offer.getStringExtra("package_id"));
        // sstore_id is the global store id set at the start, passed on as an int.
        assertEquals(3, offer.getIntExtra("sstore_id", 0));
    }

    @Test
    public void aThemeWithoutShareOrBannerStillShowsItsFloors() throws Exception {
        WechatStoreIdUtil.setSstoreId(3);
        // This theme has only a background colour and floor goods: it has no share and no banner
        // keys.
        backend.answer("sstore/activity/get_custom_activity", ok("{\"page_bg_color\":\"#FFFFFF\",\"floor\":{\"floor_goods\":[{\"goods_id\":\"g0\"}]}}"))
                .answer("sstore/activity/get_floor_goods_list", ok("{\"floor_infos\":[{\"floor_id\":\"f1\",\"floor_name\":\"Tyres\",\"shop_info\":[{\"goods_id\":\"g1\"}]}]}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        CustomSingleStoreDetailActivity.start(launcher, "t1", "Spring");
        CustomSingleStoreDetailActivity activity = opened(launcher, CustomSingleStoreDetailActivity.class);
        RecyclerView floors = activity.findViewById(R.id.rv_base_recycler);
        // rows counts the one floor. The check after it shows the title's right image still
        // appears without share data.
        until(() -> rows(floors) == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_base_title_right).getVisibility());
    }
}
