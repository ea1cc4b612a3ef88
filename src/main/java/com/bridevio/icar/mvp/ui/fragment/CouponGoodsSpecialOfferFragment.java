/*
 * Lists the special-offer service packages of one store that a received coupon can be used on, in
 * a paged list run by the base recycler fragment. newInstance packs the store id and coupon id
 * into the arguments, init unpacks them, and loadData sends them with the current page number to
 * the presenter. The presenter's success callback passes each page back through
 * setRefreshLoadData, and tapping a row opens that package's details for the same store.
 */
package com.bridevio.icar.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.LabelModel;
import com.bridevio.icar.mvp.data.bean.SpecialOfferDetailsModel;
import com.bridevio.icar.mvp.presenter.contact.SpecialOfferListContact;
import com.bridevio.icar.mvp.presenter.presenter.SpecialOfferListPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.marketing_activity.SpecialOfferDetailsActivity;
import com.bridevio.icar.mvp.ui.adapter.SpecialOfferAdapter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class CouponGoodsSpecialOfferFragment extends BaseRecyclerFragment<SpecialOfferListContact.presenter> implements SpecialOfferListContact.view {

    private String mUser_receive_coupon_id;
    private int mSstore_id;
    private SpecialOfferAdapter mSpecialOfferAdapter;



    /**
     * Factory the host should use, since init reads both values back from these arguments; without
     * them the fragment sees store id 0 and a null coupon id.
     */
    public static CouponGoodsSpecialOfferFragment newInstance(String user_receive_coupon_id, int sstore_id){
        Bundle args = new Bundle();
        args.putInt("sstore_id", sstore_id);
        args.putString("user_receive_coupon_id",user_receive_coupon_id);
        CouponGoodsSpecialOfferFragment fragment = new CouponGoodsSpecialOfferFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public SpecialOfferListContact.presenter initRecyclerPresenter() {
        return new SpecialOfferListPresenter(this);
    }


    @Override
    protected void init() {
        // Both ids are set before super.init() runs; a missing store id falls back to 0.
        mSstore_id = getArguments().getInt("sstore_id", 0);
        mUser_receive_coupon_id = getArguments().getString("user_receive_coupon_id");
        super.init();

        setEmptyText("暂无可适用服务");
    }


    @Override
    protected BaseQuickAdapter getAdapter() {
        mSpecialOfferAdapter = new SpecialOfferAdapter();
        mSpecialOfferAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Details open with this fragment's store id and the tapped row's package id; the
                // last argument is always "0".
                SpecialOfferDetailsActivity.start(mContext, mSstore_id, mSpecialOfferAdapter.getItem(position).getPackage_id(),  "0");
            }
        });
        return mSpecialOfferAdapter;
    }



    @Override
    protected void loadData() {
        // Ids and page go out as strings, for example store 12 on page 2 sends "12" and "2"; the
        // third filter is always empty.
        recyclerPresenter.getServicePackageList(""+mSstore_id,mUser_receive_coupon_id,"",""+pageNo);
    }

    @Override
    protected void firstLoad() {

    }


    @Override
    public void unLogin() {
        // When the presenter reports no login session, the login screen opens instead of the list.
        LoginActivity.start(mContext);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_coupon_goods_special_offer;
    }

    @Override
    public void getServicePackageListSuccess(List<SpecialOfferDetailsModel> list) {
        setRefreshLoadData(list);
    }

    @Override
    public void getSstoreServicePackageTagSuccess(List<LabelModel> list) {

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
