/*
 * Checks adding a delivery address whose region comes from a place picked on the map. Before
 * saving, the form checks the phone number and then the region. The location field starts
 * SelectAddressWithMapActivity for a result, and the test hands the picked place back. The screen
 * then asks common/get_path_by_town for the region path, whose answer fills the region line and
 * the address. Saving sends these with the name and phone. The second test answers a path without
 * a street and expects saving to be refused.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.welbetix.public_library.mvp.data.common.LocationUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

public class AddNewAddressActivityTest extends AppTestBase {

    @After
    public void forgetLocation() {
        // Clears the address the test set on LocationUtil, so the next test does not start with
        // it.
        LocationUtil.quitData();
    }

    @Test
    public void addressPickedOnTheMapIsSaved() throws Exception {
        login("{\"client_id\":\"c1\"}");
        // where UploadLocationService leaves the located address
        LocationUtil.setAddress("9 Park Road");
        backend.answer("common/get_region", ok("[{\"region_id\":19,\"region_name\":\"广东省\"}]"))
                .answer("common/get_path_by_town", ok("{\"province_id\":\"2\",\"province\":\"北京市\",\"city_id\":\"52\",\"city_name\":\"北京市\","
                        + "\"districts_id\":\"503\",\"districts_name\":\"朝阳区\",\"street_id\":\"34339\",\"street_name\":\"左家庄街道\"}"));
        // as ReceivingGoodsAddressActivity's add button opens it
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AddNewAddressActivity.start(launcher, "");
        AddNewAddressActivity activity = Robolectric.buildActivity(AddNewAddressActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        until(() -> backend.last("common/get_region") != null);
        ((EditText) activity.findViewById(R.id.edt_name)).setText("Wang");
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("1380000000");
        // The ten-digit number fails the phone check, which comes after the name.
        assertEquals("请输入正确的手机号码", toastOf(activity.findViewById(R.id.tv_preservation)::performClick));
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("13800000000");
        // With eleven digits the phone passes, and the missing region is the next check.
        assertEquals("请选择所在地区", toastOf(activity.findViewById(R.id.tv_preservation)::performClick));

        FastClick.setLastClickTime(0);
        activity.findViewById(R.id.ll_location).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectAddressWithMapActivity.class.getName(), request.intent.getComponent().getClassName());
        // The map pick is started with request code 1010.
        assertEquals(1010, request.requestCode);

        SelectAddressWithMapActivity map = Robolectric.buildActivity(SelectAddressWithMapActivity.class, request.intent).setup().get();
        RecyclerView places = map.findViewById(R.id.rv_select_address_with_map);
        // the place picked on the map, listed above the located address, knows its town
        map.findViewById(R.id.ll_select_address_map).performClick();
        // Row 0 is the picked place; clicking it sets the result and finishes the map screen.
        itemAt(places, 0).performClick();
        assertTrue(map.isFinishing());
        // The map's result code and intent are handed to the address screen as the reply to the
        // original request.
        shadowOf(activity).receiveResult(request.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        TextView region = activity.findViewById(R.id.tv_city);
        // The region line drops 市 and 区 from the names (北京市 → 北京, 朝阳区 → 朝阳), keeps the street name
        // whole and joins the parts with spaces.
        until(() -> "北京 北京 朝阳 左家庄街道".equals(region.getText().toString()));
        // The place's town goes out as code 34339, the same id the answer returns as street_id.
        assertEquals("34339", form(backend.last("common/get_path_by_town")).get("code"));
        // The address field joins the full names without spaces.
        assertEquals("北京市北京市朝阳区左家庄街道", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());

        backend.answer("user/address/save_user_address", ok("{}"));
        activity.findViewById(R.id.tv_preservation).performClick();
        until(activity::isFinishing);
        Map<String, String> saved = form(backend.last("user/address/save_user_address"));
        assertEquals("Wang", saved.get("consignee_name"));
        assertEquals("13800000000", saved.get("consignee_tel"));
        // district_id carries the street id, the deepest level of the path.
        assertEquals("34339", saved.get("district_id"));
        assertEquals("北京市北京市朝阳区左家庄街道", saved.get("district_detail"));
        // The address is saved as not default.
        assertEquals("0", saved.get("is_default"));
    }

    @Test
    public void mapPlaceWithoutAStreetIsNotSavedWithRegionZero() throws Exception {
        login("{\"client_id\":\"c1\"}");
        LocationUtil.setAddress("9 Park Road");
        // This path answer stops at the district, with no street_id or street_name.
        backend.answer("common/get_region", ok("[{\"region_id\":19,\"region_name\":\"广东省\"}]"))
                .answer("common/get_path_by_town", ok("{\"province_id\":\"2\",\"province\":\"北京市\",\"city_id\":\"52\",\"city_name\":\"北京市\","
                        + "\"districts_id\":\"503\",\"districts_name\":\"朝阳区\"}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        AddNewAddressActivity.start(launcher, "");
        AddNewAddressActivity activity = Robolectric.buildActivity(AddNewAddressActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        ((EditText) activity.findViewById(R.id.edt_name)).setText("Wang");
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("13800000000");
        FastClick.setLastClickTime(0);
        activity.findViewById(R.id.ll_location).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        SelectAddressWithMapActivity map = Robolectric.buildActivity(SelectAddressWithMapActivity.class, request.intent).setup().get();
        map.findViewById(R.id.ll_select_address_map).performClick();
        itemAt(map.findViewById(R.id.rv_select_address_with_map), 0).performClick();
        shadowOf(activity).receiveResult(request.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        TextView region = activity.findViewById(R.id.tv_city);
        // Without a street, the region line ends in a space after 朝阳.
        until(() -> "北京 北京 朝阳 ".equals(region.getText().toString()));

        backend.answer("user/address/save_user_address", ok("{}"));
        // A region without a street counts as not chosen, so the save shows the same toast as an
        // empty region.
        assertEquals("请选择所在地区", toastOf(activity.findViewById(R.id.tv_preservation)::performClick));
        // No save request was recorded.
        assertNull(backend.last("user/address/save_user_address"));
    }
}
