/*
 * Shows a full-screen popup that lists the user's vehicle archives and reports which one was
 * tapped through SwitchCarArchivesListener. build() creates the popup and wires the views, and
 * setCarArchivesList fills the list, showing an empty-state tip when the list has no entries.
 * build() does not show any list of its own, so setCarArchivesList must be called after build()
 * for data to appear. The tip and the add-vehicle button both open CarArchivesEditActivity.
 */
package com.bridevio.icar.mvp.ui.popup_window;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.car_archives.CarArchivesEditActivity;
import com.bridevio.icar.mvp.ui.adapter.VehicleTypePopupWindowAdapter;
import com.welbetix.public_library.mvp.data.bean.ICarArchivesModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.popup.popup_window.ListPopupWindowBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆档案公共转换类
 */
public class SwitchCarArchivesWindow implements View.OnClickListener {
    private Activity mActivity;
    private CommonPopupWindow mPopupWindow;
    private View layout;
    private SwitchCarArchivesListener mSwitchCarArchivesListener;
    private RecyclerView mRvListSelect;
    private VehicleTypePopupWindowAdapter mVehicleTypePopupWindowAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private TextView mTvListSelect;
    private TextView mTvTips;
    private TextView mTvAddVehicle;
    private LinearLayout mLlRetract;
    /**
     * Replaced by the list passed to setCarArchivesList; it must not be null when the views are
     * updated, because its size is read.
     */
    private List<ICarArchivesModel> iCarArchivesList = new ArrayList<>();

    public SwitchCarArchivesWindow(Activity activity) {
        this(activity, LayoutInflater.from(activity).inflate(R.layout.popup_switch_car_archives, null));
    }

    public SwitchCarArchivesWindow(Activity activity, View layout) {
        this.mActivity = activity;
        this.layout = layout;

    }


    public SwitchCarArchivesWindow setSwitchCarArchivesListener(SwitchCarArchivesListener switchCarArchivesListener) {
        mSwitchCarArchivesListener = switchCarArchivesListener;
        return this;
    }

    /**
     * Stores the list and refreshes the views; before build() the views do not exist, so only the
     * field changes.
     */
    public void setCarArchivesList(List<ICarArchivesModel> iCarArchivesList) {
        this.iCarArchivesList = iCarArchivesList;
        updataData();
    }

    /**
     * Uses a MATCH_PARENT popup, and initView runs after the popup is created so that the views
     * are wired on the layout it shows.
     */
    public CommonPopupWindow build() {
        mPopupWindow = new ListPopupWindowBuilder(mActivity, layout)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).build();

        initView();
        return mPopupWindow;

    }


    private void initView() {
        mTvListSelect = (TextView) layout.findViewById(R.id.tv_list_select);
        mRvListSelect = (RecyclerView) layout.findViewById(R.id.rv_list_select);
        mTvTips = (TextView) layout.findViewById(R.id.tv_tips);
        mTvAddVehicle = (TextView) layout.findViewById(R.id.tv_add_vehicle);
        mLlRetract = (LinearLayout) layout.findViewById(R.id.ll_retract);
        mTvListSelect.setOnClickListener(this);
        mTvTips.setOnClickListener(this);
        mTvAddVehicle.setOnClickListener(this);
        mLlRetract.setOnClickListener(this);


        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        mRvListSelect.setLayoutManager(mLinearLayoutManager);
        mVehicleTypePopupWindowAdapter = new VehicleTypePopupWindowAdapter();
        mRvListSelect.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRvListSelect.setAdapter(mVehicleTypePopupWindowAdapter);
        // Only a tap on an item's ll_automobile child is reported; the popup stays open, so the
        // listener decides whether to call dismiss().
        mVehicleTypePopupWindowAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_automobile:
                        if (mSwitchCarArchivesListener != null) {
                            mSwitchCarArchivesListener.selectCarArchives(mVehicleTypePopupWindowAdapter.getItem(position));
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Returns without doing anything until initView has created the adapter and found the views.
     * Otherwise it shows the list when it has items, or the tip with the list hidden when it is
     * empty.
     */
    private void updataData() {
        if (mVehicleTypePopupWindowAdapter != null && mTvTips != null && mRvListSelect != null) {
            mVehicleTypePopupWindowAdapter.setNewData(iCarArchivesList);
            if (iCarArchivesList.size() > 0) {
                mTvTips.setVisibility(View.GONE);
                mRvListSelect.setVisibility(View.VISIBLE);
            } else {
                mTvTips.setVisibility(View.VISIBLE);
                mRvListSelect.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Safe to call before build() or while hidden, because it only dismisses a popup that is
     * showing.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_list_select:
                dismiss();
                break;
            // The empty-state tip opens the editor with 0 and null but leaves the popup open,
            // unlike the add-vehicle button below, which also closes it.
            case R.id.tv_tips:
                CarArchivesEditActivity.start(mActivity, 0, null);
                break;
            case R.id.tv_add_vehicle:
                CarArchivesEditActivity.start(mActivity, 0, null);
                dismiss();
                break;

            case R.id.ll_retract:
                dismiss();
                break;

        }
    }


    /**
     * Receives the archive under the tapped ll_automobile view, taken from the adapter at that
     * position.
     */
    public interface SwitchCarArchivesListener {
        void selectCarArchives(ICarArchivesModel carArchivesModel);
    }


}
