/*
 * Lets the user pick a map app and start navigation to a given place. It asks MapUtils for the
 * available map apps, and with none it shows a short toast. Otherwise it shows a popup list of
 * them at the bottom of the screen. A tap on an item launches guidance in that app, then calls
 * startGuideSuccess if the view is still attached.
 */
package com.bridevio.icar.mvp.presenter.presenter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.bridevio.icar.mvp.presenter.contact.StartGuideContact;
import com.bridevio.icar.mvp.ui.adapter.MapUtilAdapter;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.welbetix.public_library.mvp.data.bean.MapUtilModel;
import com.welbetix.public_library.mvp.utils.MapUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.popup.popup_window.ListPopupWindowBuilder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * 开始导航
 *
 */
public class StartGuidePresenter extends BasePresenterImpl<StartGuideContact.view> implements StartGuideContact.presenter {
    public StartGuidePresenter(StartGuideContact.view view) {
        super(view);
    }

    @Override
    public void startGuide(Activity mActivity, View itemView, String long_itude, String lat_itude, String add, RxPermissions permissions) {
        // This list decides the flow: when Arith.hasList reports no entries, only the message is
        // shown and no popup is built.
        List<MapUtilModel> mapUtilList = MapUtils.getMapUtilCount(mActivity);
        String long_itude_sendo = long_itude;
        String lat_itude_sendo = lat_itude;
        String add_sendo = add;
        if (!Arith.hasList(mapUtilList)) {
            com.example.mvplibrary.utils.debug_util.T.showShort(com.bridevio.icar.R.string.no_navigation_app_for_your_phone);
        } else {
            // The same adapter instance is given to the popup and read in the click handler, so
            // position maps to the row the user tapped.
            MapUtilAdapter mapUtilAdapter = new MapUtilAdapter();
            new ListPopupWindowBuilder(mActivity)
                    .setLiatData(mapUtilList)
                    .setmBaseQuickAdapter(mapUtilAdapter)
                    .setShowType(1)
                    .setmOnItemClickListener(new ListPopupWindowBuilder.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            L.i("position=" + position);
                            // Latitude is passed before longitude here, the reverse of this
                            // method's own parameter order.
                            MapUtils.startGuide(mActivity, mapUtilAdapter.getItem(position).getPackageName(), lat_itude_sendo, long_itude_sendo, add_sendo);
                            // The attach check guards only the view callback; the navigation app
                            // has already been launched by this point.
                            if(isViewAttached()){
                                StartGuidePresenter.this.view.startGuideSuccess();
                            }
                        }

                    }).build()
                    .showAtLocation(itemView, Gravity.BOTTOM, 0, 0);
        }
    }
}
