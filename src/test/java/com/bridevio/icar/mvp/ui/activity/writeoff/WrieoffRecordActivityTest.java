/*
 * Checks the write-off record screens: the record list, filtering it by a start and an end date
 * chosen on a wheel date picker, opening one record's details, and the use-detail screen of a
 * service order. Two helpers drive the picker by hand. turn sets a NumberPicker wheel and calls
 * its value-change listener, which setValue alone does not do. pickDate finds the picker fragment
 * by its tag, turns the year, month and day wheels, and taps its confirm view.
 */
package com.bridevio.icar.mvp.ui.activity.writeoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.fragment.WrieoffRecordFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

public class WrieoffRecordActivityTest extends AppTestBase {

    /** Turns a wheel as a finger would: its listener hears of the change. */
    private static void turn(ViewGroup wheels, int index, int value) throws ReflectiveOperationException {
        NumberPicker wheel = (NumberPicker) wheels.getChildAt(index);
        int old = wheel.getValue();
        wheel.setValue(value);
        // The listener field is private in NumberPicker, so reflection reads it; when no listener
        // is set, the value change stays silent.
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        if (listener.get(wheel) != null) {
            ((NumberPicker.OnValueChangeListener) listener.get(wheel)).onValueChange(wheel, old, value);
        }
    }

    /** Picks a date on the time picker the screen shows and confirms it. */
    private static void pickDate(WrieoffRecordActivity activity, int year, int month, int day) throws ReflectiveOperationException {
        // Lets the transaction that shows the picker run, so the fragment and its view exist
        // before they are looked up.
        idle();
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("YEAR_MONTH_DAY");
        ViewGroup root = (ViewGroup) picker.getView();
        // The picker's layout is read by position: child 1 of the root holds the three wheels in
        // year, month, day order, and the third child of child 0 is the confirm view, so a layout
        // change would break these indexes.
        ViewGroup wheels = (ViewGroup) root.getChildAt(1);
        turn(wheels, 0, year);
        turn(wheels, 1, month);
        turn(wheels, 2, day);
        ((ViewGroup) root.getChildAt(0)).getChildAt(2).performClick();
        idle();
    }

    @Test
    public void listsWriteOffsBetweenChosenDatesAndShowsOne() throws Exception {
        login("{\"client_id\":\"c1\"}");
        backend.answer("sstore/serviceplan/get_service_plan_writeoff_list",
                ok("{\"service_plan_list\":[{\"service_plan_title\":\"洗车套餐\",\"service_plan_orderid\":\"o1\"}]}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        WrieoffRecordActivity.start(launcher);
        WrieoffRecordActivity activity = Robolectric.buildActivity(WrieoffRecordActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        WrieoffRecordFragment page = (WrieoffRecordFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = page.getView().findViewById(R.id.rv_base_recycler);
        until(() -> rows(list) == 1);
        // The first load sends no start_time, so the list starts unfiltered.
        assertNull(form(backend.last("sstore/serviceplan/get_service_plan_writeoff_list")).get("start_time"));

        activity.findViewById(R.id.ll_wrieoff_record_start_time).performClick();
        pickDate(activity, 2020, 3, 5);
        assertEquals("2020-03-05", text(activity, R.id.tv_wrieoff_record_start_time));
        // Choosing the end date triggers a reload; the test waits for a request carrying the end
        // date and then checks that it also kept the start date picked earlier.
        activity.findViewById(R.id.ll_wrieoff_record_end_time).performClick();
        pickDate(activity, 2021, 1, 31);
        until(() -> "2021-01-31".equals(form(backend.last("sstore/serviceplan/get_service_plan_writeoff_list")).get("end_time")));
        assertEquals("2020-03-05", form(backend.last("sstore/serviceplan/get_service_plan_writeoff_list")).get("start_time"));

        // Queued before the tap so the detail screen's first request has a reply.
        backend.answer("sstore/serviceplan/get_service_plan_writeoff_detail", ok("{\"master_name\":\"李四\",\"car_no\":\"京A12345\"}"));
        // Waits for the filtered reload to fill the list again before tapping its row.
        until(() -> rows(list) == 1);
        clickGuardsPassed();
        itemAt(list, 0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        WrieoffRecordDetailActivity details = Robolectric.buildActivity(WrieoffRecordDetailActivity.class, detail).setup().get();
        until(() -> "李四".equals(text(details, R.id.tv_record_detail_name)));
        // The row's service_plan_orderid, o1, is what the detail request asks for.
        assertEquals("o1", form(backend.last("sstore/serviceplan/get_service_plan_writeoff_detail")).get("service_plan_orderid"));
        assertEquals("京A12345", text(details, R.id.tv_record_detail_car_no));
    }

    @Test
    public void useDetailShowsWhatIsLeftAndWhatWasUsed() throws Exception {
        login("{\"client_id\":\"c1\"}");
        backend.answer("order/get_service_order_use_detail", ok("{\"buyer_name\":\"李四\",\"pay_amount\":\"99.00\","
                        + "\"surplus_list\":[{\"name\":\"精洗\",\"surplus_count\":\"2\",\"total_count\":\"3\"}]}"))
                .answer("order/get_service_order_use_detail_record", ok("{\"list\":[{\"time\":\"2024-05-01\",\"service_list\":[{\"name\":\"精洗\",\"user_count\":\"1\"}]}]}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // The two string arguments come back as the order_id and sstore_id fields of the
        // use-detail request.
        WrieoffUseDetailActivity.start(launcher, "88", "5");
        WrieoffUseDetailActivity activity = Robolectric.buildActivity(WrieoffUseDetailActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_base_recycler);
        // Two requests fill the screen, the header from the use detail and the list from the
        // record call, so the test waits for both.
        until(() -> rows(list) == 1 && "李四".equals(text(activity, R.id.tv_wrieoff_use_detail_name)));
        Map<String, String> asked = form(backend.last("order/get_service_order_use_detail"));
        assertEquals("88", asked.get("order_id"));
        assertEquals("5", asked.get("sstore_id"));
        // The pay amount is shown with a ¥ prefix.
        assertEquals("¥99.00", text(activity, R.id.tv_wrieoff_use_detail_plan_pay_amount));
        RecyclerView left = activity.findViewById(R.id.rv_wrieoff_use_detail);
        // The left list shows total_count, 3, with the 次 suffix, not surplus_count, 2.
        assertEquals("3次", ((TextView) itemAt(left, 0).findViewById(R.id.tv_detail_surplus_count)).getText().toString());
    }
}
