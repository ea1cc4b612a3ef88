/*
 * Shows a full-screen, two-column picker of service categories in a popup: the left list holds
 * first-level categories and the right list holds the second-level entries of one of them. The
 * caller sets the first-level list and the committed first-level id, then calls show, which fills
 * both adapters through initData before the window opens. Tapping a first-level item only changes
 * what is browsed. Tapping a second-level item commits both ids, reports them through
 * ServiceCateListListener and dismisses. The adapter keeps the browsed first-level id and the
 * fields keep the committed pair, and the dismiss listener sets the adapter back to the committed
 * id.
 */
package com.bridevio.icar.mvp.ui.popup_window;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.ClassifyModel;
import com.bridevio.icar.mvp.ui.adapter.ClassifyClassAdapter;
import com.bridevio.icar.mvp.utils.WechatStoreIdUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.popup.popup_window.CommonUtil;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.system_utils.ScreenUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description：服务推荐分类列表
 */
public class ServiceCateListWindow implements View.OnClickListener {
    private Activity mActivity;
    //弹窗view
    private View mLayout;
    //弹窗
    private CommonPopupWindow mCommonPopupWindow;
    /**
     * Root container; gets bottom padding equal to the navigation bar height, or 0 when the bar is
     * hidden.
     */
    private LinearLayout ll_container_all;
    /**
     * Gets top padding equal to the status bar height, so content clears the status bar when the
     * popup is drawn full-screen without clipping.
     */
    private LinearLayout ll_container;

    private View v_close;
    private LinearLayout ll_base_title_left;
    //标题内容
    private TextView tv_base_title_content;
    //一级分类列表
    private RecyclerView rv_class_one;
    //二级分类列表
    private RecyclerView rv_class_two;
    /**
     * Left-column adapter; besides its data it holds the first-level id currently browsed, which
     * may differ from first_cate_id until a second-level item is tapped.
     */
    private ClassifyClassAdapter mOneServiceClassifyClassOneAdapter;
    private ClassifyClassAdapter mTwoServiceClassifyClassTwoAdapter;
    //分类回调监听
    private ServiceCateListListener mServiceCateListListener;
    //服务分类 一级分类
    private List<ClassifyModel> mOneServiceClassifyList;
    //服务分类  二级分类
    private List<ClassifyModel> mTwoServiceClassifyList = new ArrayList<>();
    /**
     * Kept as a field so a first-level tap can scroll the right column back to its top.
     */
    private LinearLayoutManager mServicClassifyClassTwoManager;
    //正在选中的一级分类id
    private int first_cate_id = WechatStoreIdUtil.INIT_FIRST_ID_DATA;
    //正在选中的二级分类id
    private int second_cate_id = WechatStoreIdUtil.INIT_SECOND_ID_DATA;


    public ServiceCateListWindow(Activity act, View view) {
        mActivity = act;
        mLayout = view;
        initView(view);
    }

    /**
     * Call before show: initData looks this id up in the first-level list to pick the title and
     * the second-level list.
     */
    public void setFirst_cate_id(int first_cate_id) {
        this.first_cate_id = first_cate_id;
    }

    /**
     * Stored by reference; initData and every first-level tap reload the left adapter from this
     * list.
     */
    public void setOneServiceClassifyList(List<ClassifyModel> oneServiceClassifyList) {
        mOneServiceClassifyList = oneServiceClassifyList;
    }

    public ServiceCateListWindow(Activity act) {
        this(act, LayoutInflater.from(act).inflate(R.layout.popup_service_cate_list, null));

    }

    public ServiceCateListWindow setServiceCateListListener(ServiceCateListListener colorEvaluationListListener) {
        mServiceCateListListener = colorEvaluationListListener;
        return this;
    }

