/*
 * Drives the car archive screens under Robolectric, answering each backend path with a canned
 * reply and checking both what the screens show and the form fields they send. Each test logs in,
 * registers replies, launches the activity, and waits for loads that finish asynchronously before
 * it clicks anything. Most tests launch through the screen's static start helper and build the
 * activity from the intent that a plain launcher activity captured. The first test covers
 * switching the default car, and the second covers retrying a failed list with a tap. The long
 * records test walks from the archive page into car details, a bill's detail and an inspection
 * report, building each screen from the intent the previous screen started.
 */
package com.bridevio.icar.mvp.ui.activity.car_archives;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.fragment.CarArchivesFragment;
import com.bridevio.icar.mvp.ui.fragment.CarDetailsInspectFragment;
import com.bridevio.icar.mvp.ui.fragment.CarDetailsVehicleRecordsFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CarArchivesActivityTest extends AppTestBase {

    /**
     * Two cars: car 7 is the default and car 8 is not, so each page can be found by its plate and
     * car 8 can be made the default.
     */
    private static final String CARS = "{\"car_list\":[{\"car_id\":7,\"car_no\":\"沪C12345\",\"is_default\":1},{\"car_id\":8,\"car_no\":\"京A54321\",\"is_default\":0}]}";

    /**
     * Returns the first fragment of the given type whose view exists and, when carNo is non-null,
     * whose plate text equals carNo. A null carNo matches any page that has a view. Null comes
     * back while nothing matches, and the callers poll on that.
     */
    private static <T extends Fragment> T page(FragmentActivity activity, Class<T> type, String carNo) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null && (carNo == null
                    || carNo.equals(((TextView) f.getView().findViewById(R.id.tv_car_archives_number)).getText().toString()))) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void showsMyCarsAndMakesAnotherTheDefault() throws Exception {
        login("{\"client_id\":\"c1\"}");
        backend.answer("user/car/list", ok(CARS)).answer("user/car/switch_user_default_car", ok("{}"))
                .answer("user/car/choose_user_car", ok("{}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        CarArchivesActivity.start(launcher, false);
        CarArchivesActivity activity = Robolectric.buildActivity(CarArchivesActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Car 8's page is the one awaited, because the later steps read and click on it.
        until(() -> page(activity, CarArchivesFragment.class, "京A54321") != null);
        // There is one tab for each car in the list reply.
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tl_car_archives)).getTabCount());
        View first = page(activity, CarArchivesFragment.class, "沪C12345").getView();
        // The default car (is_default 1) hides its make-default button.
        assertEquals(View.GONE, first.findViewById(R.id.tv_car_archives_default).getVisibility());

        // Tapping car 8's button raises a confirmation dialog, and the switch request is sent only
        // after its sure button is clicked.
        page(activity, CarArchivesFragment.class, "京A54321").getView().findViewById(R.id.tv_car_archives_default).performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.sure).performClick();
        // A second list request shows that the archive reloads after the switch succeeds.
        until(() -> backend.requests().stream().filter(r -> r.getPath().endsWith("user/car/list")).count() >= 2);
        // Form values come back as strings, so car_id 8 reads back as "8".
        assertEquals("8", form(backend.last("user/car/switch_user_default_car")).get("car_id"));
    }

    @Test
    public void aFailedListShowsTheErrorAndATapOnItAsksAgain() throws Exception {
        login("{\"client_id\":\"c1\"}");
        // errcode 1 marks the reply as failed. The errmsg "busy" is not what the page displays, as
        // the next assertion shows.
        backend.answer("user/car/list", "{\"errcode\":1,\"errmsg\":\"busy\",\"data\":null}");
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        CarArchivesActivity.start(launcher, false);
        CarArchivesActivity activity = Robolectric.buildActivity(CarArchivesActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        View error = activity.findViewById(R.id.ll_base_error);
        until(error::isShown);
        assertEquals("加载失败，请稍后重试", ((TextView) error.findViewById(R.id.tv_base_error)).getText().toString());

        // The reply is swapped before the tap, so the retry succeeds and the car pages appear.
        backend.answer("user/car/list", ok(CARS));
        tap(error);
        until(() -> page(activity, CarArchivesFragment.class, "京A54321") != null);
    }

    @Test
    public void carRecordsListSpendingAndUnreadReports() throws Exception {
        login("{\"client_id\":\"c1\"}");
        backend.answer("user/car/list", ok(CARS))
                .answer("user/car/get_car_detail", ok("{\"car_no\":\"沪C12345\",\"model_name\":\"宝马3系\"}"))
                .answer("user/car/get_car_bills_list", ok("[{\"type\":1,\"record_id\":\"r1\",\"record_name\":\"精洗\",\"order_price\":\"88\"}]"))
                .answer("user/car/get_car_consume_and_use_log", ok("{\"order_amount\":\"88\",\"service_plan_item_count\":\"2\"}"))
                .answer("user/car/get_car_report_list", ok("{\"has_read\":1,\"list\":[{\"report_id\":\"rp1\",\"is_read\":0}]}"))
                .answer("user/car/get_car_bill_detail", ok("{\"order_info\":{\"name\":\"精洗\",\"pay_amount\":\"88\"}}"))
                .answer("user/car/get_car_report_info", ok("{\"result\":\"良好\",\"user\":{\"order_no\":\"N1\"},"
                        + "\"report\":[{\"system_name\":\"制动系统\"}]}"));
        // This activity is built from a hand-made intent with no extras instead of through start.
        Intent list = new Intent(Robolectric.buildActivity(Activity.class).get(), CarArchivesActivity.class);
        CarArchivesActivity archives = Robolectric.buildActivity(CarArchivesActivity.class, list).setup().get();
        until(() -> page(archives, CarArchivesFragment.class, "沪C12345") != null);
        // Called before each click that is expected to start another screen.
        clickGuardsPassed();
        // The first function row opens car details for the default car, so its car_id extra is
        // "7".
        itemAt(archives.findViewById(R.id.rv_car_archives_function), 0).performClick();
        Intent details = shadowOf(archives).getNextStartedActivity();
        assertEquals("7", details.getStringExtra("car_id"));

        CarDetailsActivity activity = Robolectric.buildActivity(CarDetailsActivity.class, details).setup().get();
        // Both detail pages, records and inspection, must exist before their views are read.
        until(() -> page(activity, CarDetailsVehicleRecordsFragment.class, null) != null && page(activity, CarDetailsInspectFragment.class, null) != null);
        View records = page(activity, CarDetailsVehicleRecordsFragment.class, null).getView();
        RecyclerView recordList = records.findViewById(R.id.rv_base_recycler);
        // The spending line is built from order_amount, so "88" becomes "消费88元", and the single
        // bill gives a single row.
        until(() -> rows(recordList) == 1 && "消费88元".equals(((TextView) records.findViewById(R.id.tv_order_amount)).getText().toString()));
        assertEquals("7", form(backend.last("user/car/get_car_bills_list")).get("car_id"));
        assertEquals("宝马3系", ((TextView) activity.findViewById(R.id.tv_model_name)).getText().toString());
        // the yearly bill asks for the whole year, while another car's detail opens on this month's bill
        Date now = new Date();
        records.findViewById(R.id.tv_monthly_bill).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_year).performClick();
        // Choosing the year sends month as a single space rather than a month number.
        until(() -> " ".equals(form(backend.last("user/car/get_car_consume_and_use_log")).get("month")));
        // A fresh details screen built from the same intent starts on this month's bill, so its
        // request carries the current month in SimpleDateFormat's two-digit MM form.
        CarDetailsActivity other = Robolectric.buildActivity(CarDetailsActivity.class, details).setup().get();
        until(() -> page(other, CarDetailsVehicleRecordsFragment.class, null) != null);
        until(() -> new SimpleDateFormat("MM").format(now).equals(form(backend.last("user/car/get_car_consume_and_use_log")).get("month")));
        // back to monthly, the shown year's first month
        records.findViewById(R.id.tv_monthly_bill).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_month).performClick();
        // Going back to monthly picks January of the shown year. It is sent as "01" and shown as
        // the current year followed by "-01".
        until(() -> "01".equals(form(backend.last("user/car/get_car_consume_and_use_log")).get("month")));
        assertEquals(new SimpleDateFormat("yyyy").format(now) + "-01", ((TextView) records.findViewById(R.id.tv_time)).getText().toString());
        clickGuardsPassed();
        itemAt(recordList, 0).performClick();
        OrderRecordDetailsActivity order = Robolectric.buildActivity(OrderRecordDetailsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The paid amount is shown with a yen sign and a space, so "88" becomes "¥ 88".
        until(() -> "¥ 88".equals(((TextView) order.findViewById(R.id.tv_pay_amount)).getText().toString()));
        assertEquals("r1", form(backend.last("user/car/get_car_bill_detail")).get("record_id"));

        RecyclerView reports = page(activity, CarDetailsInspectFragment.class, null).getView().findViewById(R.id.rv_base_recycler);
        until(() -> rows(reports) == 1);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The inspection tab sits at index 1, and its custom view carries the unread dot, which is
        // visible once the canned report list has loaded.
        View unread = tabs.getTabAt(1).getCustomView().findViewById(R.id.v_new_read);
        assertEquals(View.VISIBLE, unread.getVisibility());
        clickGuardsPassed();
        itemAt(reports, 0).performClick();
        idle();
        // After the report is opened, the dot becomes INVISIBLE rather than GONE. idle lets
        // pending main-looper work run before the check.
        assertEquals(View.INVISIBLE, unread.getVisibility());
        Intent report = shadowOf(activity).getNextStartedActivity();
        VehicleInspectionReportActivity inspection = Robolectric.buildActivity(VehicleInspectionReportActivity.class, report).setup().get();
        // The order number is shown after the prefix "单号:" and two spaces.
        until(() -> "单号:  N1".equals(((TextView) inspection.findViewById(R.id.tv_order_no)).getText().toString()));
        assertEquals("rp1", form(backend.last("user/car/get_car_report_info")).get("report_id"));
        assertEquals("良好", ((TextView) inspection.findViewById(R.id.tv_conclusion)).getText().toString());
    }

    @Test
    public void miniProgramUrlServiceIsNotRestartedWithoutItsRequest() {
        // The extras carry a mini-program page key and its params.
        Intent jump = new Intent().putExtra("key", "pages/index").putExtra("params_json", "3");
        com.bridevio.icar.mvp.ui.service.UpdateH5UrlService service =
                Robolectric.buildService(com.bridevio.icar.mvp.ui.service.UpdateH5UrlService.class).create().get();
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // a new start request arrives.
        assertEquals(android.app.Service.START_NOT_STICKY, service.onStartCommand(jump, 0, 1));
    }
}
