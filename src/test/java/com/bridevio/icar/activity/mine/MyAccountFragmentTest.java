/*
 * Robolectric tests of the mine tab. Logged out, the tab shows the login label and sends its
 * entries to LoginActivity. Once a token is stored, each entry opens its own screen, which loads
 * from canned backend answers and is started from the recorded intent of the screen before it.
 * Other tests cover combo refunds and the settings pages, emptying a refreshed service list,
 * adding an address from the empty page, and the car-model popup clearing its models when a line
 * fails to load. The After method resets the environment constant that one test changes.
 */
package com.bridevio.icar.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.OlderVersionTestBase;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.MainActivity;
import com.bridevio.icar.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Job 3: the "mine" tab and the screens it opens. */
public class MyAccountFragmentTest extends OlderVersionTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mineOpensCouponsServicesAddressesMessagesCombosBonusesAndSettings() throws Exception {
        MainActivity main = startOlderMain();
        // ll_3 is the tab that shows the mine page.
        main.findViewById(R.id.ll_3).performClick();
        // No token is stored yet, so the name field shows the login prompt.
        assertEquals("登录/注册", text(main, R.id.tv_user_name));
        main.findViewById(R.id.rl_my_coupon).performClick();
        // A logged-out tap on coupons goes to login instead of the coupon list.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Writing the token and nickname straight into preferences is enough for the following
        // entries to open their own screens.
        PreferenceUtils.setString(app, "token", "t-1");
        PreferenceUtils.setString(app, "nike_name", "老王");

        // coupons, and one of them with its code
        backend.answer("api2/activity/user_coupon_list/", ok("{\"data\":[{\"user_coupon_id\":\"uc-9\",\"user_coupon_price\":\"50\","
                + "\"user_coupon_status_format\":\"未使用\",\"user_coupon_deadtime\":\"2027-01-01\",\"coupon\":{\"coupon_name\":\"洗车卡\",\"store\":{\"store_id\":\"s-1\",\"store_name\":\"天河店\"}}}]}"));
        main.findViewById(R.id.rl_my_coupon).performClick();
        MyCouponActivity coupons = opened(main, MyCouponActivity.class);
        ListView couponList = coupons.findViewById(R.id.lv_coupon);
        until(() -> couponList.getAdapter().getCount() == 1);
        clickRow(couponList, 0);
        MyCouponOrderDetailActivity coupon = opened(coupons, MyCouponOrderDetailActivity.class);
        assertEquals("洗车卡", text(coupon, R.id.tv_coupon_name));
        // The coupon code shown is the user_coupon_id behind a fixed prefix.
        assertEquals("券码：uc-9", text(coupon, R.id.tv_coupon_code));
    
        // services done, and one of them in detail
        backend.answer("api2/consumes/consumes_order_list/", ok("{\"data\":[{\"order_id\":\"o-7\",\"record_time\":\"2026-12-01\",\"correction_status\":\"0\",\"evaluate_state\":\"1\","
                + "\"service\":{\"svc_name\":\"洗车\",\"store\":{\"store_id\":\"s-1\",\"store_name\":\"天河店\"}}}]}"))
                .answer("api2/consumes/consumes_order_detail/", ok("{\"order_id\":\"o-7\",\"sstore_name\":\"天河店\",\"order_amount\":\"30\"}"));
        main.findViewById(R.id.rl_my_service).performClick();
        MyServiceActivity services = opened(main, MyServiceActivity.class);
        ListView serviceList = services.findViewById(R.id.lv_service);
        until(() -> serviceList.getAdapter().getCount() == 1);
        clickRow(serviceList, 0);
        MyServiceDetailActivity service = opened(services, MyServiceDetailActivity.class);
        // The store name appears once the detail answer has been applied.
        until(() -> text(service, R.id.tv_store_name).equals("天河店"));
        // The detail request carries the order id in its URL query, unlike the form-body requests
        // checked below.
        assertEquals("o-7", backend.last("api2/consumes/consumes_order_detail/").getRequestUrl().queryParameter("order_id"));