    public PopupWindow show(View view) {
        // Recomputed on every show, so the padding follows the navigation bar state at that moment
        // rather than at construction.
        int screenH = 0;
        if (ScreenUtils.isShowNavigationBar(mActivity)) {
            screenH = ScreenUtils.getVirtualBarHeigh(mActivity);
        }
        ll_container_all.setPadding(0, 0, 0, screenH);
        // Must run before measuring and creating the window, so both adapters already hold their
        // data and marks when the popup appears.
        initData();
        CommonUtil.measureWidthAndHeight(mLayout);
        mCommonPopupWindow = new CommonPopupWindow.Builder(mActivity).setView(mLayout)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimationStyle(R.style.AnimRight).setViewOnclickListener(null).create();
        mCommonPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                v_close.setVisibility(View.INVISIBLE);
                // A browsed but uncommitted first-level category is not kept.
                mOneServiceClassifyClassOneAdapter.setFirst_cate_id(first_cate_id);
            }
        });
        // Lets the window extend past the screen bounds, which is why initView adds status-bar
        // padding at the top.
        mCommonPopupWindow.setClippingEnabled(false);
        mCommonPopupWindow.showAtLocation(view, Gravity.LEFT, 0, 0);
        // The close area stays invisible until 200 ms after showing; onDismiss hides it again, so
        // every show repeats this delay.
        v_close.postDelayed(new Runnable() {
            @Override
            public void run() {
                v_close.setVisibility(View.VISIBLE);
            }
        }, 200);
        return mCommonPopupWindow;
    }

    /**
     * Runs once from the constructor; wires both RecyclerViews and their click handling, while
     * data is loaded later by initData on each show.
     */
    protected void initView(View anchorView) {

        ll_container_all = anchorView.findViewById(R.id.ll_container_all);
        ll_container = anchorView.findViewById(R.id.ll_container);
        int screenH = 0;
        if (ScreenUtils.isShowNavigationBar(mActivity)) {
            screenH = ScreenUtils.getVirtualBarHeigh(mActivity);
        }
        ll_container_all.setPadding(0, 0, 0, screenH);
        ll_container.setPadding(0, ScreenUtils.getStatusHeight(mActivity), 0, 0);
        v_close = anchorView.findViewById(R.id.v_close);
        v_close.setOnClickListener(this);
        ll_base_title_left = anchorView.findViewById(R.id.ll_base_title_left);
        ll_base_title_left.setVisibility(View.GONE);
        tv_base_title_content = anchorView.findViewById(R.id.tv_base_title_content);
        rv_class_one = anchorView.findViewById(R.id.rv_classify_class_one);
        rv_class_one.setLayoutManager(new LinearLayoutManager(mActivity));
        mOneServiceClassifyClassOneAdapter = new ClassifyClassAdapter();
        mOneServiceClassifyClassOneAdapter.setType(2);
        rv_class_one.setAdapter(mOneServiceClassifyClassOneAdapter);
        mOneServiceClassifyClassOneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ClassifyModel> datas = mOneServiceClassifyClassOneAdapter.getData();
                // The right column switches to the tapped entry's children, but nothing is
                // committed yet.
                mTwoServiceClassifyList = datas.get(position).getS_cate_list();
                ViewSetTextUtils.setTextViewText(tv_base_title_content, datas.get(position).getCate_name());
                mOneServiceClassifyClassOneAdapter.setFirst_cate_id(datas.get(position).getCate_id());
                // Reloads the left list so its marked row moves to the tapped entry.
                mOneServiceClassifyClassOneAdapter.setNewData(mOneServiceClassifyList);
                // Example: committed pair is 5/12. Tapping first-level 7 marks nothing on the
                // right (-1); tapping 5 again marks 12.
                if (datas.get(position).getCate_id() == first_cate_id) {
                    mTwoServiceClassifyClassTwoAdapter.setSecond_cate_id(second_cate_id);
                } else {
                    mTwoServiceClassifyClassTwoAdapter.setSecond_cate_id(-1);
                }

                mTwoServiceClassifyClassTwoAdapter.setNewData(mTwoServiceClassifyList);
                // The new list may be shorter than the old one, so the right column returns to its
                // first row.
                mServicClassifyClassTwoManager.scrollToPosition(0);
            }
        });


        rv_class_two = anchorView.findViewById(R.id.rv_classify_class_two);
        mServicClassifyClassTwoManager = new LinearLayoutManager(mActivity);
        rv_class_two.setLayoutManager(mServicClassifyClassTwoManager);
        mTwoServiceClassifyClassTwoAdapter = new ClassifyClassAdapter();
        mTwoServiceClassifyClassTwoAdapter.setType(3);
        rv_class_two.setAdapter(mTwoServiceClassifyClassTwoAdapter);
        mTwoServiceClassifyClassTwoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ClassifyModel> datas = mTwoServiceClassifyClassTwoAdapter.getData();
                ClassifyModel mClassifyModel = datas.get(position);
                second_cate_id = mClassifyModel.getCate_id();
                // The parent is taken from the left adapter, so the committed first id is
                // whichever first-level entry was being browsed when this item was tapped.
                first_cate_id = mOneServiceClassifyClassOneAdapter.getFirst_cate_id();
                mTwoServiceClassifyClassTwoAdapter.setNewData(mTwoServiceClassifyList);
                if (mServiceCateListListener != null) {
                    mServiceCateListListener.selectSecondCate(first_cate_id, second_cate_id);
                }
                // Null if show was never called.
                if (mCommonPopupWindow != null) {
                    mCommonPopupWindow.dismiss();
                }


            }
        });
    }

    /**
     * Syncs both adapters with the committed ids before each show.
     */
    private void initData() {

        // A null or empty list skips the loop; if no entry matches first_cate_id, the title and
        // second-level list keep their previous values.
        for (int i = 0; Arith.hasList(mOneServiceClassifyList) && i < mOneServiceClassifyList.size(); i++) {
            if (first_cate_id == mOneServiceClassifyList.get(i).getCate_id()) {
                ViewSetTextUtils.setTextViewText(tv_base_title_content, mOneServiceClassifyList.get(i).getCate_name());
                mTwoServiceClassifyList = mOneServiceClassifyList.get(i).getS_cate_list();
                break;
            }
        }
        // The adapter still holds the committed first-level id from the last show. If it matches,
        // the committed second id stays marked. Otherwise the first entry of the new list is
        // marked, or INIT_SECOND_ID_DATA when that list is empty.
        if (mOneServiceClassifyClassOneAdapter.getFirst_cate_id() == first_cate_id) {
            mTwoServiceClassifyClassTwoAdapter.setSecond_cate_id(second_cate_id);
        } else {
            if(Arith.hasList(mTwoServiceClassifyList)) {
                mTwoServiceClassifyClassTwoAdapter.setSecond_cate_id(mTwoServiceClassifyList.get(0).getCate_id());
            }else {
                mTwoServiceClassifyClassTwoAdapter.setSecond_cate_id(WechatStoreIdUtil.INIT_SECOND_ID_DATA);
            }
        }

        mTwoServiceClassifyClassTwoAdapter.setNewData(mTwoServiceClassifyList);
        // Runs after the comparison above, which needs the adapter's previous first id.
        mOneServiceClassifyClassOneAdapter.setFirst_cate_id(first_cate_id);
        mOneServiceClassifyClassOneAdapter.setNewData(mOneServiceClassifyList);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.v_close: {
                if (mCommonPopupWindow != null)
                    mCommonPopupWindow.dismiss();
                break;
            }

        }
    }

    /**
     * Dismisses a window that is still showing, so it does not outlive the activity.
     */
    public void onDestroy() {
        if (mCommonPopupWindow != null && mCommonPopupWindow.isShowing()) {
            mCommonPopupWindow.dismiss();
        }
    }

    /**
     * Receives only a committed pair; dismissing by the close area or by other means sends
     * nothing.
     */
    public interface ServiceCateListListener {
        /**
         * @param first_cate_id  一级分类 id
         * @param second_cate_id 二级分类 id
         */
        void selectSecondCate(int first_cate_id, int second_cate_id);
    }
}
