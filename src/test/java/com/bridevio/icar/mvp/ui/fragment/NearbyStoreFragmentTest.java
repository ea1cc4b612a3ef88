/*
 * Tests the nearby store list in the main screen: locating the device and then asking for stores
 * near that fix, joining a store by its code through a search-then-bind dialog, filtering by
 * service categories in a popup, and the permission explanation shown before a location refresh.
 * Asynchronous replies are awaited with until, and views are found through the fragment
 * container's view.
 */
package com.bridevio.icar.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.main.MainActivity;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.data.common.LocationUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class NearbyStoreFragmentTest extends AppTestBase {

    @Test
    public void startLocatesThenListsStoresNearTheFix() throws Exception {
        // Sets up an allowed location with this fix and address text for the app to read before
        // the main screen starts.
        locationAllowed(23.1, 113.3, "Tianhe Road 1");
        backend.answer("sstore/get_switch_sstore_list", ok("[]"));

        MainActivity activity = startMain();
        runLocationService();

        // Waits for a store list request carrying the fix's lat rather than for the first request,
        // then checks its lng and the latitude saved in LocationUtil.
        until(() -> {
            Map<String, String> asked = form(backend.last("sstore/get_switch_sstore_list"));
            return asked != null && "23.1".equals(asked.get("lat"));
        });
        assertEquals("113.3", form(backend.last("sstore/get_switch_sstore_list")).get("lng"));
        assertEquals(23.1, LocationUtil.getLatitude(), 0);
        TextView where = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_near_store).getView().findViewById(R.id.tv_location_detail);
        assertEquals("Tianhe Road 1", where.getText().toString());
    }

    @Test
    public void storeCodeLooksUpThenJoinsTheStore() throws Exception {
        login("{\"client_id\":\"c1\"}");
        backend.answer("sstore/search_sstore_by_code", ok("{\"sstore_name\":\"North\"}"))
                .answer("sstore/bind_sstore_by_code", ok("{\"wechat_sstore_id\":\"50\"}"));
        MainActivity activity = startMain();
        View nearby = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_near_store).getView();
        nearby.findViewById(R.id.tv_base_title_right_group).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_title_search_store_content)).setText("A100");
        TextView join = dialog.findViewById(R.id.sure);
        // Join stays disabled until a search has found a store for the typed code.
        assertFalse(join.isEnabled());
        dialog.findViewById(R.id.search).performClick();
        TextView message = dialog.findViewById(R.id.message);
        until(() -> "North".equals(message.getText().toString()));
        assertTrue(join.isEnabled());
        assertEquals("A100", form(backend.last("sstore/search_sstore_by_code")).get("code"));

        join.performClick();
        // Binding saves the returned wechat_sstore_id, the string "50" read as 50; the dialog then
        // closes and the My Store fragment is shown.
        until(() -> WechatStoreIdUtil.getWechatSstoreId() == 50);
        idle();
        assertEquals("A100", form(backend.last("sstore/bind_sstore_by_code")).get("code"));
        assertFalse(dialog.isShowing());
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_my_store).isHidden());
    }

    @Test
    public void serviceFilterSendsTheChosenCategoriesOrNoneForAll() throws Exception {
        // Category 0, All, comes first, and rows 1 and 2 are the real categories 5 and 6.
        backend.answer("sstore/get_service_cate_list", ok("[{\"cate_id\":0,\"cate_name\":\"All\"},{\"cate_id\":5,\"cate_name\":\"Wash\"},{\"cate_id\":6,\"cate_name\":\"Tyre\"}]"))
                .answer("sstore/get_switch_sstore_list", ok("[]"));
        MainActivity activity = startMain();
        View nearby = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_near_store).getView();

        View popup = openServices(nearby);
        RecyclerView services = popup.findViewById(R.id.rv_services);
        itemAt(services, 1).performClick();
        itemAt(services, 2).performClick();
        popup.findViewById(R.id.tv_confirm).performClick();
        // Chosen categories go out as a comma-joined list of ids in the service field.
        until(() -> "5,6".equals(form(backend.last("sstore/get_switch_sstore_list")).get("service")));

        // "All" replaces the chosen categories
        popup = openServices(nearby);
        itemAt((RecyclerView) popup.findViewById(R.id.rv_services), 0).performClick();
        // Counting requests first lets the test wait for the reload itself and then read its
        // service field, which is 0 for All.
        int asked = backend.requests().size();
        popup.findViewById(R.id.tv_confirm).performClick();
        until(() -> backend.requests().size() > asked);
        Map<String, String> all = form(backend.last("sstore/get_switch_sstore_list"));
        assertEquals("0", all.get("service"));
    }

    @Test
    public void resetWithNoCategoriesLeavesThePopupOpen() throws Exception {
        backend.answer("sstore/get_service_cate_list", ok("[]"))
                .answer("sstore/get_switch_sstore_list", ok("[]"));
        MainActivity activity = startMain();
        View nearby = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_near_store).getView();
        // Waits for the empty category reply so the popup opens with no categories.
        until(() -> backend.last("sstore/get_service_cate_list") != null);

        nearby.findViewById(R.id.tv_services).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_reset).performClick();
        assertTrue(popup.isShowing());
    }

    @Test
    public void refreshLocationWithoutPermissionExplainsThenAsks() throws Exception {
        // Only GPS is enabled here and locationAllowed is not called, so the refresh tap is
        // expected to show a dialog whose message explains the need for the position.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity activity = startMain();
        View nearby = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_near_store).getView();

        nearby.findViewById(R.id.tv_refresh_location).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertTrue(message != null && message.getText().toString().contains("获取您的位置信息"));
    }

    /** Opens the category popup once the categories (three here) have come. */
    private static View openServices(View nearby) throws InterruptedException {
        // A one-element array lets the lambda hand back the popup it found.
        PopupWindow[] popup = new PopupWindow[1];
        until(() -> {
            // Each try taps the services view again to open a fresh popup; while fewer than three
            // categories are listed, the popup is dismissed and the try fails, so the next try
            // starts clean.
            nearby.findViewById(R.id.tv_services).performClick();
            popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            RecyclerView services = popup[0].getContentView().findViewById(R.id.rv_services);
            if (services.getAdapter().getItemCount() < 3) {
                popup[0].dismiss();
                return false;
            }
            return true;
        });
        return popup[0].getContentView();
    }
}
