/*
 * Displays one car archive inside CarArchivesActivity, chosen by the page index given to
 * newInstance. The fragment holds no model of its own: each read asks the host activity for the
 * model at that index, so it shows the host's current data. Tapping the card asks the host to
 * switch cars when the select flag is set. Set-default asks for confirmation before the host
 * updates the default, and edit opens the editor for this page. An update_car_archives broadcast
 * carrying the same page index redraws the views.
 */
package com.bridevio.icar.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.presenter.contact.SwitchUserDefaultCarContact;
import com.bridevio.icar.mvp.presenter.presenter.SwitchUserDefaultCarPresenter;
import com.bridevio.icar.mvp.ui.activity.car_archives.CarArchivesActivity;
import com.bridevio.icar.mvp.ui.activity.car_archives.CarArchivesEditActivity;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.welbetix.public_library.mvp.ui.activity.base.BaseFragment;
import com.example.mvplibrary.dialog.DialogBuilder;
import com.example.mvplibrary.utils.debug_util.T;
import com.example.mvplibrary.utils.image_utils.glide.GlideImgManager;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 车辆档案
 */
public class CarArchivesFragment extends BaseFragment<SwitchUserDefaultCarContact.presenter> implements SwitchUserDefaultCarContact.view, View.OnClickListener {
    /**
     * Index of this archive in the host activity's data; it is also matched against the
     * broadcast's page extra.
     */
    private int page = 0;
    /**
     * When false, tapping the card does nothing.
     */
    private boolean isSelect = false;

    /**
     * Values are stored in the arguments bundle under "page" and "is", so they survive fragment
     * recreation and are read back in init.
     */
    public static CarArchivesFragment newInstance(int page, boolean is) {
        Bundle args = new Bundle();
        CarArchivesFragment fragment = new CarArchivesFragment();
        args.putInt("page", page);
        args.putBoolean("is", is);
        fragment.setArguments(args);
        return fragment;
    }


    private ConstraintLayout mClCarArchivesSelect;
    private ImageView mImgCarArchivesSign;
    private TextView mTvCarArchivesNumber;
    private TextView mTvCarArchivesDefault;
    private TextView mTvCarArchivesAlreadyDefault;
    private ImageView mImgCarArchivesAlreadyDefault;
    private LinearLayout mLlCarArchivesEdit;
    private TextView mTvCarArchivesContent;
    private TextView mTvCarArchivesDistanceText;
    private TextView mTvCarArchivesDistance;
    private TextView mTvCarArchivesDistanceUnit;

    @Override
    public SwitchUserDefaultCarContact.presenter initPresenter() {
        return new SwitchUserDefaultCarPresenter(this);
    }

    @Override
    protected void init() {
        // Arguments are read before any view work, so setData below already uses the right page.
        page = getArguments().getInt("page", 0);
        isSelect = getArguments().getBoolean("is");
        mClCarArchivesSelect = (ConstraintLayout) view.findViewById(R.id.cl_car_archives_select);
        mImgCarArchivesSign = (ImageView) view.findViewById(R.id.img_car_archives_sign);
        mTvCarArchivesNumber = (TextView) view.findViewById(R.id.tv_car_archives_number);
        mTvCarArchivesDefault = (TextView) view.findViewById(R.id.tv_car_archives_default);
        mTvCarArchivesAlreadyDefault = (TextView) view.findViewById(R.id.tv_car_archives_already_default);
        mImgCarArchivesAlreadyDefault = (ImageView) view.findViewById(R.id.img_car_archives_already_default);
        mLlCarArchivesEdit = (LinearLayout) view.findViewById(R.id.ll_car_archives_edit);
        mTvCarArchivesContent = (TextView) view.findViewById(R.id.tv_car_archives_content);
        mTvCarArchivesDistanceText = (TextView) view.findViewById(R.id.tv_car_archives_distance_text);
        mTvCarArchivesDistance = (TextView) view.findViewById(R.id.tv_car_archives_distance);
        mTvCarArchivesDistanceUnit = (TextView) view.findViewById(R.id.tv_car_archives_distance_unit);
        mClCarArchivesSelect.setOnClickListener(this);
        mTvCarArchivesDefault.setOnClickListener(this);
        mLlCarArchivesEdit.setOnClickListener(this);
        setData();
    }