        // addresses: the list, then a new one
        backend.answer("api2/user/get_addr_list/", ok("{\"address_list\":[{\"address_id\":\"a-1\",\"consignee\":\"老王\",\"mobile\":\"13800000000\","
                + "\"district\":\"广东 广州 天河区\",\"district_id\":\"440106\",\"address\":\"体育西路1号\",\"is_default\":\"1\"}]}"))
                .answer("api2/user/save_address", ok("{}"));
        main.findViewById(R.id.rl_my_address).performClick();
        MyAddressActivity addresses = opened(main, MyAddressActivity.class);
        // The default address is copied to the oil_address preference, and the test waits on that
        // preference instead of on the list.
        until(() -> "体育西路1号".equals(PreferenceUtils.getString(app, "oil_address")));
        addresses.findViewById(R.id.tv_right).performClick();
        MyAddressAddActivity add = opened(addresses, MyAddressAddActivity.class);
        ((TextView) add.findViewById(R.id.txt_name)).setText("小李");
        ((TextView) add.findViewById(R.id.txt_vin)).setText("13900000000");
        // selectDistinct sets the province, city and district and the district's id without going
        // through the picker. txt_vin takes the mobile number and edit_engine takes the street.
        add.selectDistinct("广东", "广州", "越秀区", "440104");
        ((TextView) add.findViewById(R.id.edit_engine)).setText("北京路2号");
        add.findViewById(R.id.tv_right).performClick();
        // Saving finishes the screen, so the save request has been sent once the screen is
        // finishing.
        until(add::isFinishing);
        // The district id comes from selectDistinct, not from the district of the listed address.
        assertEquals("440104", form(backend.last("api2/user/save_address")).get("district_id"));
        assertEquals("北京路2号", form(backend.last("api2/user/save_address")).get("address"));

        // messages, and one of them
        backend.answer("api2/notice/msg_list/", ok("{\"data\":[{\"msg_id\":\"m-1\",\"msg_type\":\"1\",\"msg_title\":\"保养提醒\",\"msg_time\":\"2026-12-02\"}]}"));
        main.findViewById(R.id.rl_my_message).performClick();
        MyMessageActivity messages = opened(main, MyMessageActivity.class);
        ListView messageList = messages.findViewById(R.id.lv_message);
        until(() -> messageList.getAdapter() != null && messageList.getAdapter().getCount() > 0);
        // Position getHeaderViewsCount() is the first message below any headers.
        clickRow(messageList, messageList.getHeaderViewsCount());
        assertEquals(MyMessageDetailActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());

