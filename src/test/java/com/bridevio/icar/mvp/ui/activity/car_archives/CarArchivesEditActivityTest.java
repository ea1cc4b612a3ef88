/*
 * Covers adding a car: choosing the plate prefix from a wheel dialog, choosing the model through
 * three chooser screens (brand, series, version), checking the plate and saving. openNew logs in,
 * serves the plate-mark list, opens the edit screen in add mode and waits until the first province
 * and its first letter appear. The first three tests depend on it. turn moves a NumberPicker the
 * way a finger would, so the dialog reacts to the change. Each chooser activity is built from the
 * intent its predecessor started, and the chosen model lands back on the edit screen.
 */
package com.bridevio.icar.mvp.ui.activity.car_archives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.welbetix.public_library.mvp.data.common.CarMarkUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

public class CarArchivesEditActivityTest extends AppTestBase {

    /**
     * Two provinces: 京 with letters A and B, and 沪 with only C. Moving the province wheel to index
     * 1 therefore leaves C as the only letter.
     */
    private static final String MARKS = "{\"provs\":[{\"short_name\":\"京\",\"cars_letter\":[{\"letter_name\":\"A\"},{\"letter_name\":\"B\"}]},"
            + "{\"short_name\":\"沪\",\"cars_letter\":[{\"letter_name\":\"C\"}]}]}";

    /**
     * Clears the marks held by CarMarkUtil after each test, so the next test starts without them.
     */
    @After
    public void forgetMarks() {
        CarMarkUtil.clearAllData();
    }

