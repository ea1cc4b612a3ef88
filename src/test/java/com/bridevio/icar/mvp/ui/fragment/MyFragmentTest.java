/*
 * Exercises the My tab of the main screen: it opens the tab, reads its fragment's view, and checks
 * how the user info, order-status counts, coupon and plan counts and the unread-message dot are
 * filled from canned replies. Further tests show the dot following unread broadcasts from both
 * system messages and the chat database. They also show that each entry starts the expected
 * screen, and that a login screen opens when logged out.
 */
package com.bridevio.icar.mvp.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.main.MainActivity;
import com.bridevio.icar.mvp.ui.activity.my.MessageCentreActivity;
import com.bridevio.icar.mvp.ui.activity.my.SettingActivity;
import com.bridevio.icar.mvp.ui.activity.my.my_activity.MyServicePlanListActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.BranchSellHomePageActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.extension_activitry.BrowsingHistoryActivity;
import com.bridevio.icar.mvp.ui.activity.my_branch_sell.my_wallet.MyWalletActivity;
import com.bridevio.icar.mvp.ui.activity.car_archives.CarArchivesActivity;
import com.bridevio.icar.mvp.ui.activity.coupon.CouponListActivity;
import com.bridevio.icar.mvp.ui.activity.order.MyOrderActivity;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.bridevio.im.db.ChatDBUtil;
import com.bridevio.im.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MyFragmentTest extends AppTestBase {

    /**
     * Taps the My tab in the bottom bar, lets the fragment switch run, and returns the fragment's
     * root view found by its container id.
     */
    private View myTab(MainActivity activity) {
        activity.findViewById(R.id.ll_main_my).performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_my).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Clears the click guard before the tap and returns the intent the tap started, or null if it
     * started none.
     */
    private static Intent open(MainActivity activity, View entry) throws Exception {
        clickGuardsPassed();
        entry.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsUserOrderCountsAndCoupons() throws Exception {
        login("{\"client_id\":\"c1\",\"name\":\"Li\"}");
        // Four replies fill the tab: user info, order counts by status, card and coupon numbers,
        // and the unread state of notices and proclamations.
        backend.answer("user/get_user_info", ok("{\"client_id\":\"c1\",\"name\":\"Li Lei\",\"mobile\":\"13800000000\"}"))
                .answer("order/order_status_list", ok("[{\"status\":1,\"status_count\":2},{\"status\":8,\"status_count\":5}]"))
                .answer("user/get_card_service_coupon_debit", ok("{\"activity_num\":\"3\",\"coupon_num\":\"120\"}"))
                .answer("message/get_latest_unread_message", ok("{\"notice_state\":0,\"proclamation_state\":0}"));
        View my = myTab(startMain());
        until(() -> "Li Lei".equals(text(my, R.id.tv_my_name)));
        assertEquals("13800000000", text(my, R.id.tv_my_phone));
        TextView coupons = my.findViewById(R.id.tv_my_coupon_count);
        // A coupon_num of 120 is shown as 99+, capping the label, while activity_num 3 is shown as
        // is in the plan count.
        until(() -> "99+".equals(coupons.getText().toString()));
        assertEquals("3", text(my, R.id.tv_my_service_plan_count));
        RecyclerView orders = my.findViewById(R.id.rv_my_order);
        // Status 1 with count 2 lands in row 0 and status 8 with count 5 in row 3; row 1 has no
        // status in the reply, so its count view is hidden.
        until(() -> "5".equals(text(itemAt(orders, 3), R.id.tv_my_order_item_count)));
        assertEquals("2", text(itemAt(orders, 0), R.id.tv_my_order_item_count));
        assertEquals(View.GONE, itemAt(orders, 1).findViewById(R.id.tv_my_order_item_count).getVisibility());
        // Both notice_state and proclamation_state are 0 here, so the dot stays hidden.
        assertEquals(View.GONE, my.findViewById(R.id.v_my_message_unread).getVisibility());
    }

    @Test
    public void unreadBroadcastsLightTheMessageDot() throws Exception {
        login("{\"client_id\":\"c1\"}");
        backend.answer("message/get_latest_unread_message", ok("{\"notice_state\":0,\"proclamation_state\":0}"));
        MainActivity activity = startMain();
        View my = myTab(activity);
        View dot = my.findViewById(R.id.v_my_message_unread);
        // Waits for the first unread check and lets its reply settle, so the dot's hidden state is
        // the result of that reply.
        until(() -> backend.last("message/get_latest_unread_message") != null);
        idle();
        assertEquals(View.GONE, dot.getVisibility());

        // Each update_system_unread broadcast makes the tab fetch the unread state again: a
        // proclamation_state of 1 lights the dot and 0 turns it off.
        backend.answer("message/get_latest_unread_message", ok("{\"notice_state\":0,\"proclamation_state\":1}"));
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("update_system_unread"));
        until(() -> dot.getVisibility() == View.VISIBLE);

        backend.answer("message/get_latest_unread_message", ok("{\"notice_state\":0,\"proclamation_state\":0}"));
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("update_system_unread"));
        until(() -> dot.getVisibility() == View.GONE);
        // a chat with unread messages
        ChatDBUtil.initDBUtil(RuntimeEnvironment.getApplication());
        UserInfo chat = new UserInfo();
        // The chat's unique id begins with the logged-in client id, c1, and it has 2 unread
        // messages; the update_chat_unread broadcast then lights the dot even though the system
        // messages are all read.
        chat.setUniqueid("c1_s9");
        chat.setUnread(2);
        ChatDBUtil.addUserInfo(chat);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("update_chat_unread"));
        idle();
        assertEquals(View.VISIBLE, dot.getVisibility());
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        MainActivity activity = startMain();
        View my = myTab(activity);
        // logged out: the header and the entries ask for a login
        my.findViewById(R.id.ll_my_user_info).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录/注册", text(my, R.id.tv_my_name));

        // Logs in and sets store id 3 before the loop, because the coupon entry later passes that
        // id as sstore_id.
        login("{\"client_id\":\"c1\"}");
        WechatStoreIdUtil.setSstoreId(3);
        // Pairs of an entry's view id and the screen class its tap should start.
        Object[][] entries = {
                {R.id.img_my_setting, SettingActivity.class}, {R.id.fl_my_message, MessageCentreActivity.class},
                {R.id.ll_my_order_all, MyOrderActivity.class}, {R.id.ll_my_service_plan, MyServicePlanListActivity.class},
                {R.id.ll_my_coupon, CouponListActivity.class}, {R.id.ll_my_car_archives, CarArchivesActivity.class},
                {R.id.ll_my_browsing_history, BrowsingHistoryActivity.class}, {R.id.ll_my_branch_sell, BranchSellHomePageActivity.class},
                {R.id.ll_my_wallet, MyWalletActivity.class}};
        for (Object[] entry : entries) {
            Intent next = open(activity, my.findViewById((Integer) entry[0]));
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            // Also checks that the started screen resolves to an activity declared in the
            // manifest.
            assertFalse(RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(next, 0).isEmpty());
        }
        // 我的活动 lists the bought activities
        backend.answer("sstore/serviceplan/get_user_service_plan_list", ok("{\"service_plan_list\":[{\"service_plan_orderid\":\"o1\"}]}"));
        RecyclerView plans = Robolectric.buildActivity(MyServicePlanListActivity.class, open(activity, my.findViewById(R.id.ll_my_service_plan)))
                .setup().get().findViewById(R.id.rv_base_recycler);
        until(() -> rows(plans) == 1);
        // All orders opens page 0 of the order screen, and the coupon entry forwards the store id
        // set above.
        assertEquals(0, open(activity, my.findViewById(R.id.ll_my_order_all)).getIntExtra("page", -1));
        assertEquals(3, open(activity, my.findViewById(R.id.ll_my_coupon)).getIntExtra("sstore_id", 0));
        // the order entries open their tab: 待服务 is tab 3
        assertEquals(3, open(activity, itemAt((RecyclerView) my.findViewById(R.id.rv_my_order), 2)).getIntExtra("page", -1));
    }
}
