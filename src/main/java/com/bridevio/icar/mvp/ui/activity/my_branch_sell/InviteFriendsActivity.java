/*
 * Shows the user's promotion totals and links to the team and invite screens. loadData asks the
 * presenter for performance data, and the presenter answers through
 * distributionGetPerformanceSuccess, which fills three text views. initView must have run first so
 * those views exist. The banner image is sized from the screen width, and the two clickable texts
 * route to MyTeamActivity and InviteNowActivity. The broadcast receiver and intent filter are both
 * empty, so no broadcasts are acted on.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.MyTeamModel;
import com.bridevio.icar.mvp.presenter.contact.InviteFriendsContact;
import com.bridevio.icar.mvp.presenter.presenter.InviteFriendsPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.welbetix.public_library.mvp.ui.activity.base.BaseActivity;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 功能描述： 邀请好友共同推广
 */
public class InviteFriendsActivity extends BaseActivity<InviteFriendsContact.presenter> implements View.OnClickListener, InviteFriendsContact.view {

    private TextView tvExtensionNumber, tvTotalCommission, tvToBeSettled, tvImmediatelyInvitation, tvMyTeam;
    private ImageView imgAdvertisementChart;

    /**
     * The intent carries no extras; the activity is started only when FastClick.isFastClick()
     * returns true.
     */
    public static void start(Context context) {
        if (FastClick.isFastClick()) {
            Intent mIntent = new Intent(context, InviteFriendsActivity.class);
            context.startActivity(mIntent);
        }
    }

    @Override
    public InviteFriendsContact.presenter initPresenter() {
        return new InviteFriendsPresenter(this);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected String getTitleText() {
        return "邀请好友共同推广";
    }

    @Override
    protected void loadData() {
        // The argument "1" is passed to the presenter unchanged; the result comes back
        // asynchronously in distributionGetPerformanceSuccess.
        presenter.distributionGetPerformancePresenter("1");
    }

    @Override
    protected void initView() {
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this, true);

        imgAdvertisementChart = findViewById(R.id.img_advertisement_chart);

        tvMyTeam = findViewById(R.id.tv_my_team);
        tvMyTeam.setOnClickListener(this);

        tvExtensionNumber = findViewById(R.id.tv_extension_number);
        tvTotalCommission = findViewById(R.id.tv_total_commission);
        tvToBeSettled = findViewById(R.id.tv_to_be_settled);
        tvImmediatelyInvitation = findViewById(R.id.tv_immediately_invitation);
        tvImmediatelyInvitation.setOnClickListener(this);

        // The banner's layout params are edited in place: it takes the full screen width and 0.47
        // of that as height. For example, a 1080 px wide screen gives 1080 × 0.47 = 507.6,
        // truncated to 507 px.
        LinearLayout.LayoutParams ivParams = (LinearLayout.LayoutParams) imgAdvertisementChart.getLayoutParams();
        ivParams.width = ScreenUtils.getScreenWidth(mContext);
        ivParams.height = (int) (ScreenUtils.getScreenWidth(mContext) * 0.47);
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {

        // The receiver's onReceive is empty, and initIntentFilter returns a filter with no
        // actions.
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return new IntentFilter();
    }

    @Override
    public void onClick(View view) {
        // Only the team and invite texts are registered with this listener; any other id falls
        // through to default.
        switch (view.getId()) {
            case R.id.tv_my_team:
                MyTeamActivity.start(mContext); //我的团队
                break;
            case R.id.tv_immediately_invitation://立即邀约
                InviteNowActivity.start(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }

    /**
     * Fills the three figures from the returned MyAchievements. The people count is turned into a
     * string by concatenating it with "".
     */
    @Override
    public void distributionGetPerformanceSuccess(MyTeamModel.MyAchievements achievementsInfo) {
        ViewSetTextUtils.setTextViewText(tvExtensionNumber, achievementsInfo.getPeople_number() + "");
        ViewSetTextUtils.setTextViewText(tvTotalCommission, achievementsInfo.getTotal_award());
        // The pending amount is wrapped in full-width parentheses after a label meaning "including
        // pending settlement", so a value of 12 shows as （含待结算12）.
        ViewSetTextUtils.setTextViewText(tvToBeSettled, "（含待结算" + achievementsInfo.getWait_account_award() + "）");
    }
}
