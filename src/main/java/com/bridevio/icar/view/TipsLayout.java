/*
 * Overlay that shows one child per status code: index 0 is the loading view, index 1 the
 * failure/empty view, and index 2 an optional custom view. The constructor adds the two built-in
 * views in that order, so show() can address them by index. show() makes the layout visible, hides
 * every child, reveals the matching one, and runs the loading animation only while the loading
 * view is visible. Taps on the failure view go to OnRefreshListener or OnEmptyDataListener, and
 * any other touch reaching the layout is consumed.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.icar.R;

public class TipsLayout extends RelativeLayout {

    /** 数据正在加载中*/
    public static final int TIPS_STATUS_LOAD_ING = 1;
    /** 数据加载失败 （网络错误）*/
    public static final int TIPS_STATUS_LOAD_FAILED = 2;
    /** 提示框为自定义View */
    public static final int TIPS_STATUS_TYPE_CUSTOM_VIEW = 3;

    /** 数据加载失败 （网络出错，不显示按钮）*/
    public static final int TIPS_STATUS_LOAD_FAILED_NET_ERROR = 4;
    /** 数据加载成功且有数据*/
    public static final int TIPS_STATUS_LOAD_SUCCESS = 6;
    /** 数据加载成功,但无数据*/
    public static final int TIPS_STATUS_LOAD_SUCCESS_NO_DATA = 5;
    /**
     * Last status passed to show(). It starts at 0, which matches no status, and it gates the
     * failure-area refresh. TIPS_STATUS_LOAD_SUCCESS has no case in show(), so it leaves every
     * child hidden while the layout stays visible.
     */
    private int mShowType = 0;
    //loading
    private View mLoadingView;
    private ImageView mIvLoading;
    private AnimationDrawable mLoadingDrawable;
    private  TextView mTvLoading;
    //faile
    private View mLoadFaileView;
    private TextView mFailedTv;
    private ImageView mFailedIv;
    private RelativeLayout mLayoutLoadFaile;
    private Button btn_refresh;
    public OnRefreshListener mOnRefreshListener;
    private Button mBtnEmpty;
    private OnEmptyDataListener mOnEmptyDataListener;
    public TipsLayout(Context context) {
        this(context,null);
    }

    public TipsLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    
    public TipsLayout(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs,defStyle);
        
        //初始化俩个布局
        LayoutInflater inflater = LayoutInflater.from(context);
        //loding
        mLoadingView = inflater.inflate(R.layout.widget_tip_loading, null);

        // The views are inflated without a parent, so their XML root layout attributes are not
        // applied. These params set their size and centering instead.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mIvLoading = (ImageView) mLoadingView.findViewById(R.id.iv_loading);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws.
        mLoadingDrawable = (AnimationDrawable) mIvLoading.getDrawable();
        mTvLoading = (TextView) mLoadingView.findViewById(R.id.tv_loading);
        mTvLoading.setText("蓝鲸加载中...");

        addView(mLoadingView,rlp);
        //failed
        mLoadFaileView = inflater.inflate(R.layout.widget_tip_load_failed, null);

        RelativeLayout.LayoutParams faillp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        //填充父布局
        faillp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLayoutLoadFaile = (RelativeLayout) mLoadFaileView.findViewById(R.id.layout_load_faile);
        mLayoutLoadFaile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh is offered only in TIPS_STATUS_LOAD_FAILED. In the net-error and no-data
                // states, tapping the area does nothing.
                if (mOnRefreshListener!=null && mFailedTv.getVisibility()==View.VISIBLE && mShowType == TIPS_STATUS_LOAD_FAILED) {
                    mOnRefreshListener.onRefresh(R.id.layout_load_faile);
                }
            }
        });
        mFailedIv = (ImageView) mLoadFaileView.findViewById(R.id.img_load_faile);
        mFailedTv = (TextView) mLoadFaileView.findViewById(R.id.tv_loading_wrong);

        mBtnEmpty = (Button) mLoadFaileView.findViewById(R.id.btn_empty);
        mBtnEmpty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty-data listener takes priority. Otherwise the button falls back to a
                // refresh reported with the button's id.
                if (mOnEmptyDataListener != null){
                    mOnEmptyDataListener.onEmptyBtnClick();
                }else if(mOnRefreshListener!=null) {
                	mOnRefreshListener.onRefresh(R.id.btn_empty);
                }

            }
        });

        addView(mLoadFaileView,faillp);

    }

    /**
     * 刷新回调
     * @param listener
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.mOnRefreshListener = listener;
    }

    public void setmOnEmptyDataListener(OnEmptyDataListener mOnEmptyDataListener) {
        this.mOnEmptyDataListener = mOnEmptyDataListener;
    }

    public void show(int showType){
        // The default message matters only for TIPS_STATUS_LOAD_SUCCESS_NO_DATA, the one case that
        // displays noData.
        show(showType,getContext().getResources().getString(R.string.network_error));
    }
    /**
     * 显示提示框
     * @param showType
     */
    public void show(int showType,String noData){
        show(showType,noData,"");
    }
    /**
     * 显示提示框
     * @param showType
     */
    public void show(int showType,String noData,String btnNodata){
        mShowType = showType;
        //显示自身布局
        this.setVisibility(View.VISIBLE);
        //初始化内部所有View为不显示
        for (int i = 0; i < getChildCount(); i ++){
            getChildAt(i).setVisibility(View.GONE);
        }
        //选择需要显示的View
        switch (showType){
            case TIPS_STATUS_LOAD_ING:
                //正在加载页面
            	getChildAt(0).setVisibility(View.VISIBLE);
                mLoadingDrawable.start();
                break;
            case TIPS_STATUS_LOAD_FAILED:
                //加载失败提示框(网络错误)
            	getChildAt(1).setVisibility(View.VISIBLE);
            	mFailedIv.setVisibility(View.VISIBLE);
            	mFailedTv.setVisibility(View.VISIBLE);
                mBtnEmpty.setVisibility(View.VISIBLE);
            	// This case ignores noData and shows the network_error string.
            	mFailedTv.setText(getContext().getResources().getString(R.string.network_error));
            	mLoadingDrawable.stop();
                break;
            case TIPS_STATUS_LOAD_FAILED_NET_ERROR:
                //加载失败提示框(网络出错)
                getChildAt(1).setVisibility(View.VISIBLE);
                mFailedIv.setVisibility(View.VISIBLE);
                mFailedTv.setVisibility(View.VISIBLE);
                mBtnEmpty.setVisibility(View.GONE);
                mFailedTv.setText("网络出错");
                mLoadingDrawable.stop();
                break;
            case TIPS_STATUS_LOAD_SUCCESS_NO_DATA:
                getChildAt(1).setVisibility(View.VISIBLE);
                mFailedIv.setVisibility(View.VISIBLE);
                mFailedTv.setVisibility(View.VISIBLE);
                // With an empty button text, the button is left untouched. It stays VISIBLE after
                // an earlier LOAD_FAILED, or GONE after an earlier net-error state.
                if(!TextUtils.isEmpty(btnNodata)){
                    mBtnEmpty.setVisibility(View.VISIBLE);
                    mBtnEmpty.setText(btnNodata);
                }
                mFailedTv.setText(noData);
                mLoadingDrawable.stop();
			break;
            case TIPS_STATUS_TYPE_CUSTOM_VIEW:
                // The custom view exists only if setCustomView added it; otherwise this status
                // shows nothing.
                if(getChildCount() == 3){
                    getChildAt(2).setVisibility(View.VISIBLE);
                }
                break;
        }

        // 如果loadingView可见则启动动画
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE){
            mLoadingDrawable.start();
        }else {
            mLoadingDrawable.stop();
        }
    }
    
    /**
     * 隐藏
     */
    public void hide(){
        // Only this layout is hidden. The children's visibility and the animation stay as set
        // until the next show() resets them.
        this.setVisibility(View.GONE);
    }
    
    /**
     * 设置非默认的自定义View
     * @param customTipsView
     */
    public void setCustomView(View customTipsView){
        // Only the first custom view is added, at index 2. Later calls see three children and do
        // nothing.
        if (getChildCount() == 2){
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 
                    ViewGroup.LayoutParams.MATCH_PARENT);
            //填充父布局
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(customTipsView, rlp);
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches this layout, so views beneath it get none while it is
        // shown. Clickable children still receive their touches first.
        return true;
    }

}
