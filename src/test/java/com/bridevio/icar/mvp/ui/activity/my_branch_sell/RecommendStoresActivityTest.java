/*
 * Tests applying to join a recommended store. Choosing a store row opens an apply dialog filled
 * with that store's recommenders. Submitting without an inviter is refused with a toast and sends
 * nothing. After an inviter is picked from the popup list and a remark is added, the apply request
 * must carry the store, the inviter, the distributor name and the remark. The title's right action
 * then opens the application-progress list.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

public class RecommendStoresActivityTest extends AppTestBase {

    @Test
    public void appliesToJoinAStoreThroughAnInviter() throws Exception {
        login("{\"client_id\":\"c1\",\"distribution_info\":{\"distributor_name\":\"Li\",\"wait_verify\":1}}");
        backend.answer("distribution/invite/get_recommend_sstore_list", ok("{\"data\":[{\"sstore_id\":5,\"sstore_name\":\"东门店\"}]}"))
                .answer("distribution/invite/get_recommender_list", ok("{\"list\":[{\"invite_id\":31,\"name\":\"张三\"}]}"))
                .answer("distribution/invite/apply_join_sstore", ok("\"\""))
                .answer("distribution/invite/get_apply_progress_list", ok("{\"data\":[{\"store_name\":\"东门店\"}]}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        RecommendStoresActivity.start(launcher);
        RecommendStoresActivity activity = Robolectric.buildActivity(RecommendStoresActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        RecyclerView stores = activity.findViewById(R.id.rv_base_recycler);
        // The store list comes from the recommend answer's data array: one store, id 5.
        until(() -> rows(stores) == 1);

        itemAt(stores, 0).findViewById(R.id.tv_apply_to_join).performClick();
        // The dialog counts as open only once it has its own apply button, which sets it apart
        // from other dialogs.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_to_join) != null);
        assertEquals("5", form(backend.last("distribution/invite/get_recommender_list")).get("sstore_id"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without an inviter the submit shows the choose-inviter toast, and after idling no apply
        // request may have reached the backend.
        assertEquals("请选择邀请人", toastOf(() -> dialog.findViewById(R.id.tv_apply_to_join).performClick()));
        idle();
        assertNull(backend.last("distribution/invite/apply_join_sstore"));

        dialog.findViewById(R.id.rl_select_inviter).performClick();
        // The popup is the latest one the application recorded, and its animation style must be
        // AnimUp.
        PopupWindow inviters = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // the list popup builder's default animation
        assertEquals(R.style.AnimUp, inviters.getAnimationStyle());
        // Choosing row 0 picks invite_id 31.
        itemAt(inviters.getContentView().findViewById(R.id.rv_list_select), 0).performClick();
        ((EditText) dialog.findViewById(R.id.et_remark)).setText("想加入");
        assertEquals("提交申请成功！", awaitToast(() -> dialog.findViewById(R.id.tv_apply_to_join).performClick()));
        Map<String, String> applied = form(backend.last("distribution/invite/apply_join_sstore"));
        assertEquals("5", applied.get("sstore_id"));
        assertEquals("31", applied.get("invite_id"));
        // name comes from distributor_name in the login's distribution_info, not from the store or
        // the inviter.
        assertEquals("Li", applied.get("name"));
        assertEquals("想加入", applied.get("remark"));

        // applications still waiting can be followed
        clickGuardsPassed();
        activity.findViewById(R.id.fl_base_title_right).performClick();
        ApplicationProgressActivity progress = Robolectric.buildActivity(ApplicationProgressActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // One progress row is expected from the data array.
        until(() -> rows(progress.findViewById(R.id.rv_base_recycler)) == 1);
    }
}
