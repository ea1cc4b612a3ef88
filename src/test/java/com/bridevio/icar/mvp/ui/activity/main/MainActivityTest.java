/*
 * Checks the main screen's tab switching and cart badge through Robolectric with a scripted
 * backend. Which fragment a tab shows depends on whether a store is chosen in WechatStoreIdUtil.
 * Without a store, the shopping-mall tab shows nearby stores; with one, it shows recommendations
 * and the my-store tab opens. shown() reads visibility straight from the fragment manager. Local
 * broadcasts refresh the badge and switch tabs from outside the activity, and the version check's
 * dialog is followed from its notice view to its download view.
 */
package com.bridevio.icar.mvp.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welbetix.public_library.mvp.data.common.CommonParams;
import com.welbetix.public_library.mvp.data.common.Contants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestBase {

    /** A finger on the bottom bar's tab: it lands on the tab only if the tab bar is laid out where it shows. */
    private static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private static boolean shown(MainActivity activity, int fragmentId) {
        // Every tab's fragment stays in its container, so only isHidden tells which one shows; a
        // container with no fragment makes the next line throw a NullPointerException.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(fragmentId);
        return !fragment.isHidden();
    }

    @Test
    public void withoutStoreOpensNearbyStoresAndListsThem() throws Exception {
        backend.answer("sstore/get_switch_sstore_list", ok("[{\"sstore_id\":3,\"wechat_sstore_id\":30,\"sstore_name\":\"East\",\"service\":{}},"
                + "{\"sstore_id\":4,\"wechat_sstore_id\":40,\"sstore_name\":\"West\",\"service\":{}}]"));
        // With no store chosen, the main screen opens on nearby stores.
        MainActivity activity = startMain();
        assertTrue(shown(activity, R.id.fragment_near_store));
        assertFalse(shown(activity, R.id.fragment_my_store));

        Fragment nearby = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_near_store);
        RecyclerView list = nearby.getView().findViewById(R.id.rv_base_recycler);
        // Polls until both stores from the answer are in the adapter.
        until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
        // Rows keep the answer's order, so position 1 holds the second store.
        assertEquals("West", ((TextView) itemAt(list, 1).findViewById(R.id.tv_switch_store_name)).getText().toString());
        // no location yet: the stores around the default place
        assertEquals(CommonParams.DEFAULT_LATITUDE, form(backend.last("sstore/get_switch_sstore_list")).get("lat"));
    }

    @Test
    public void bottomBarSwitchesTabsOnceAStoreIsChosen() {
        MainActivity activity = startMain();
        // Before a store is chosen, the shopping-mall tab falls back to nearby stores.
        tap(activity, R.id.ll_main_shopping_mall);
        assertTrue(shown(activity, R.id.fragment_near_store));
        tap(activity, R.id.ll_main_my);
        assertTrue(shown(activity, R.id.fragment_my));
        assertFalse(shown(activity, R.id.fragment_near_store));

        // The store is chosen after the screen has started, and the taps below still pick it up,
        // so the tab choice is read at tap time, not at start.
        WechatStoreIdUtil.setSstoreId(3);
        WechatStoreIdUtil.setWechatSstoreId(30);
        tap(activity, R.id.ll_main_my_store);
        assertTrue(shown(activity, R.id.fragment_my_store));
        tap(activity, R.id.cl_main_shopping_car);
        assertTrue(shown(activity, R.id.fragment_shopping_car));
        // With a store set, the same shopping-mall tab shows recommendations instead of nearby
        // stores.
        tap(activity, R.id.ll_main_shopping_mall);
        assertTrue(shown(activity, R.id.fragment_store_recommend));
        assertFalse(shown(activity, R.id.fragment_my_store));
    }

    @Test
    public void cartBadgeCountsTheChosenStoresGoodsAndBroadcastsSwitchTabs() throws Exception {
        login("{\"client_id\":\"c1\",\"wechat_sstore_id\":\"30\"}");
        WechatStoreIdUtil.setSstoreId(3);
        WechatStoreIdUtil.setWechatSstoreId(30);
        // A count of 150 shows as "99+", because counts above 99 are capped in the badge.
        backend.answer("sstore/shopping_car/goods_count", ok("{\"count\":150}"));
        MainActivity activity = startMain();
        assertTrue(shown(activity, R.id.fragment_my_store));
        TextView badge = activity.findViewById(R.id.tv_main_shopping_car_count);
        until(() -> "99+".equals(badge.getText().toString()));
        // The count request sends the chosen sstore id, 3, not the wechat id, 30.
        assertEquals("3", form(backend.last("sstore/shopping_car/goods_count")).get("sstore_id"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_main_shopping_car_count).getVisibility());

        backend.answer("sstore/shopping_car/goods_count", ok("{\"count\":0}"));
        // The refresh broadcast makes the activity fetch the count again, and a count of 0 hides
        // the whole badge container, not only its text.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("update_shopping_car_count"));
        until(() -> activity.findViewById(R.id.ll_main_shopping_car_count).getVisibility() == View.GONE);

        // The tab-switch broadcast names the page in its show_index extra, so the cart page
        // replaces my-store.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("go_main_page_appoint_tab").putExtra("show_index", MainActivity.SHOPPING_CAR_PAGE));
        idle();
        assertTrue(shown(activity, R.id.fragment_shopping_car));
        assertFalse(shown(activity, R.id.fragment_my_store));
    }

    @Test
    public void aNewerVersionOffersTheUpdateThenShowsItsDownload() throws Exception {
        // The update answer gives a level, the latest version, a description and a download
        // address served by the same backend.
        backend.answer("version/check_update", ok("{\"level\":2,\"latest_version\":\"2.0\",\"description\":\"修复问题\",\"download\":\"" + backend.url("app.apk") + "\"}"));
        try {
            startMain();
            // Polls the newest dialog until it is the version dialog, which is recognised by its
            // yes button.
            until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_version_yes) != null);
            Dialog tip = ShadowDialog.getLatestDialog();
            // the version card shows, the download card waits
            assertTrue(tip.findViewById(R.id.tv_version_content).isShown());
            assertFalse(tip.findViewById(R.id.rb_down).isShown());

            // Accepting turns the dialog to its download view: the progress bar shows and the
            // notice text hides.
            tip.findViewById(R.id.tv_version_yes).performClick();
            Dialog download = ShadowDialog.getLatestDialog();
            assertTrue(download.findViewById(R.id.rb_down).isShown());
            assertFalse(download.findViewById(R.id.tv_version_content).isShown());
        } finally {
            // Contants.isToasUpdate is static, so it is put back to false whatever the outcome;
            // otherwise its value would carry into other tests run in the same process.
            Contants.isToasUpdate = false;
        }
    }
}