        // bonuses
        backend.answer("api2/bonus/user_bonus_list/", ok("{\"data\":[{\"user_bonus_id\":\"b-1\",\"user_bonus_price\":\"10\",\"user_bonus_status\":\"0\","
                + "\"bonus\":{\"bonus_name\":\"新人红包\",\"store\":{\"store_id\":\"s-1\",\"store_name\":\"天河店\"}}}]}"));
        main.findViewById(R.id.rl_my_bonus).performClick();
        MyBonusActivity bonuses = opened(main, MyBonusActivity.class);
        ListView bonusList = bonuses.findViewById(R.id.lv_bonus);
        until(() -> bonusList.getAdapter().getCount() == 1);
    }

    @Test
    public void combosRefundAndSettingsPages() throws Exception {
        PreferenceUtils.setString(app, "token", "t-1");
        // READ_PHONE_STATE is granted before the main screen starts.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        MainActivity main = startOlderMain();
        main.findViewById(R.id.ll_3).performClick();

        // my combos: an order waiting for its goods, refunded
        backend.answer("api2/MyPackageOrder/order_list", ok("{\"data\":[{\"order_id\":\"po-1\",\"store_name\":\"天河店\",\"module_name\":\"保养套餐\","
                + "\"user_order_status\":\"2\",\"user_order_status_format\":\"待备货\"}]}"))
                .answer("api2/MyPackageOrder/order_info", ok("{\"arrive_time\":\"12-20\",\"apply_refund_status\":\"0\","
                        + "\"user_order_info\":{\"order_id\":\"po-1\",\"user_order_status\":\"2\",\"user_order_status_format\":\"待备货\",\"module_name\":\"保养套餐\","
                        + "\"goods_list\":[{\"good_name\":\"机油\"}]},\"order_detail\":{\"order_sn\":\"SN1\"},"
                        + "\"refund_order_info\":{\"left_refund_money\":\"199\",\"penalty_money\":\"0\"}}"))
                .answer("api2/MyPackageOrder/apply_refund", ok("{}"))
                .answer("api2/MyPackageOrder/refund_detail/", ok("{\"data\":[]}"));
        main.findViewById(R.id.rl_my_best_combo).performClick();
        MyBestComboActivity combos = opened(main, MyBestComboActivity.class);
        ListView comboList = combos.findViewById(R.id.lv_list);
        // At least one combo row beyond the headers must be present before the first one is
        // clicked.
        until(() -> comboList.getAdapter() != null && comboList.getAdapter().getCount() > comboList.getHeaderViewsCount());
        clickRow(comboList, comboList.getHeaderViewsCount());
        BestComboDetialActivity combo = opened(combos, BestComboDetialActivity.class);
        // The order number is the order_sn from order_detail, behind a fixed label.
        until(() -> text(combo, R.id.tv_order_num).equals("订单编号：SN1"));
        // With apply_refund_status 0, the button offers a refund.
        assertEquals("申请退款", text(combo, R.id.bt_payback_money));
        combo.findViewById(R.id.bt_payback_money).performClick();
        ComboTryGetPayBackActivity refund = opened(combo, ComboTryGetPayBackActivity.class);
        // The refund amount is left_refund_money, 199, with a penalty of 0.
        assertEquals("退款金额￥199", text(refund, R.id.tv_payback_desc));
        // Committing without a reason is refused with a toast.
        assertEquals("请先选择退款原因", toastOf(() -> refund.findViewById(R.id.bt_commit).performClick()));
        refund.findViewById(R.id.tv_payback_season).performClick();
        android.app.Dialog reasons = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The quality-problem reason picked in the dialog becomes the refund_reason that is sent.
        reasons.findViewById(R.id.tv_good_quality_problem).performClick();
        refund.findViewById(R.id.bt_commit).performClick();
        until(refund::isFinishing);
        assertEquals("商品质量问题", form(backend.last("api2/MyPackageOrder/apply_refund")).get("refund_reason"));
        // A finished refund opens the refund detail screen, which asks for the refunds of order
        // po-1.
        ComboPayBackDetailActivity refunds = opened(refund, ComboPayBackDetailActivity.class);
        until(() -> backend.last("api2/MyPackageOrder/refund_detail/") != null);
        assertEquals("po-1", form(backend.last("api2/MyPackageOrder/refund_detail/")).get("order_id"));

        // settings: about, feedback, share, environment
        main.findViewById(R.id.rl_setting).performClick();
        SettingActivity setting = opened(main, SettingActivity.class);
        setting.findViewById(R.id.rl_aboutus).performClick();
        // The about screen only has its intent checked and is never built.
        assertEquals(AboutUsActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        setting.findViewById(R.id.rl_feedback).performClick();
        FeedbackActivity feedback = opened(setting, FeedbackActivity.class);
        assertEquals("帮助与反馈", text(feedback, R.id.tv_title));
        setting.findViewById(R.id.rl_share).performClick();
        ShareAppActivity share = opened(setting, ShareAppActivity.class);
        share.findViewById(R.id.btn_share).performClick();
        android.app.Dialog weChat = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Sharing to a messenger that is not installed ends in a toast instead of a share.
        assertEquals("您还没有安装微信", toastOf(() -> weChat.findViewById(R.id.tv_wechat).performClick()));
        setting.findViewById(R.id.rl_dev_value).performClick();
        DevValueChangedActivity environment = opened(setting, DevValueChangedActivity.class);
        ((android.widget.RadioButton) environment.findViewById(R.id.rb_test)).setChecked(true);
        // Checking the test option switches the environment constant to 2 and logs the user out,
        // as the next check requires.
        assertEquals(2, com.bridevio.icar.util.Constants.ENV_VALUE);
        assertTrue(!com.bridevio.icar.entry.UserService.isLogin(app));
    }

    @Test
    public void aServiceListRefreshedEmptyDropsItsRows() throws Exception {
        PreferenceUtils.setString(app, "token", "t-1");
        backend.answer("api2/consumes/consumes_order_list/", ok("{\"data\":[{\"order_id\":\"o-7\",\"record_time\":\"2026-12-01\",\"correction_status\":\"0\","
                + "\"evaluate_state\":\"1\",\"service\":{\"svc_name\":\"洗车\",\"store\":{\"store_id\":\"s-1\",\"store_name\":\"天河店\"}}}]}"));
        MyServiceActivity services = org.robolectric.Robolectric.buildActivity(MyServiceActivity.class).setup().get();
        ListView serviceList = services.findViewById(R.id.lv_service);
        until(() -> serviceList.getCount() == 1);
        backend.answer("api2/consumes/consumes_order_list/", ok("{\"data\":[]}"));
        // The pull-down refresh is triggered directly, with no view.
        services.onHeaderRefresh(null);
        until(() -> services.findViewById(R.id.ly_nodata).getVisibility() == android.view.View.VISIBLE);
        // The empty answer must clear the old row, not leave it next to the no-data view.
        assertEquals(0, serviceList.getCount());
    }

    @Test
    public void aUserWithoutAddressesAddsOneFromTheEmptyPage() throws Exception {
        PreferenceUtils.setString(app, "token", "t-1");
        // A null address list is treated as empty, which shows the empty page and its add button.
        backend.answer("api2/user/get_addr_list/", ok("{\"address_list\":null}"));
        MyAddressActivity addresses = org.robolectric.Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        android.view.View add = addresses.findViewById(R.id.btn_empty);
        until(() -> add.isShown());
        add.performClick();
        // The add screen is started for a result.
        android.content.Intent adding = shadowOf(addresses).getNextStartedActivityForResult().intent;
        assertEquals(MyAddressAddActivity.class.getName(), adding.getComponent().getClassName());
        // back from the add screen: the list is loaded again
        backend.answer("api2/user/get_addr_list/", ok("{\"address_list\":[{\"address_id\":\"a-1\",\"consignee\":\"老王\",\"mobile\":\"13800000000\","
                + "\"district\":\"广东 广州 天河区\",\"district_id\":\"440106\",\"address\":\"体育西路1号\",\"is_default\":\"1\"}]}"));
        // Even a cancelled result with no data makes the list load again, which picks up the new
        // address.
        shadowOf(addresses).receiveResult(adding, android.app.Activity.RESULT_CANCELED, null);
        until(() -> "体育西路1号".equals(PreferenceUtils.getString(app, "oil_address")));
    }

    @Test
    public void carModelsOfALineThatFailToLoadLeaveNoOldModelsShown() throws Exception {
        // This endpoint is answered with the raw body instead of through ok(), with errcode "0"
        // marking success.
        backend.answer("mall/index/cars_info", "{\"errcode\":\"0\",\"data\":{\"cars_infos\":[{\"infos_id\":\"m-1\",\"infos_name\":\"1.6L\"}]}}");
        // The popup needs a running Activity, and its pick listener ignores every pick.
        com.bridevio.icar.popwindow.CarModelsPopwindow models = new com.bridevio.icar.popwindow.CarModelsPopwindow(
                org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get(), (all, family, line, model) -> { });
        // Two car lines are built, each using the same text as its id and its name.
        java.util.List<com.bridevio.icar.entry.OneText> lines = new java.util.ArrayList<>();
        for (String name : new String[]{"朗逸", "速腾"}) {
            com.bridevio.icar.entry.OneText line = new com.bridevio.icar.entry.OneText();
            line.setId(name);
            line.setName(name);
            lines.add(line);
        }
        // setData on its own fills the right list with the one model that was answered.
        models.setData("大众", lines);
        ListView right = models.getContentView().findViewById(R.id.lv_right);
        until(() -> right.getCount() == 1);
        // From here on, the endpoint reports errcode 1 with an error message.
        backend.answer("mall/index/cars_info", "{\"errcode\":\"1\",\"errmsg\":\"暂无车型\"}");
        ListView left = models.getContentView().findViewById(R.id.lv_left);
        // Clicking the second line brings up the error message as a toast.
        assertEquals("暂无车型", awaitToast(() -> clickRow(left, 1)));
        // The models shown before the failure must not stay in the right list.
        assertEquals(0, right.getCount());
    }

    @org.junit.After
    public void releaseEnvironment() {
        com.bridevio.icar.util.Constants.setEnv(com.bridevio.icar.util.Constants.ENV_PACKAGE_VALUE);
    }
}