    /**
     * Returns null when hosted by any other activity. setData and setDefaultStatus then change
     * nothing, and the set-default click shows an error toast.
     */
    private ICarArchivesModel getICarArchivesModel() {
        if (getActivity() instanceof CarArchivesActivity) {
            return ((CarArchivesActivity) getActivity()).getICarArchivesModel(page);
        } else {
            return null;
        }
    }

    private void setData() {
        // Each field asks the host again, so the values come from its current model.
        if (getICarArchivesModel() != null) {
            GlideImgManager.glideLoader(mContext, getICarArchivesModel().getCar_logo(), mImgCarArchivesSign);
            ViewSetTextUtils.setTextViewText(mTvCarArchivesNumber, getICarArchivesModel().getCar_no());
            ViewSetTextUtils.setTextViewText(mTvCarArchivesContent, getICarArchivesModel().getModel_name());
            // Appending an empty string turns the mileage into text whatever its type.
            ViewSetTextUtils.setTextViewText(mTvCarArchivesDistance, getICarArchivesModel().getDrive_mileage() + "");
            setDefaultStatus();
        }
    }

    private void setDefaultStatus() {
        if (getICarArchivesModel() != null) {
            // is_default 0 shows the set-default button and hides the already-default badge; any
            // other value does the reverse.
            if (getICarArchivesModel().getIs_default() == 0) {
                setNoDefault();
            } else {
                setDefault();
            }
        }
    }

    private void setNoDefault() {
        mTvCarArchivesDefault.setVisibility(View.VISIBLE);
        mImgCarArchivesAlreadyDefault.setVisibility(View.GONE);
    }

    private void setDefault() {
        mTvCarArchivesDefault.setVisibility(View.GONE);
        mImgCarArchivesAlreadyDefault.setVisibility(View.VISIBLE);
    }

    @Override
    public void unLogin() {
        LoginActivity.start(getContext());
    }

    @Override
    protected void firstLoad() {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_car_archives;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_car_archives_select:
                //点击切换车辆
                if (isSelect) {
                    if (getActivity() instanceof CarArchivesActivity) {
                        ((CarArchivesActivity) getActivity()).userCcarChooseUserCar(page, false);
                    }
                }
                break;
            case R.id.tv_car_archives_default:
                // The update runs only after the user confirms in the dialog. The host receives
                // just the page index and does the work.
                if (getICarArchivesModel() != null) {
                    new DialogBuilder(mContext).message("确定要设为默认？").cancelText("取消").sureText("确定")
                            .setSureOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (getActivity() instanceof CarArchivesActivity) {
                                        ((CarArchivesActivity) getActivity()).updataDefaultCarArchives(page);
                                    }
                                }
                            }).build().show();
                } else {
                    T.showShort("档案数据有误");
                }
                break;
            case R.id.ll_car_archives_edit:
                //编辑
                CarArchivesEditActivity.start(mContext, page, getICarArchivesModel());
                break;
            default:
                break;
        }
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only update_car_archives is handled; other actions fall through.
                switch (action) {
                    case "update_car_archives":
                        if (intent != null) {
                            // A missing page extra reads as 0, so only the fragment at index 0
                            // would refresh then. Otherwise only the fragment whose page matches
                            // redraws.
                            int pager = intent.getIntExtra("page", 0);
                            if (page == pager) {
                                setData();
                            }
                        }
                        break;
                }
            }
        };
    }

    @Override
    protected IntentFilter initIntentFilter() {
        // Registers only update_car_archives, matching the single case in the receiver above.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("update_car_archives");
        return intentFilter;
    }

}
