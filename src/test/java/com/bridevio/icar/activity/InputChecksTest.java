/*
 * These tests check that three screens refuse bad input with a toast and send nothing: a blank
 * search, a complaint with no type, and a violation query with no plate. They also check that the
 * mileage entered in the car files must be higher than the stored one. olderToast runs an action
 * and returns the toast text. A refusal is then confirmed by backend.last finding no request for
 * that endpoint. The accepted inputs show what is stored in preferences and what parameters are
 * sent.
 */
package com.bridevio.icar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.OlderVersionTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.carfiles.CarFilesActivity;
import com.bridevio.icar.activity.coupon.SearchListActivity;
import com.bridevio.icar.activity.home.StoreComplaintActivity;
import com.bridevio.icar.activity.weizhang.WeizhangActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the user enters is checked before anything is sent. */
public class InputChecksTest extends OlderVersionTestBase {

    @Test
    public void blankSearchesComplaintsWithoutATypeAndQueriesWithoutAPlateAreNotSent() throws Exception {
        // A token alone is enough login data for these screens.
        olderLogin("{\"token\":\"t1\"}");
        SearchListActivity search = Robolectric.buildActivity(SearchListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class).putExtra("REQ", 1)).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("  ");
        // Two spaces count as a blank keyword, so the field's text is evidently trimmed before the
        // check.
        assertEquals("请输入关键词搜索", olderToast(() -> search.findViewById(R.id.tv_right).performClick()));
        // a search is kept in the history
        backend.answer("api2/sstore/get_nearby_sstores/", ok("{\"data\":[]}"));
        ((EditText) search.findViewById(R.id.et_search)).setText("洗车");
        search.findViewById(R.id.tv_right).performClick();
        // The keyword is expected in the stored history_search string straight after the click,
        // without waiting for the search reply.
        assertTrue(PreferenceUtils.getString(search, "history_search").contains("洗车"));

        StoreComplaintActivity complaint = Robolectric.buildActivity(StoreComplaintActivity.class).setup().get();
        assertEquals("请选择投诉类型", olderToast(() -> complaint.findViewById(R.id.tv_right).performClick()));
        assertNull(backend.last("api/user/feedback"));

        WeizhangActivity violations = Robolectric.buildActivity(WeizhangActivity.class).setup().get();
        ((EditText) violations.findViewById(R.id.et_car_no)).setText("");
        // An empty plate is refused before any request is built.
        assertEquals("请输入车牌号", olderToast(() -> violations.findViewById(R.id.btn_query).performClick()));
        assertNull(backend.last("api2/weizhang/query/"));
    }

    @Test
    public void theMileageEnteredInTheCarFilesMayNotGoBack() throws Exception {
        // The login data carries the car, with plate 粤B12345 and a stored mileage of 12000. That
        // mileage is the figure a new entry has to exceed.
        olderLogin("{\"token\":\"t1\",\"car_id\":\"c1\",\"car_no\":\"粤B12345\",\"vehicle_name\":\"大众 朗逸\",\"vehicle_id\":\"v9\",\"travle_mileage\":\"12000\"}");
        backend.answer("api2/mycar/editor_carsinfo/", ok("{}"));
        CarFilesActivity files = Robolectric.buildActivity(CarFilesActivity.class).setup().get();
        EditText mileage = files.findViewById(R.id.et_travle_mileage);
        mileage.setText("11000");
        // 11000 is below the stored 12000, so it gets the "must be greater" message.
        assertEquals("输入里程必须大于上次里程", olderToast(() -> mileage.onEditorAction(EditorInfo.IME_ACTION_DONE)));
        mileage.setText("0");
        // 0 is also below 12000, yet it gets the "empty or zero" message, so the zero check runs
        // before the comparison.
        assertEquals("输入里程不能为空且不能为0", olderToast(() -> mileage.onEditorAction(EditorInfo.IME_ACTION_DONE)));
        assertNull(backend.last("api2/mycar/editor_carsinfo/"));

        mileage.setText("13000");
        mileage.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Once 13000 is accepted, the stored mileage becomes the new baseline.
        until(() -> "13000".equals(PreferenceUtils.getString(files, "travle_mileage")));
        assertEquals("13000", param("api2/mycar/editor_carsinfo/", "driven_distance"));
        // The plate is sent in three parts. 粤B12345 splits into the province character 粤, the
        // letter B and the number 12345.
        assertEquals("粤", param("api2/mycar/editor_carsinfo/", "cars_short"));
        assertEquals("B", param("api2/mycar/editor_carsinfo/", "cars_letter"));
        assertEquals("12345", param("api2/mycar/editor_carsinfo/", "cars_num"));
    }
}
