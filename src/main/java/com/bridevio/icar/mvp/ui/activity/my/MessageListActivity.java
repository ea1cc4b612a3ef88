/*
 * Lists system notices or announcements page by page. The integer type extra decides the title,
 * the presenter, and which list request loadData sends for the current pageNo. Both success
 * callbacks pass their rows to the base class's setRefreshLoadData, and a failed refresh shows the
 * error view. Tapping a row opens MessageDetailsActivity with the row id and the same type; if the
 * row is unread, it is marked read locally and a local broadcast announces the change.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.BaseSysMessagebean;
import com.bridevio.icar.mvp.data.bean.BullentinListModel;
import com.bridevio.icar.mvp.data.bean.NoticeListModel;
import com.bridevio.icar.mvp.presenter.contact.BullentinListContact;
import com.bridevio.icar.mvp.presenter.contact.NoticeListContact;
import com.bridevio.icar.mvp.presenter.presenter.BullentinListPresenter;
import com.bridevio.icar.mvp.presenter.presenter.NoticeListPresenter;
import com.bridevio.icar.mvp.ui.activity.main.LoginActivity;
import com.bridevio.icar.mvp.ui.adapter.MessagesListAdapter;
import com.welbetix.public_library.mvp.ui.activity.base.BaseRecyclerActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.example.mvplibrary.utils.system_utils.StatusBarUtils;

import java.util.List;

public class MessageListActivity extends BaseRecyclerActivity implements NoticeListContact.view, BullentinListContact.view {

    private MessagesListAdapter mMessageListAdapter; //消息列表适配器
    /**
     * 系统通知
     */
    public static final int SYSTEM_NOTICE = 0;
    /**
     * 系统公告
     */
    public static final int SYSTEM_PROCLAMATION = 1;
    /**
     * Any type other than SYSTEM_NOTICE is treated as announcements, in the title, the presenter
     * and loadData alike.
     */
    private int pageType = 0; //0系统通知 1系统公告

    /**
     * Both launchers start the screen only when FastClick.isFastClick() returns true;
     * startForResult also passes the caller's requestCode through.
     */
    public static void start(Context mContext,int type){
        if (FastClick.isFastClick()){
            Intent in =  new Intent(mContext, MessageListActivity.class);
            in.putExtra("type",type);
            mContext.startActivity(in);
        }
    }

    public static void startForResult(Activity activity,int type,int requestCode){
        if (FastClick.isFastClick()){
            Intent in =  new Intent(activity, MessageListActivity.class);
            in.putExtra("type",type);
            activity.startActivityForResult(in,requestCode);
        }
    }

    @Override
    protected void initView() {
        setDivider(true);
        //获取type之后进行类型判断
        pageType = getIntent().getIntExtra("type", SYSTEM_NOTICE);
        super.initView();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.white);
        StatusBarUtils.setStatusBarLightMode(this,true);
        setShowListNull(true);
        setShowErrorView(true);
        getRecyclerView().setPadding(0, DensityUtils.dp2px(mContext,10.0F),0,0);
        // The title is set here because getTitleText returns null.
        if (pageType == SYSTEM_NOTICE){
            //0系统通知
            setTitleText("系统通知");
        }else {
            setTitleText("系统公告");
        }
        initBaseRecyclerViewSkeletonScreen(R.layout.item_message_list_skeleton);
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_base_recycler_wihte_title;
    }

    @Override
    protected BroadcastReceiver initBroadcastReceiver() {
        return null;
    }

    @Override
    public BasePresenter initRecyclerPresenter() {
        L.i("pageType="+pageType);
        //获取type之后进行类型判断
        if (pageType == SYSTEM_NOTICE){
            //0系统通知
            return new NoticeListPresenter(this);
        }else {
            //1系统公告
            return new BullentinListPresenter(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initCustomTitleView(View titleView) {

    }

    @Override
    protected IntentFilter initIntentFilter() {
        return null;
    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        mMessageListAdapter = new MessagesListAdapter();
        mMessageListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen opens on every tap, read or not; the read check comes after.
                MessageDetailsActivity.start(mContext, mMessageListAdapter.getItem(position).getId(),pageType);
                //未读消息点击后标记为已读
                if (mMessageListAdapter.getItem(position).getStatus() != 1) {
                    BaseSysMessagebean item = mMessageListAdapter.getItem(position);
                    item.setStatus(1);
                    getListAll().set(position, item);
                    mMessageListAdapter.notifyItemChanged(position);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("update_system_unread"));
                }
            }
        });
        return mMessageListAdapter;
    }

    @Override
    protected void loadData() {
        // pageNo is kept by the base class. The cast relies on initRecyclerPresenter having chosen
        // the presenter by the same pageType test.
        if (pageType == SYSTEM_NOTICE){
            //0系统通知
            ((NoticeListPresenter)recyclerPresenter).getNoticeList(pageNo);
        }else {
            //1系统公告
            ((BullentinListPresenter)recyclerPresenter).getBullentinList(pageNo);
        }
    }

    @Override
    public void getBullentinListSuccess(List<BullentinListModel> data) {
        setRefreshLoadData(data);
    }

    @Override
    public void getNoticeListSuccess(List<NoticeListModel> data) {
        setRefreshLoadData(data);
    }

    /**
     * Shows the error view only when a refresh fails; for a failed later page this method does
     * nothing.
     */
    @Override
    public void refreshFail() {
        if (isRefresh()){
            showError();
        }
    }

    /**
     * Sends the user to the login screen when the presenter reports they are not logged in.
     */
    @Override
    public void unLogin() {
        LoginActivity.start(mContext);
    }
}
