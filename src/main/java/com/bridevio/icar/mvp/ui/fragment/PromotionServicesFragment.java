/*
 * Shows a fixed list of promotion services passed in at creation, and opens a special-offer detail
 * screen when a row is tapped. newInstance stores the list as a Serializable argument, and init
 * reads it back. setData then builds a vertical RecyclerView, attaches the adapter and click
 * handler, and hands it the list. Nothing is loaded later, and no presenter or receiver is
 * supplied.
 */
package com.bridevio.icar.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.PromotionServicesModel;
import com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity.SpecialOfferDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.PromotionServicesAdapter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.mvpbase.BasePresenter;

import java.io.Serializable;
import java.util.List;

public class PromotionServicesFragment extends BaseFragment {

    public static final String LIST = "list";

    private RecyclerView mRvPromotionServices;

    private List<PromotionServicesModel> serviceList;
    private PromotionServicesAdapter mPromotionServicesAdapter;

    public static PromotionServicesFragment newInstance(List<PromotionServicesModel> list) {
        PromotionServicesFragment fragment = new PromotionServicesFragment();
        Bundle args = new Bundle();
        // The cast needs the list passed in to be Serializable, such as an ArrayList; otherwise a
        // ClassCastException is thrown here.
        args.putSerializable(LIST, (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_promotion_services;
    }

    @Override
    protected void init() {
        // Unchecked cast back to the model list that newInstance stored.
        serviceList = (List<PromotionServicesModel>) getArguments().getSerializable(LIST);
        mRvPromotionServices = view.findViewById(R.id.rv_promotion_services);

        setData();


    }

    private void setData() {
        mRvPromotionServices.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling lets this list scroll together with an enclosing scrolling parent.
        mRvPromotionServices.setNestedScrollingEnabled(true);
        mPromotionServicesAdapter = new PromotionServicesAdapter(false,true,1);
        mRvPromotionServices.setAdapter(mPromotionServicesAdapter);
        mPromotionServicesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
                // Opens the offer with the row's store id, its service id as a string and the
                // fixed string "1".
                SpecialOfferDetailsActivity.start(mContext
                        , mPromotionServicesAdapter.getItem(postion).getSstore_id(),
                        mPromotionServicesAdapter.getItem(postion).getService_id() + "", "1");
            }
        });

        // The rows are handed over only after the click listener is attached.
        mPromotionServicesAdapter.setNewData(serviceList);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void firstLoad() {

    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }


    @Override
    public void unLogin() {

    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }
}
