/*
 * Checks that the nearby tab's title search opens the store search and that searching "East" asks
 * the store list with sstore_name East. Tapping the found store then makes its wechat store id
 * current, closes the search and returns to the main screen on tab 0.
 */
package com.bridevio.icar.mvp.ui.activity.my_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.main.MainActivity;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NearbyStoreActivityTest extends AppTestBase {

    @Test
    public void searchFromNearbyTabFindsAStoreByNameAndSwitchesToIt() throws Exception {
        backend.answer("sstore/get_switch_sstore_list", ok("[{\"sstore_id\":6,\"wechat_sstore_id\":60,\"sstore_name\":\"East\",\"service\":{}}]"));
        MainActivity main = startMain();
        clickGuardsPassed();
        // The nearby-store fragment's title group opens the search screen, so the started Intent
        // is taken from the main activity.
        main.getSupportFragmentManager().findFragmentById(R.id.fragment_near_store).getView()
                .findViewById(R.id.img_base_title_right_group).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        NearbyStoreActivity activity = Robolectric.buildActivity(NearbyStoreActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_title_search_store_content)).setText("East");
        activity.findViewById(R.id.tv_title_search_store_implement).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_base_recycler);
        // The wait is on adapter data rather than child views. idle then flushes pending work so
        // the row exists before it is clicked.
        until(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        assertEquals("East", form(backend.last("sstore/get_switch_sstore_list")).get("sstore_name"));

        idle();
        clickGuardsPassed();
        list.getChildAt(0).performClick();
        // The row's wechat_sstore_id 60, not its sstore_id 6, becomes the current wechat store.
        assertEquals(60, WechatStoreIdUtil.getWechatSstoreId());
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // show_index is read with the default -1, so a missing extra fails this check rather than
        // passing as 0.
        assertEquals(0, home.getIntExtra("show_index", -1));
    }
}
