/*
 * The "mine" tab. It shows a header with the logged-in user's name, phone number and portrait, and
 * a set of entries that open the account screens. While its view exists it is registered with the
 * Sessions observable, and it redraws the header when a login or logout is reported. A click on
 * any entry other than settings goes to the login screen when no user is logged in. Otherwise each
 * entry id is mapped to its screen, and some entries pass a "type" argument.
 */
package com.bridevio.icar.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.BaseFragment;
import com.bridevio.icar.LoginActivity;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.gas.GasActivity;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.MyImageLoader;

import java.util.Observable;
import java.util.Observer;

/**
 * 我的：账号信息和“我的”各项入口；未登录时点击各项（设置除外）先去登录
 */
public class MyAccountFragment extends BaseFragment implements View.OnClickListener, Observer {

    /**
     * Every clickable entry id; onCreateView attaches the one listener to each, so a new entry
     * needs its id here and a branch in onClick.
     */
    private static final int[] ENTRIES = {R.id.ll_user_info, R.id.rl_my_coupon, R.id.rl_my_bonus, R.id.rl_my_best_combo,
            R.id.rl_my_service, R.id.rl_my_car, R.id.rl_my_gas, R.id.rl_my_address, R.id.rl_my_message,
            R.id.rl_phone_bind, R.id.rl_setting};

    private View rootView;
    private ImageView iv_portrait;
    private TextView tv_user_name, tv_phone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_account, container, false);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("我的");
        // INVISIBLE hides the button but, unlike GONE, keeps its space in the layout.
        rootView.findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
        iv_portrait = (ImageView) rootView.findViewById(R.id.iv_portrait);
        tv_user_name = (TextView) rootView.findViewById(R.id.tv_user_name);
        tv_phone = (TextView) rootView.findViewById(R.id.tv_phone);
        for (int id : ENTRIES) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        // Paired with the removal in onDestroyView, so the registration lasts only as long as the
        // view.
        Sessions.getinstance().addObserver(this);
        // Draws the header for the current state right away, because observers hear only of later
        // changes.
        showUser();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        Sessions.getinstance().deleteObserver(this);
        super.onDestroyView();
    }

    /**
     * When logged in, fills the header from stored preferences; when logged out, shows a login
     * prompt, hides the phone and resets the portrait to the app logo.
     */
    private void showUser() {
        if (UserService.isLogin(getActivity())) {
            tv_user_name.setText(PreferenceUtils.getString(getActivity(), "nike_name"));
            tv_phone.setText(PreferenceUtils.getString(getActivity(), "phone_mob"));
            tv_phone.setVisibility(View.VISIBLE);
            String portrait = PreferenceUtils.getString(getActivity(), "portrait");
            // With no stored portrait, the image view keeps whatever it showed before, such as the
            // logo from a logged-out state.
            if (!TextUtils.isEmpty(portrait)) {
                MyImageLoader.getLoaer(getActivity()).displayImage(portrait, iv_portrait);
            }
        } else {
            tv_user_name.setText("登录/注册");
            tv_phone.setVisibility(View.GONE);
            iv_portrait.setImageResource(R.drawable.icar_logo);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Settings is checked first because it is the one entry that opens without a login.
        if (id == R.id.rl_setting) {
            gotoActivity(getActivity(), SettingActivity.class, false);
            return;
        }
        if (!UserService.isLogin(getActivity())) {
            gotoActivity(getActivity(), LoginActivity.class, false);
            return;
        }
        // A shared bundle; only the gas and phone binding branches put values in it.
        Bundle bundle = new Bundle();
        if (id == R.id.rl_my_coupon) {
            gotoActivity(getActivity(), MyCouponActivity.class, false);
        } else if (id == R.id.rl_my_bonus) {
            gotoActivity(getActivity(), MyBonusActivity.class, false);
        } else if (id == R.id.rl_my_best_combo) {
            gotoActivity(getActivity(), MyBestComboActivity.class, false);
        } else if (id == R.id.rl_my_service) {
            gotoActivity(getActivity(), MyServiceActivity.class, false);
        } else if (id == R.id.rl_my_car) {
            gotoActivity(getActivity(), MyCarActivity.class, false);
        } else if (id == R.id.rl_my_gas) {
            bundle.putString("type", "oil_card");
            gotoActivityWithData(getActivity(), GasActivity.class, bundle, false);
        } else if (id == R.id.rl_my_address) {
            gotoActivity(getActivity(), MyAddressActivity.class, false);
        } else if (id == R.id.rl_my_message) {
            gotoActivity(getActivity(), MyMessageActivity.class, false);
        } else if (id == R.id.rl_phone_bind) {
            // 先验证旧手机号，再绑定新手机号
            bundle.putString("type", "one");
            gotoActivityWithData(getActivity(), PhoneBindActivity.class, bundle, false);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // The data is cast to SessionInfo, so Sessions must pass that type when it notifies.
        int action = ((SessionInfo) data).getAction();
        // Only login and logout change the header. The activity check skips notifications that
        // arrive while the fragment is detached.
        if ((action == Sessions.LOGIN_SUCCESS || action == Sessions.LOGOUT) && getActivity() != null) {
            // The notification may arrive on any thread, so the redraw is posted to the UI thread.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUser();
                }
            });
        }
    }
}
