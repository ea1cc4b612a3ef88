/*
 * Shows one flash-sale activity's goods in a horizontal row and turns a tap on any item, or on the
 * ll_seckill layout, into a token request for that activity. The goods list and the SeckillModel
 * travel in the fragment arguments, are read back in init, and can be replaced later through
 * update. A tap sends the model's activity id and H5 URL to the presenter, and getH5TokenSuccess
 * combines them with the returned token and user id to open CurrencyWebViewActivity. The fragment
 * fetches no data itself, so loadData and the other base hooks stay empty.
 */
package com.bridevio.icar.mvp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.data.bean.PhpUserModel;
import com.bridevio.icar.mvp.data.bean.SeckillModel;
import com.bridevio.icar.mvp.data.bean.WebSeckillModel;
import com.bridevio.icar.mvp.presenter.contact.ShoppingMallSeckillContact;
import com.bridevio.icar.mvp.presenter.presenter.ShoppingMallSeckillPresenter;
import com.bridevio.icar.mvp.ui.activity.other.CurrencyWebViewActivity;
import com.bridevio.icar.mvp.ui.adapter.SeckillAdapter;
import com.bridevio.icar.mvp.ui.view.recyclerview_item.StarServiceRecyclerViewItemDecoration;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.welbetix.public_library.mvp.ui.activity.base.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.system_utils.DensityUtils;

import java.io.Serializable;
import java.util.List;

public class ShoppingMallSeckillFragment extends BaseFragment<ShoppingMallSeckillContact.presenter> implements ShoppingMallSeckillContact.view, View.OnClickListener {
    public static final String LIST = "list";
    public static final String MODEL = "model";
    private SeckillAdapter mSeckillAdapter;
    private RecyclerView mRvSeckill;
    private List<GoodsModel> seckillList;
    private LinearLayout mLlSeckill;

    public static ShoppingMallSeckillFragment newInstance(SeckillModel model, List<GoodsModel> seckillList) {
        ShoppingMallSeckillFragment fragment = new ShoppingMallSeckillFragment();
        Bundle bundle = new Bundle();
        // The cast requires the caller's list to be a Serializable implementation such as
        // ArrayList; otherwise newInstance throws ClassCastException.
        bundle.putSerializable(LIST, (Serializable) seckillList);
        bundle.putSerializable(MODEL, model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_shopping_mall_seckill;
    }

    @Override
    protected void init() {
        // Fragment arguments are kept when the system recreates the fragment, so reading them here
        // restores both values after such a recreation.
        seckillList = (List<GoodsModel>) getArguments().getSerializable(LIST);
        mSeckillModel = (SeckillModel) getArguments().getSerializable(MODEL);
        mRvSeckill = view.findViewById(R.id.rv_seckill);
        mLlSeckill = view.findViewById(R.id.ll_seckill);
        // The layout and every list item share one path, getH5Token, so both lead to the same
        // token request.
        mLlSeckill.setOnClickListener(this);
        setData();
    }

    @Override
    public ShoppingMallSeckillContact.presenter initPresenter() {
        return new ShoppingMallSeckillPresenter(this);
    }

    /**
     * Activity whose id and H5 URL are sent with the token request; while it is null, clicks do
     * nothing.
     */
    private SeckillModel mSeckillModel;

    //更新数据
    public void update(SeckillModel model, List<GoodsModel> list) {
        // Replaces both values; the adapter is refreshed only once setData has created it. The
        // list must not be null, since its size is logged below.
        this.seckillList = list;
        this.mSeckillModel = model;
        if (mSeckillAdapter != null) {
            mSeckillAdapter.setNewData(seckillList);
        }
        L.i("更新数据：" + seckillList.size());
    }

    private void setData() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the goods scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSeckill.setLayoutManager(linearLayoutManager);
        //创建并设置Adapter
        mRvSeckill.addItemDecoration(new StarServiceRecyclerViewItemDecoration(getContext(), DensityUtils.dp2px(mContext, 2)));
        // Nested scrolling stays on so the row passes its scroll events to a scrolling parent.
        mRvSeckill.setNestedScrollingEnabled(true);
        mSeckillAdapter = new SeckillAdapter();
        mRvSeckill.setAdapter(mSeckillAdapter);
        mSeckillAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position is ignored: every item opens the same activity page.
                getH5Token();
            }
        });
        // Fills the new adapter with the list read from the arguments in init.
        mSeckillAdapter.setNewData(seckillList);
    }

    private void getH5Token() {
        L.i("请求接口");
        // Without a model there is no activity id or URL to send, so the tap is dropped.
        if (mSeckillModel != null) {
            presenter.getH5Token(mSeckillModel.getActivity_id(), mSeckillModel.getActivity_h5_url());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_seckill) {
            getH5Token();
        }
    }

    @Override
    protected void loadData() {

    }

    /**
     * No receiver and no filter are supplied, so this fragment listens for no broadcasts.
     */
    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    public void unLogin() {

    }

    @Override
    protected void firstLoad() {

    }

    /**
     * 跳转到秒杀专场页面
     */
    private void jumpH5() {
        if (mSeckillModel != null) {
            WebSeckillModel seckillModel = new WebSeckillModel();
            seckillModel.setSstore_id(WechatStoreIdUtil.getSstoreId());
            seckillModel.setActivity_id(mSeckillModel.getActivity_id());
            CurrencyWebViewActivity.start(getContext(), mSeckillModel.getActivity_h5_url(), 1, seckillModel);
        }
    }

    @Override
    public void getH5TokenSuccess(PhpUserModel model, String activityId, String mH5Url) {
        // Builds the page parameters: the store id from WechatStoreIdUtil, the activity id and URL
        // handed back with the reply, and the token and user id from the returned PhpUserModel.
        WebSeckillModel mWebSeckillModel = new WebSeckillModel();
        mWebSeckillModel.setSstore_id(WechatStoreIdUtil.getSstoreId());
        mWebSeckillModel.setActivity_id(activityId);
        mWebSeckillModel.setToken(model.getH5_token());
        mWebSeckillModel.setUser_id(model.getUser_id());
        CurrencyWebViewActivity.start(getContext(), mH5Url, 1, mWebSeckillModel);
    }
}
