/*
 * Checks the pickup-details editor. It shows the order's car plate and the owner's name, lets the
 * plate prefix be changed through a picker dialog, and saves by posting user info. On save it
 * broadcasts the new name on updata_confirm_order_car_no. CarMarkUtil holds static plate data, so
 * it is cleared before the test and again after it.
 */
package com.bridevio.icar.mvp.ui.activity.shopping_mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.example.mvplibrary.utils.gson_util.MyJsonUtils;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.data.common.CarMarkUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditPickUpGoodsActivityTest extends AppTestBase {

    @After
    public void forgetStatics() {
        CarMarkUtil.clearAllData();
    }

    /**
     * This walks the dialog's view tree depth-first and collects NumberPickers and any TextView
     * reading "确定", in tree order. The test relies on that order: index 0 is the confirm text, 1
     * is the province picker and 2 is the letter picker.
     */
    private static void collect(View view, List<View> found) {
        if (view instanceof NumberPicker || (view instanceof TextView && "确定".contentEquals(((TextView) view).getText()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void pickedPlatePrefixAndNumberAreSaved() throws Exception {
        CarMarkUtil.clearAllData();
        login("{\"client_id\":\"c1\",\"car_owner_name\":\"Li\"}");
        backend.answer("user/carinfo/get_car_mark_list", ok("{\"provs\":[{\"short_name\":\"粤\",\"cars_letter\":[{\"letter_name\":\"A\"},{\"letter_name\":\"B\"}]},"
                + "{\"short_name\":\"京\",\"cars_letter\":[{\"letter_name\":\"A\"},{\"letter_name\":\"C\"}]}]}"));
        List<String> names = new ArrayList<>();
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // The receiver records each name extra, so the final check also proves the broadcast was
        // sent exactly once.
        LocalBroadcastManager.getInstance(launcher).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                names.add(intent.getStringExtra("name"));
            }
        }, new IntentFilter("updata_confirm_order_car_no"));
        // as ConfirmOrderActivity's pickup block opens it, with the order's car
        EditPickUpGoodsActivity.start(launcher, MyJsonUtils.JsonO("{\"car_id\":5,\"short_name\":\"粤\",\"letter_name\":\"B\",\"cars_num\":\"12345\"}", ICarArchivesModel.class));
        EditPickUpGoodsActivity activity = Robolectric.buildActivity(EditPickUpGoodsActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        TextView prefix = activity.findViewById(R.id.tv_edit_pick_up_goods_car_mark);
        // The prefix only appears after the mark-list reply, so the test waits for it.
        until(() -> "粤B".equals(prefix.getText().toString()));
        // The name field is filled from the logged-in owner, Li.
        assertEquals("Li", ((TextView) activity.findViewById(R.id.det_name)).getText().toString());
        assertEquals("12345", ((EditText) activity.findViewById(R.id.edt_number)).getText().toString());

        activity.findViewById(R.id.ll_region).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> found = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), found);
        ((NumberPicker) found.get(1)).setValue(1);
        ((NumberPicker) found.get(2)).setValue(1);
        found.get(0).performClick();
        assertEquals("京C", prefix.getText().toString());

        ((EditText) activity.findViewById(R.id.det_name)).setText("Zhou");
        backend.answer("user/update_user_info", ok("{\"client_id\":\"c1\",\"car_owner_name\":\"Zhou\"}"));
        activity.findViewById(R.id.tv_preservation).performClick();
        until(activity::isFinishing);
        Map<String, String> sent = form(backend.last("user/update_user_info"));
        // car_no joins the picked prefix and the unchanged number: 京C plus 12345 gives 京C12345.
        assertEquals("京C12345", sent.get("car_no"));
        assertEquals("5", sent.get("car_id"));
        assertEquals("Zhou", sent.get("name"));
        assertEquals("[Zhou]", names.toString());
    }
}
