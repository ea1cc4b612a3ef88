/*
 * Discover tab: a menu whose rows each open another screen, plus a badge showing the pending
 * activity count. The view captured in onViewCreated is wired up in initView once the activity
 * exists; the badge is fetched only for a logged-in user, and the fragment registers with Sessions
 * there and unregisters in onDestroy.
 */
package com.bridevio.icar.fragment;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.BaseFragment;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.active.ActiveHomeActivity;
import com.bridevio.icar.activity.coupon.CouponCenterActivity;
import com.bridevio.icar.activity.coupon.TodayBarginActivity;
import com.bridevio.icar.activity.home.StoreMapActivity;
import com.bridevio.icar.activity.mine.NewsWebViewActivity;
import com.bridevio.icar.entry.UserService;
import com.bridevio.icar.entry.active.ActiveCount;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.util.Constants;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * 发现
 */

public class DiscoverFragment extends BaseFragment implements View.OnClickListener, Observer {
    private View rootView;
    private TextView tv_car_active_count;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so initView, which runs later from onActivityCreated, can look up the row views.
        this.rootView = view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered before initView; the matching deleteObserver is in onDestroy.
        Sessions.getinstance().addObserver(this);
        initView();
    }

    @TargetApi(11)
    private void initView() {
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("发现");
        rootView.findViewById(R.id.ll_discover_active).setOnClickListener(this);
        rootView.findViewById(R.id.ll_discover_information).setOnClickListener(this);
        rootView.findViewById(R.id.ll_discover_conpon).setOnClickListener(this);
        rootView.findViewById(R.id.ll_discover_good).setOnClickListener(this);
        rootView.findViewById(R.id.ll_discover_carport).setOnClickListener(this);
        rootView.findViewById(R.id.ll_discover_oilstation).setOnClickListener(this);
        tv_car_active_count = (TextView) rootView.findViewById(R.id.tv_car_active_count);
        // Logged-out users see a blank badge and no request is made; logged-in users trigger
        // getActiveCount, which decides visibility.
        if (!UserService.isLogin(getActivity())){
            tv_car_active_count.setText("");
        } else {
            getActiveCount();
        }
        // INVISIBLE rather than GONE keeps the title bar's layout spacing.
        rootView.findViewById(R.id.btn_back).setVisibility(View.INVISIBLE);
    }

    /**
     * Fetches the count with the saved token: success with data "0" hides the badge, any other
     * non-null value is shown as its text, null data leaves the badge as it was, and a failure
     * hides it.
     */
    private void getActiveCount() {
        String token = PreferenceUtils.getString(getActivity(), "token");
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("token", token);
        HttpBase.doTaskGet(getActivity(), Constants.URL_EVI_CAR_API2_VAUE + "/act/num/", mHashMap, ActiveCount.class, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object result) {
                hideLoading();
                ActiveCount count = (ActiveCount) result;
                if (count.data!=null){
                    if ("0".equals(count.data)) {
                        tv_car_active_count.setVisibility(View.GONE);
                    } else {
                        tv_car_active_count.setText(count.data);
                        tv_car_active_count.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFail(String reason) {
                hideLoading();
                tv_car_active_count.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each row maps to one destination; carport and oil station both open StoreMapActivity and
        // differ only in the REQ value passed.
        switch (v.getId()) {
            case R.id.ll_discover_active:
                gotoActivity(getActivity(), ActiveHomeActivity.class, false);
                break;
            case R.id.ll_discover_information:
                gotoActivity(getActivity(), NewsWebViewActivity.class, false);
                break;
            case R.id.ll_discover_conpon:
                gotoActivity(getActivity(), CouponCenterActivity.class, false);
                break;
            // TodayBarginActivity is opened here with a type extra of best_service.
            case R.id.ll_discover_good:
                Bundle b = new Bundle();
                b.putString("type", "best_service");
                gotoActivityWithData(getActivity(), TodayBarginActivity.class, b, false);
                break;
            case R.id.ll_discover_oilstation:
                Bundle bundle = new Bundle();
                bundle.putInt("REQ", 7);//加油站
                gotoActivityWithData(this.getActivity(), StoreMapActivity.class, bundle, false);
                break;
            case R.id.ll_discover_carport:
                // Reuses the bundle variable declared in the oil station case; switch cases share
                // one scope in Java, so declaring it again here would not compile.
                bundle = new Bundle();
                bundle.putInt("REQ", 8);
                gotoActivityWithData(this.getActivity(), StoreMapActivity.class, bundle, false);
                break;
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // The data is cast to SessionInfo, so Sessions must notify with that type.
        SessionInfo info = (SessionInfo) data;
        if (info.getAction() == Sessions.LOGIN_SUCCESS) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering keeps Sessions from holding and notifying this fragment after it is
        // destroyed.
        Sessions.getinstance().deleteObserver(this);
    }
}
