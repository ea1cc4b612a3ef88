/*
 * Drives the mall tab of MainActivity end to end. openMallTab stores the store ids and the
 * sstore/get_my_sstore answer, launches MainActivity, taps the mall tab and returns the
 * StoreRecommendFragment found by its id. Each test uses until to wait for backend answers to
 * reach the views, then checks the class grid, the child tab lists or the seckill header, and
 * follows taps to the activity they start through Robolectric shadows. Before some taps the
 * FastClick clock is reset so the click guard lets them through. The seckill test replaces
 * RxJava's computation scheduler with a TestScheduler, so the countdown moves only when the test
 * advances it.
 */
package com.bridevio.icar.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.coupon.CouponListActivity;
import com.bridevio.icar.mvp.ui.activity.main.MainActivity;
import com.bridevio.icar.mvp.ui.activity.other.CurrencyWebViewActivity;
import com.bridevio.icar.mvp.ui.activity.shopping_mall.GoodsDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.ShoppingMallIconAdapter;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;


public class StoreRecommendFragmentTest extends AppTestBase {

    /**
     * Clears what openMallTab stored in WechatStoreIdUtil, so later tests start without these ids.
     */
    @After
    public void forgetStatics() {
        WechatStoreIdUtil.clearData();
    }

    /**
     * Clears WechatStoreIdUtil first, then sets the id 7 that later checks expect in
     * wechat_sstore_id and the id 3 they expect in sstore_id. A test can register answers for
     * other paths before calling this. Registering this path again afterwards replaces this answer
     * for the requests that follow, as the refresh below does.
     */
    private StoreRecommendFragment openMallTab() {
        WechatStoreIdUtil.clearData();
        WechatStoreIdUtil.setWechatSstoreId(7);
        WechatStoreIdUtil.setSstoreId(3);
        backend.answer("sstore/get_my_sstore", ok("{\"sstore_name\":\"East\",\"goods_classify_list\":[{\"ad_name\":\"Oil\"},{\"ad_name\":\"Tyre\"},{\"ad_name\":\"Wax\"}]}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // MainActivity.start only asks the launcher to start the screen. The intent it recorded is
        // taken from the shadow and used to build MainActivity, so its extras reach the real
        // screen.
        MainActivity.start(launcher, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        main.findViewById(R.id.ll_main_shopping_mall).performClick();
        return (StoreRecommendFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_store_recommend);
    }

    @Test
    public void mallTabLoadsStoreAndPullRefreshes() throws Exception {
        login("{\"client_id\":\"c1\"}");
        StoreRecommendFragment mall = openMallTab();
        // the skeleton stands in for the page until the store comes
        until(() -> mall.getView().findViewById(R.id.tv_shopping_mall_store_name) != null);
        TextView name = mall.getView().findViewById(R.id.tv_shopping_mall_store_name);
        until(() -> "East".equals(name.getText().toString()));
        RecyclerView grid = mall.getView().findViewById(R.id.rv_shopping_mall_goods_and_service);
        // three classes fill one page of two rows of five: Oil, Tyre, Wax on the top row
        ShoppingMallIconAdapter cells = (ShoppingMallIconAdapter) grid.getAdapter();
        // The checks fix the adapter order: ten cells in all, the classes at positions 0, 2 and 4,
        // and a placeholder at 1.
        assertEquals(10, cells.getItemCount());
        assertEquals("Oil", cells.getItem(0).getAd_name());
        assertEquals("Tyre", cells.getItem(2).getAd_name());
        assertEquals("Wax", cells.getItem(4).getAd_name());
        assertTrue(cells.getItem(1).isPlaceholder());
        // form reads the fields of the last recorded get_my_sstore request; 7 is the id
        // openMallTab stored.
        assertEquals("7", form(backend.last("sstore/get_my_sstore")).get("wechat_sstore_id"));

        // Registered before the refresh, so the second load gets the new name and two coupons. The
        // more link checked at the end depends on those two coupons.
        backend.answer("sstore/get_my_sstore", ok("{\"sstore_name\":\"East 2\",\"coupon_list\":[{\"coupon_id\":1},{\"coupon_id\":2}]}"));
        SmartRefreshLayout refresh = mall.getView().findViewById(R.id.refreshLayout);
        // the pull moves the page: the store's block is in the refresh layout's content
        ViewParent up = name.getParent();
        // Climbs from the name's parent. up stops at refresh if that layout is an ancestor;
        // otherwise it ends at null, and assertSame fails.
        while (up != null && up != refresh) {
            up = up.getParent();
        }
        assertSame(refresh, up);
        // Calls the fragment's onRefresh with the layout, as a pull would, without simulating the
        // drag.
        mall.onRefresh(refresh);
        until(() -> "East 2".equals(name.getText().toString()));
        // Two requests: the first load and this refresh.
        assertEquals(2, count("sstore/get_my_sstore"));
        // the pull also refreshes the open child tab
        until(() -> count("sstore_mall/guess_you_like_goods_list") == 2);
        // more than one coupon: 更多 opens my coupons of this store
        clickGuardsPassed();
        mall.getView().findViewById(R.id.ll_shopping_mall_coupon_more).performClick();
        Intent coupons = shadowOf(mall.getActivity()).getNextStartedActivity();
        assertEquals(CouponListActivity.class.getName(), coupons.getComponent().getClassName());
    }

    /**
     * Counts the recorded requests to this endpoint under /fcapp/. Each load adds one, so a reload
     * takes the count from 1 to 2.
     */
    private long count(String path) {
        return backend.requests().stream().filter(r -> r.getPath().equals("/fcapp/" + path)).count();
    }

    private static RecyclerView listOf(StoreRecommendFragment mall, Class<?> tab) throws InterruptedException {
        // the tab pager makes its pages once laid out
        until(() -> mall.getChildFragmentManager().getFragments().stream().anyMatch(tab::isInstance));
        // findFirst().get() cannot come up empty here, because the wait above already saw a
        // matching child.
        Fragment child = mall.getChildFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get();
        // Each child tab's list is found by the shared id rv_base_recycler.
        return child.getView().findViewById(R.id.rv_base_recycler);
    }

    @Test
    public void childTabsListHotGoodsAndManufacturerThemes() throws Exception {
        // Both child endpoints are answered before openMallTab, so the children's first loads get
        // these lists.
        backend.answer("sstore_mall/guess_you_like_goods_list", ok("{\"data\":[{\"goods_id\":\"11\",\"spu_id\":\"5\",\"goods_type\":\"1\"}]}"))
                .answer("sstore/activity/get_store_custom_list", ok("{\"list\":[{\"id\":\"t1\",\"theme_name\":\"Spring\"},{\"id\":\"t2\",\"theme_name\":\"Summer\"}]}"));
        StoreRecommendFragment mall = openMallTab();
        RecyclerView hot = listOf(mall, StoreRecommendLikeFragment.class);
        // One goods in the answer means one list item.
        until(() -> ((BaseQuickAdapter<?, ?>) hot.getAdapter()).getData().size() == 1);
        assertEquals("7", form(backend.last("sstore_mall/guess_you_like_goods_list")).get("wechat_sstore_id"));
        // Resets FastClick's clock so this tap is not taken as a repeat of an earlier click.
        FastClick.setLastClickTime(0);
        itemAt(hot, 0).performClick();
        Intent next = shadowOf(mall.getActivity()).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
        // goods_id 11 must come straight from the answer.
        assertEquals("11", next.getStringExtra("goods_id"));

        RecyclerView themes = listOf(mall, StoreRecommendManufacturerFragment.class);
        until(() -> ((BaseQuickAdapter<?, ?>) themes.getAdapter()).getData().size() == 2);
        // choosing "厂商特惠" reloads its themes
        ViewGroup tabs = mall.getView().findViewById(R.id.tab_recommend);
        // Child 1 is the second tab. Tapping it must send a second themes request, which takes the
        // count from 1 to 2.
        tabs.getChildAt(1).performClick();
        until(() -> count("sstore/activity/get_store_custom_list") == 2);
    }

    @Test
    public void seckillPagesTheGoodsAndCountsDown() throws Exception {
        TestScheduler clock = new TestScheduler();
        // From here on, every computation-scheduler task runs on this clock. The finally block
        // puts back the default handler even if an assert fails.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            login("{\"client_id\":\"c1\"}");
            // Builds five goods with ids 1 to 5, joined with commas, for example
            // {"goods_id":"1"},{"goods_id":"2"}.
            StringBuilder goods = new StringBuilder();
            for (int i = 1; i <= 5; i++) {
                goods.append(i > 1 ? "," : "").append("{\"goods_id\":\"").append(i).append("\"}");
            }
            // next_seckill_start_time 3725 seconds is 3600 + 120 + 5, that is 1 h 2 min 5 s, which
            // the countdown must show as 01 02 05.
            backend.answer("store/goods/get_seckill_goods_list", ok("{\"seckill_status\":1,\"next_seckill_start_time\":3725,"
                    + "\"activity_id\":\"a1\",\"activity_h5_url\":\"https://h5.example/seckill\",\"goods_list\":[" + goods + "]}"));
            StoreRecommendFragment mall = openMallTab();
            View view = mall.getView();
            // five goods make two pages, three and two, with one dot each
            until(() -> ((ViewGroup) view.findViewById(R.id.ll_seckill_page)).getChildCount() == 2);
            assertEquals(View.VISIBLE, view.findViewById(R.id.cv_mall_head_seckill).getVisibility());
            // The seckill list is requested with sstore_id 3 from openMallTab, not with the other
            // id.
            assertEquals("3", form(backend.last("store/goods/get_seckill_goods_list")).get("sstore_id"));
            // Advancing by zero runs only the tasks due now, which gives the first countdown text
            // before any second has passed.
            clock.advanceTimeBy(0, TimeUnit.SECONDS);
            assertEquals("距下轮开始还有: 01 02 05", text(view, R.id.tv_seckill_text) + " " + text(view, R.id.tv_seckill_hour) + " "
                    + text(view, R.id.tv_seckill_minute) + " " + text(view, R.id.tv_seckill_second));
            // One more second takes 05 down to 04, while hours and minutes stay as they were.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            assertEquals("04", text(view, R.id.tv_seckill_second));

            until(() -> mall.getChildFragmentManager().getFragments().stream().anyMatch(ShoppingMallSeckillFragment.class::isInstance));
            Fragment page = mall.getChildFragmentManager().getFragments().stream().filter(ShoppingMallSeckillFragment.class::isInstance).findFirst().get();
            // With five goods split three and two, the first page holds three.
            assertEquals(3, ((RecyclerView) page.getView().findViewById(R.id.rv_seckill)).getAdapter().getItemCount());
            // Answered before the tap. The start of the web page is then awaited with until rather
            // than read at once, because it only happens after an asynchronous step.
            backend.answer("user/get_h5_token", ok("{\"h5_token\":\"h5t\",\"user_id\":\"u1\"}"));
            FastClick.setLastClickTime(0);
            page.getView().findViewById(R.id.ll_seckill).performClick();
            until(() -> shadowOf(mall.getActivity()).peekNextStartedActivity() != null);
            Intent next = shadowOf(mall.getActivity()).getNextStartedActivity();
            assertEquals(CurrencyWebViewActivity.class.getName(), next.getComponent().getClassName());
            // The url extra must be the activity_h5_url from the seckill answer.
            assertEquals("https://h5.example/seckill", next.getStringExtra("url"));
            // the page's 关闭 lies over its exit button: a finger on the word closes the page
            CurrencyWebViewActivity web = Robolectric.buildActivity(CurrencyWebViewActivity.class, next).setup().get();
            tap(web.findViewById(R.id.img_web_title_exit));
            assertTrue(web.isFinishing());
        } finally {
            // Clears the handler so later tests get RxJava's default computation scheduler.
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    /**
     * Reads the current text of the TextView with this id inside the given view.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