    /** Turns a wheel as a finger would: its listener hears of the change. */
    private static void turn(NumberPicker wheel, int value) throws ReflectiveOperationException {
        // setValue alone does not call the OnValueChangeListener. The listener is therefore read
        // from NumberPicker's private field and called with the old and new values. The wheel must
        // already have a listener set.
        int old = wheel.getValue();
        wheel.setValue(value);
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) listener.get(wheel)).onValueChange(wheel, old, value);
    }

    private CarArchivesEditActivity openNew() throws Exception {
        login("{\"client_id\":\"c1\"}");
        backend.answer("user/carinfo/get_car_mark_list", ok(MARKS));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing 0 and null opens the screen to add a new car, which labels the save button 创建.
        CarArchivesEditActivity.start(launcher, 0, null);
        CarArchivesEditActivity activity = Robolectric.buildActivity(CarArchivesEditActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        TextView mark = activity.findViewById(R.id.tv_archives_edit_mark);
        // The marks load asynchronously. The first province and its first letter are shown as "京
        // A", with a space between them.
        until(() -> "京 A".equals(mark.getText().toString()));
        return activity;
    }

    @Test
    public void addsACarWithPlateAndChosenModel() throws Exception {
        CarArchivesEditActivity activity = openNew();
        assertEquals("创建", ((TextView) activity.findViewById(R.id.tv_archives_edit_save)).getText().toString());

        activity.findViewById(R.id.ll_archives_edit_mark).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // In the dialog's layout, child 1 of the root holds the wheels with the province wheel
        // first, and child 2 of child 0 is the confirming button.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        // Index 1 is 沪, whose only letter is C.
        turn((NumberPicker) wheels.getChildAt(0), 1);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        assertEquals("沪 C", ((TextView) activity.findViewById(R.id.tv_archives_edit_mark)).getText().toString());

        // the model: brand, series, then year and version
        backend.answer("user/carinfo/get_customize_brand", ok("[{\"list\":[{\"id\":\"b1\",\"name\":\"宝马\",\"first_char\":\"B\"},{\"id\":\"b2\",\"name\":\"奔驰\",\"first_char\":\"B\"}]}]"))
                .answer("user/carinfo/get_bank_series", ok("[{\"line_list\":[{\"name\":\"宝马\",\"line\":\"3系\",\"line_id\":\"l3\"}]}]"))
                .answer("user/carinfo/get_car_vehicle", ok("[{\"year\":\"2020\",\"list\":[{\"vehicle_id\":\"v9\",\"engine_desc\":\"2.0T\",\"gearbox_type\":\"自动\","
                        + "\"powerType\":\"汽油\",\"cfg_level\":\"豪华型\"}]}]"));
        clickGuardsPassed();
        activity.findViewById(R.id.ll_archives_edit_vehicle_type).performClick();
        SelectCarBrandFirstActivity brands = Robolectric.buildActivity(SelectCarBrandFirstActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView brandList = brands.findViewById(R.id.rv_car_brand_first_show);
        // Both brands are listed before any search.
        until(() -> rows(brandList) == 2);
        EditText search = brands.findViewById(R.id.et_car_brand_first_search);
        // The search runs on the IME done action. "奔" matches only 奔驰 in the results list, while
        // the full list keeps both brands, so row 0 of brandList is still 宝马.
        search.setText("奔");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        RecyclerView found = brands.findViewById(R.id.rv_brand_first_search_result);
        until(() -> rows(found) == 1);
        clickGuardsPassed();
        itemAt(brandList, 0).performClick();
        SelectCarBrandSecondActivity series = Robolectric.buildActivity(SelectCarBrandSecondActivity.class, shadowOf(brands).getNextStartedActivity()).setup().get();
        RecyclerView seriesList = series.findViewById(R.id.rv_car_brand_second);
        until(() -> rows(seriesList) == 1);
        // 宝马's id b1 is sent as customize_brand_id.
        assertEquals("b1", form(backend.last("user/carinfo/get_bank_series")).get("customize_brand_id"));
        clickGuardsPassed();
        itemAt(seriesList, 0).performClick();
        SelectCarBrandThreeActivity versions = Robolectric.buildActivity(SelectCarBrandThreeActivity.class, shadowOf(series).getNextStartedActivity()).setup().get();
        RecyclerView versionList = versions.findViewById(R.id.rv_car_brand_three_right);
        until(() -> rows(versionList) == 1);
        // The chosen series' line_id l3 selects the versions.
        assertEquals("l3", form(backend.last("user/carinfo/get_car_vehicle")).get("line_id"));
        itemAt(versionList, 0).performClick();
        idle();
        // Picking a version finishes all three chooser screens at once.
        assertTrue(versions.isFinishing() && series.isFinishing() && brands.isFinishing());
        // The model label joins the brand name, the series name, line, year, engine, gearbox,
        // power type and config level with spaces.
        assertEquals("宝马 宝马 3系 2020 2.0T 自动 汽油 豪华型", ((TextView) activity.findViewById(R.id.tv_archives_edit_vehicle_type)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_archives_edit_no)).setText("12345");
        ((EditText) activity.findViewById(R.id.et_archives_edit_drive_mileage)).setText("3000");
        // car_save returns the new car's id, and that id (7) is then sent to choose_user_car.
        backend.answer("user/car/car_save", ok("{\"car_id\":7,\"car_no\":\"沪C12345\"}"))
                .answer("user/car/choose_user_car", ok("{}"));
        // A one-element array lets the anonymous receiver record that the broadcast arrived.
        boolean[] added = new boolean[1];
        LocalBroadcastManager.getInstance(activity).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                added[0] = true;
            }
        }, new android.content.IntentFilter("add_car_archives"));
        // The plate is sent as the mark without its space followed by the number, so "沪 C" and
        // "12345" give "沪C12345".
        activity.findViewById(R.id.tv_archives_edit_save).performClick();
        // The screen finishes once saving completes.
        until(activity::isFinishing);
        Map<String, String> saved = form(backend.last("user/car/car_save"));
        assertEquals("沪C12345", saved.get("car_no"));
        assertEquals("v9", saved.get("vehicle_id"));
        assertEquals("3000", saved.get("drive_mileage"));
        assertEquals("7", form(backend.last("user/car/choose_user_car")).get("car_id"));
        // The add_car_archives local broadcast went out.
        assertTrue(added[0]);
    }

    @Test
    public void aPlateNeedsFiveOrSixCharactersAndAModel() throws Exception {
        CarArchivesEditActivity activity = openNew();
        TextView save = activity.findViewById(R.id.tv_archives_edit_save);
        EditText plate = activity.findViewById(R.id.et_archives_edit_no);
        // An empty plate is rejected.
        assertEquals("车牌格式错误", toastOf(save::performClick));
        plate.setText("1234");
        // Four characters are still rejected. Five characters pass the plate check and stop at the
        // missing model instead.
        assertEquals("车牌格式错误", toastOf(save::performClick));
        plate.setText("12345");
        assertEquals("请选择您的车型", toastOf(save::performClick));
        idle();
        // None of the three attempts sent a save request.
        assertNull(backend.last("user/car/car_save"));
    }

    @Test
    public void quickBarPassesOverABrandWithoutAFirstLetter() throws Exception {
        login("{\"client_id\":\"c1\"}");
        // The brand with an empty first_char is listed first, ahead of 宝马.
        backend.answer("user/carinfo/get_customize_brand", ok("[{\"list\":[{\"id\":\"b0\",\"name\":\"其他\",\"first_char\":\"\"},"
                + "{\"id\":\"b1\",\"name\":\"宝马\",\"first_char\":\"B\"}]}]"));
        SelectCarBrandFirstActivity brands = Robolectric.buildActivity(SelectCarBrandFirstActivity.class).setup().get();
        until(() -> rows(brands.findViewById(R.id.rv_car_brand_first_show)) == 2);
        View bar = brands.findViewById(R.id.qbv_car_brand_first_show);
        // a finger on the bar's second letter, B
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() * 1.5f / 26, 0));
        // The overlay shows B even though the first brand has no letter.
        assertEquals("B", text(brands, R.id.tv_car_brand_first_quick));
    }
}
