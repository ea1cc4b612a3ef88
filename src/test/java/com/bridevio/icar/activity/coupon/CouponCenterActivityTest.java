/*
 * Drives the coupon screens end to end against scripted backend answers. The coupon centre's
 * nearby list opens a coupon's detail. That coupon is bought and paid through the Alipay SDK's
 * PayTask and ends on the pay result screen. The centre's two card entries open the store-card and
 * platform-card screens. Each screen is built from the Intent the previous one started, so the
 * steps run in order, and a screen's answers are registered before it is set up. The other two
 * tests cover an empty store-card search and the second platform page when the first matches the
 * file cache.
 */
package com.bridevio.icar.activity.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bridevio.icar.OlderVersionTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.home.PayActivity;
import com.bridevio.icar.activity.home.PayResultActivity;
import com.bridevio.icar.activity.mine.MyCouponDetailActivity;
import com.bridevio.icar.fragment.PlatformCouponListFragment;
import com.bridevio.icar.util.FileCacheManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CouponCenterActivityTest extends OlderVersionTestBase {

    /**
     * Builds one coupon's JSON with the given id and name. The price is fixed at "20", which the
     * detail screen shows as "¥20". The "service" array is empty, which matches the detail check
     * that tv_no_svclist is visible.
     */
    private static String coupon(String id, String name) {
        return "{\"coupon_id\":\"" + id + "\",\"coupon_name\":\"" + name + "\",\"coupon_type\":\"2\",\"coupon_price\":\"20\","
                + "\"store\":{\"store_id\":\"s1\",\"store_name\":\"东门洗车店\",\"store_address\":\"深南大道1号\",\"distance\":\"850\","
                + "\"latitude\":\"22.54\",\"longitude\":\"114.05\"},\"service\":[]}";
    }

    /** The list of the page that a fragment of this type shows in the activity. */
    private static ListView list(FragmentActivity activity, Class<? extends Fragment> type) {
        // Walks every fragment the support manager holds and returns the list of the first one of
        // the given type that already has a view. Fragments without a view are skipped because
        // their list does not exist yet.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.lv_list);
            }
        }
        // Null means no fragment of that type has a view yet, so callers test for null before
        // counting rows.
        return null;
    }

    @Test
    public void couponCentreShowsNearbyCouponsAndLeadsToStoreAndPlatformCards() throws Exception {
        olderLogin("{\"token\":\"t1\"}");
        backend.answer("api2/activity/get_recommend_coupons/", ok("{\"data\":[" + coupon("c1", "精洗20元券") + "]}"));
        CouponCenterActivity centre = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        assertEquals("优惠中心", ((TextView) centre.findViewById(R.id.tv_title)).getText().toString());
        // The list is looked up again on each check because the fragment may still lack its view
        // when setup returns. A count of one means the single answered coupon has arrived.
        until(() -> list(centre, NeiborCouponFragment.class) != null && list(centre, NeiborCouponFragment.class).getCount() == 1);
        ListView nearby = list(centre, NeiborCouponFragment.class);
        // Clicking row 0 starts the detail screen. Its Intent is taken from the centre's shadow
        // and carries the coupon id under "couponid".
        nearby.performItemClick(nearby.getChildAt(0), 0, 0);
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(MyCouponDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1", detail.getStringExtra("couponid"));

        // its detail: a coupon with no services says so; bought through Alipay's stand-in (paid here), it leads to the result
        backend.answer("api2/activity/get_coupon_info/", ok("{\"coupon_active_day\":\"30\",\"coupon\":" + coupon("c1", "精洗20元券") + "}"))
                .answer("api2/pay/get_enable_payments/", ok("[{\"id\":\"1\",\"code\":\"alipay2\",\"name\":\"支付宝\"}]"))
                .answer("api2/activity/place_an_order/", ok("{\"order_id\":\"o2\",\"order_status\":\"0\"}"))
                .answer("api2/pay/get_out_trade_no/", ok("{\"trade_id\":\"t2\",\"order_id\":\"o2\",\"order_info\":\"partner=x\"}"));
        // Built from the captured Intent, so the detail screen sees the same "couponid" extra. The
        // four answers above are registered before this setup because the screen's later requests
        // hit them.
        MyCouponDetailActivity couponDetail = Robolectric.buildActivity(MyCouponDetailActivity.class, detail).setup().get();
        until(() -> "¥20".equals(text(couponDetail, R.id.tv_price)));
        assertEquals(View.VISIBLE, couponDetail.findViewById(R.id.tv_no_svclist).getVisibility());
        couponDetail.findViewById(R.id.btn_go).performClick();
        PayActivity pay = opened(couponDetail, PayActivity.class);
        // The next PayTask result is set before the pay button is clicked, so this payment returns
        // resultStatus 9000 and the flow reaches PayResultActivity.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        pay.findViewById(R.id.btn_pay).performClick();
        payWithMode(0);
        Intent result = started(pay, PayResultActivity.class);
        // The order request carries the coupon id as "id", and the trade number request marks the
        // order type as "activity".
        assertEquals("c1", param("api2/activity/place_an_order/", "id"));
        assertEquals("activity", param("api2/pay/get_out_trade_no/", "order_type"));
        assertEquals("精洗20元券", text(Robolectric.buildActivity(PayResultActivity.class, result).setup().get(), R.id.tv_coupon_name));

        // store cards: one page a category, the first page shows what the screen loaded
        centre.findViewById(R.id.ll_store_card).performClick();
        Intent cards = shadowOf(centre).getNextStartedActivity();
        assertEquals(StoreCardActivity.class.getName(), cards.getComponent().getClassName());
        // Answered before StoreCardActivity is built, so its search returns the two categories and
        // the single store coupon c2.
        backend.answer("api2/activity/coupon_search/", ok("{\"cate\":[{\"cate_id\":\"0\",\"cate_name\":\"全部\"},{\"cate_id\":\"100\",\"cate_name\":\"洗车\"}],"
                + "\"page_count\":1,\"list\":[" + coupon("c2", "东门店储值卡") + "]}"));
        StoreCardActivity storeCards = Robolectric.buildActivity(StoreCardActivity.class, cards).setup().get();
        until(() -> list(storeCards, com.bridevio.icar.fragment.StoreCouponListFragment.class) != null
                && list(storeCards, com.bridevio.icar.fragment.StoreCouponListFragment.class).getCount() == 1);
        // Store cards search coupon_search with type "2". The platform cards below use the same
        // endpoint with type "1".
        assertEquals("2", param("api2/activity/coupon_search/", "type"));

        // the platform's own cards
        centre.findViewById(R.id.ll_fengche_card).performClick();
        Intent fengche = shadowOf(centre).getNextStartedActivity();
        assertEquals(FengcheCardActivity.class.getName(), fengche.getComponent().getClassName());
        // The platform answer puts its coupons under "data", not under the "cate" and "list" of
        // the store search.
        backend.answer("api2/activity/coupon_search/", ok("{\"data\":[" + coupon("c3", "枫车洗车券") + "]}"));
        FengcheCardActivity platform = Robolectric.buildActivity(FengcheCardActivity.class, fengche).setup().get();
        until(() -> list(platform, com.bridevio.icar.fragment.PlatformCouponListFragment.class) != null
                && list(platform, com.bridevio.icar.fragment.PlatformCouponListFragment.class).getCount() == 1);
        assertEquals("枫车卡券", ((TextView) platform.findViewById(R.id.tv_title)).getText().toString());
        // The value is now "1" after the store search's "2", so param reflects the latest
        // coupon_search request.
        assertEquals("1", param("api2/activity/coupon_search/", "type"));
    }

    @Test
    public void storeCardsWithNoneNearbySaySo() throws Exception {
        olderLogin("{\"token\":\"t1\"}");
        // A body of "null" gives the store search nothing to list, and the screen falls back to
        // its no-data layout and text.
        backend.answer("api2/activity/coupon_search/", ok("null"));
        StoreCardActivity storeCards = Robolectric.buildActivity(StoreCardActivity.class).setup().get();
        TextView notice = storeCards.findViewById(R.id.tv_nodata);
        until(() -> "暂无数据".equals(notice.getText().toString()));
        assertEquals(View.VISIBLE, storeCards.findViewById(R.id.layout_nodata).getVisibility());
    }

    @Test
    public void platformCardsLoadTheSecondPageWhenTheFirstIsTheCachedOne() throws Exception {
        olderLogin("{\"token\":\"t1\"}");
        String firstPage = ok("{\"data\":[" + coupon("c3", "枫车洗车券") + "]}");
        backend.answer("api2/activity/coupon_search/", firstPage);
        // an earlier visit cached the same first page
        FileCacheManager.getInstance().writeFengCheCardCache(new JSONObject(firstPage).getString("data"));
        FengcheCardActivity platform = Robolectric.buildActivity(FengcheCardActivity.class).setup().get();
        // The fragment is taken straight from fl_container so its footer refresh can be called
        // directly.
        PlatformCouponListFragment cards = (PlatformCouponListFragment) platform.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // a pull up once the first page has come
        until(() -> {
            // The footer refresh is called again on every check until it takes effect. The loop
            // stops once two coupon_search requests exist: the first page and the one the pull-up
            // caused.
            cards.onFooterRefresh(cards.layout_refresh);
            // Recorded request paths carry the /fcapp/ prefix, so the filter matches on the full
            // path rather than on the short name given to answer.
            return backend.requests().stream().filter(r -> r.getPath().startsWith("/fcapp/api2/activity/coupon_search/")).count() == 2;
        });
        // The pull-up asks for page "2", so the cached first page counts as page 1 and is not
        // requested again.
        assertEquals("2", param("api2/activity/coupon_search/", "page"));
    }
}
