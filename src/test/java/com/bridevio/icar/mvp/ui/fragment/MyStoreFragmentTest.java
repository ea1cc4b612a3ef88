/*
 * Covers the store home page in the main screen: picking a store from the nearby list saves its
 * two store ids, shows the My Store fragment, and loads that store's basic info and advert banner.
 * A second test starts the advert click reporting service directly and checks the start mode it
 * returns.
 */
package com.bridevio.icar.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.main.MainActivity;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;

import org.junit.Test;

public class MyStoreFragmentTest extends AppTestBase {

    @Test
    public void pickingANearbyStoreOpensItsHomePage() throws Exception {
        // One nearby store with sstore_id 3 and wechat_sstore_id 30; the home page request is
        // later expected to send 30.
        backend.answer("sstore/get_switch_sstore_list", ok("[{\"sstore_id\":3,\"wechat_sstore_id\":30,\"sstore_name\":\"East\",\"service\":{}}]"))
                .answer("sstore/get_service_cate_list", ok("[]"))
                .answer("home/home_page_basic", ok("{\"sstore_id\":3,\"sstore_name\":\"East Store\"}"))
                .answer("advert/get_ad_list", ok("{\"ad_list\":[{\"ad_id\":\"a1\"}]}"));
        MainActivity activity = startMain();
        Fragment nearby = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_near_store);
        RecyclerView list = nearby.getView().findViewById(R.id.rv_base_recycler);
        // Waits on the adapter's data rather than on laid-out rows, then idles so the row view
        // exists before it is tapped.
        until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        idle();
        list.getChildAt(0).performClick();
        idle();

        assertEquals(30, WechatStoreIdUtil.getWechatSstoreId());
        assertEquals(3, WechatStoreIdUtil.getSstoreId());
        Fragment myStore = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_my_store);
        assertFalse(myStore.isHidden());
        TextView name = myStore.getView().findViewById(R.id.tv_home_page_details_title_store_name);
        until(() -> "East Store".equals(name.getText().toString()));
        assertEquals("30", form(backend.last("home/home_page_basic")).get("wechat_sstore_id"));
        // the store's banner lays out its page (a page must fill the banner's ViewPager2)
        Banner<?, ?> banner = myStore.getView().findViewById(R.id.banner_my_store_advertisement);
        until(() -> banner.getViewPager2().getChildAt(0) instanceof ViewGroup && ((ViewGroup) banner.getViewPager2().getChildAt(0)).getChildCount() > 0);
    }

    @Test
    public void advertClickReportIsNotRestartedWithoutItsClick() {
        // A type 4 click for advert a1, passed straight to onStartCommand with start id 1.
        android.content.Intent click = new android.content.Intent().putExtra("type", "4").putExtra("ad_id", "a1");
        com.bridevio.icar.mvp.ui.service.AdvertisementClickService report =
                org.robolectric.Robolectric.buildService(com.bridevio.icar.mvp.ui.service.AdvertisementClickService.class).create().get();
        // START_NOT_STICKY means the system does not restart the service with this command if its
        // process is killed.
        assertEquals(android.app.Service.START_NOT_STICKY, report.onStartCommand(click, 0, 1));
    }
}
