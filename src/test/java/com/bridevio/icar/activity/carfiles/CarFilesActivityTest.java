/*
 * One test follows the car files screen. It shows the car from the login data, the maintenance
 * items and reminders loaded for it, and a maintenance tip based on the stored mileage. It also
 * opens the mileage history and the consumption records. The history screen is built by hand from
 * the started intent, after its reply has been scripted.
 */
package com.bridevio.icar.activity.carfiles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevio.icar.OlderVersionTestBase;
import com.bridevio.icar.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CarFilesActivityTest extends OlderVersionTestBase {

    @Test
    public void carFilesShowTheCarItsMaintenanceAndRemindersAndItsMileageHistory() throws Exception {
        // The login data supplies every car value the screen shows or sends: plate, model, mileage
        // 12000, vehicle id v9 and car id c1.
        olderLogin("{\"token\":\"t1\",\"car_id\":\"c1\",\"car_no\":\"粤B12345\",\"vehicle_name\":\"大众 朗逸\",\"vehicle_id\":\"v9\",\"travle_mileage\":\"12000\"}");
        backend.answer("api2/mycar/maintain_info", ok("[{\"byxmmc\":\"更换机油\",\"bylx\":\"小保养\"},{\"byxmmc\":\"更换机滤\",\"bylx\":\"小保养\"}]"))
                .answer("api2/mycar/get_car_inspect_message/", ok("{\"car_insurance\":[],\"annual_survey\":{\"left_day\":\"30\"},\"clear_score\":{\"left_day\":\"120\"}}"));
        CarFilesActivity files = Robolectric.buildActivity(CarFilesActivity.class).setup().get();
        TextView annual = files.findViewById(R.id.tv_annual_inspection_tip);
        ListView maintenance = files.findViewById(R.id.lv_maintain);
        // The two replies load separately, so the test waits for both the two maintenance rows and
        // the inspection text.
        until(() -> maintenance.getCount() == 2 && annual.getText().length() > 0);
        assertEquals("粤B12345", ((TextView) files.findViewById(R.id.tv_car_no)).getText().toString());
        assertEquals("大众 朗逸", ((TextView) files.findViewById(R.id.tv_car_model)).getText().toString());
        assertEquals("12000", ((EditText) files.findViewById(R.id.et_travle_mileage)).getText().toString());
        // The vehicle id from the login is sent under the name vehicleCode.
        assertEquals("v9", param("api2/mycar/maintain_info", "vehicleCode"));
        assertEquals("您的车已经行驶12000公里，建议做小保养", ((TextView) files.findViewById(R.id.tv_maintain_tip)).getText().toString());
        assertEquals("年检倒计时30天", annual.getText().toString());
        // the score reminder shows from 100 days before only
        assertEquals(android.view.View.GONE, files.findViewById(R.id.ll_refresh_score).getVisibility());

        files.findViewById(R.id.tv_travle_mileage_histroy).performClick();
        Intent history = shadowOf(files).getNextStartedActivity();
        assertEquals(TravleMileageHistroyActivity.class.getName(), history.getComponent().getClassName());
        // Scripted after the click but before the history screen is built, because the history
        // only loads once the activity is built here.
        backend.answer("api2/mycar/travle_mileage_list/", ok("[{\"travle_mileage\":\"12000\",\"add_time\":\"2016-05-01\"},{\"travle_mileage\":\"8000\",\"add_time\":\"2016-01-10\"}]"));
        TravleMileageHistroyActivity mileages = Robolectric.buildActivity(TravleMileageHistroyActivity.class, history).setup().get();
        ListView rows = mileages.findViewById(R.id.lv_mileage);
        // The adapter stays null until the history reply is applied, so the null check comes
        // before the count.
        until(() -> rows.getAdapter() != null && rows.getCount() == 2);
        assertEquals("c1", param("api2/mycar/travle_mileage_list/", "car_id"));
        // Row 0 is rendered straight through the adapter. The mileage 12000 is shown with its unit
        // appended.
        assertEquals("12000公里", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_mileage)).getText().toString());

        files.findViewById(R.id.tv_consume_record).performClick();
        // The consumption records screen is only checked as the next activity started. It is not
        // built.
        assertEquals(ConsumeRecordActivity.class.getName(), shadowOf(files).getNextStartedActivity().getComponent().getClassName());
    }
}
