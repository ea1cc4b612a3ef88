/*
 * Lets a customer screen choose between platform customers and one store's customers in a
 * full-screen popup. Callers set options through the chained setters and then call build(), which
 * creates the two-column store grid, the popup and its dismiss hook, then binds views and shows
 * the current selection. Store id 0 stands for the platform option. Tapping the platform label or
 * a store cell saves the new id in sstore_id, reports it through selectStoreId and dismisses the
 * popup, which then fires windowClose.
 */
package com.bridevio.icar.mvp.ui.popup_window;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.R;
import com.bridevio.icar.mvp.data.bean.CustomerTypeModel;
import com.bridevio.icar.mvp.ui.adapter.MyCustomerStoreAdapter;
import com.bridevio.icar.mvp.ui.view.recyclerview_item.GridSpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.mvplibrary.popup.popup_window.CommonPopupWindow;
import com.example.mvplibrary.popup.popup_window.ListPopupWindowBuilder;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

/**
 * 我的客户   客户类型选择
 */
public class CustomerTypeWindow implements View.OnClickListener {

    private LinearLayout llCustomerTypeContainer;
    private LinearLayout llPlatformCustomer;
    private TextView tvPlatformCustomer;
    private LinearLayout llStoreCustomerList;
    private RecyclerView rvListSelect;
    private TextView tvStoreName;
    private RelativeLayout rlListSelectAll;


    private Activity mActivity;
    /**
     * Assigned in build() before initView() registers the item-click handler that dismisses it.
     */
    private CommonPopupWindow mPopupWindow;
    /**
     * Created in build() from the current sstore_id, so initView() must run after it to attach the
     * click handler.
     */
    private MyCustomerStoreAdapter mMyCustomerStoreAdapter;


    public CustomerTypeWindow(Activity mActivity, View layout) {
        this.mActivity = mActivity;
        this.layout = layout;

    }

    public CustomerTypeWindow(Activity mActivity) {
        this(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.popup_my_customer_type, null));
    }
    // 門店id
    private int sstore_id = 0;
    /**
     * 0 means the platform option, shown highlighted by initData(); any other value is a store id.
     * build() reads it for the adapter, so set it beforehand.
     */
    public CustomerTypeWindow setSstore_id(int sstore_id) {
        this.sstore_id = sstore_id;
        return this;
    }


    // 客户类型model
    private CustomerTypeModel mCustomerTypeModel;

    /**
     * Required before build(): build() passes its store list to the popup builder and initData()
     * reads its flags.
     */
    public CustomerTypeWindow setCustomerTypeModel(CustomerTypeModel mCustomerTypeModel) {
        this.mCustomerTypeModel = mCustomerTypeModel;
        return this;
    }

    private String mStrPlatformCustomer = "平台客户";
    private String mStrStoreName = "门店客户";
    /**
     * Both labels are written to their views only in initData(), so changes made after build() are
     * not shown.
     */
    public CustomerTypeWindow setStrPlatformCustomer(String mStrPlatformCustomer) {
        this.mStrPlatformCustomer = mStrPlatformCustomer;
        return this;
    }

    public CustomerTypeWindow setStrStoreName(String mStrStoreName) {
        this.mStrStoreName = mStrStoreName;
        return this;
    }
    public CustomerTypeModel getCustomerTypeModel() {
        return mCustomerTypeModel;
    }

    // 回调接口
    private CustomerTypeListener mCustomerTypeListener;
    public CustomerTypeWindow setCustomerTypeListener(CustomerTypeListener mCustomerTypeListener) {
        this.mCustomerTypeListener = mCustomerTypeListener;
        return this;
    }




    private View layout;


    /**
     * Order matters: the popup builder and initView() both need the adapter, and initData() writes
     * to views that initView() looks up.
     */
    public CommonPopupWindow build() {
        mMyCustomerStoreAdapter = new MyCustomerStoreAdapter(sstore_id);
        mPopupWindow = new ListPopupWindowBuilder(mActivity, layout)
                .setLiatData(getCustomerTypeModel().getStore_customer_list())
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setmBaseQuickAdapter(mMyCustomerStoreAdapter)
                .setItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dp2px(mActivity, 11),false))
                .setLayoutManager(new GridLayoutManager(mActivity, 2))
                .build();
        // Every dismissal ends here, including ones a selection triggers, so a choice reaches
        // selectStoreId before windowClose.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (mCustomerTypeListener != null) {
                            mCustomerTypeListener.windowClose();
                        }
                    }
                });

        initView();
        initData();

        return mPopupWindow;
    }

    private void initView() {
        rlListSelectAll =layout.findViewById(R.id.rl_list_select_all);
        llCustomerTypeContainer = layout.findViewById(R.id.ll_customer_type_container);
        llCustomerTypeContainer.setOnClickListener(this);
        llPlatformCustomer= layout.findViewById(R.id.ll_platform_customer);
        tvPlatformCustomer=  layout.findViewById(R.id.tv_platform_customer);
        tvPlatformCustomer.setOnClickListener(this);


        llStoreCustomerList = layout.findViewById(R.id.ll_store_customer_list);
        rvListSelect= layout.findViewById(R.id.rv_list_select);
        tvStoreName=layout.findViewById(R.id.tv_store_name);

        mMyCustomerStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list given to the popup builder, so tapping the second
                // cell stores list.get(1).getSstore_id().
                sstore_id=getCustomerTypeModel().getStore_customer_list().get(position).getSstore_id();
                if (mCustomerTypeListener != null) {
                    mCustomerTypeListener.selectStoreId(sstore_id);
                }
                mPopupWindow.dismiss();
            }
        });
    }

    private void initData() {

        // The platform label is red only while id 0 is selected and grey for any store id.
        if(sstore_id==0){
            tvPlatformCustomer.setTextColor(ContextCompat.getColor(mActivity,R.color.red));
            tvPlatformCustomer.setBackgroundResource(R.drawable.rectangle_pink_red_line_radius_5dp);
        }
        else{
            tvPlatformCustomer.setTextColor(ContextCompat.getColor(mActivity,R.color.text_gray_08));
            tvPlatformCustomer.setBackgroundResource(R.drawable.rectangle_gray02_no_line_radius_5dp);
        }

        // The platform row appears only when the flag is exactly 1, and the store section only
        // when Arith.hasList accepts the store list.
        if (mCustomerTypeModel.getIs_platform_customer() == 1) {
            llPlatformCustomer.setVisibility(View.VISIBLE);
        } else {
            llPlatformCustomer.setVisibility(View.GONE);
        }
        if (Arith.hasList(mCustomerTypeModel.getStore_customer_list())) {
            llStoreCustomerList.setVisibility(View.VISIBLE);
        } else {
            llStoreCustomerList.setVisibility(View.GONE);
        }

        ViewSetTextUtils.setTextViewText(tvPlatformCustomer,mStrPlatformCustomer);
        ViewSetTextUtils.setTextViewText(tvStoreName,mStrStoreName);

    }

    @Override
    public void onClick(View v) {

        // Only the platform label is handled; other views given this listener, such as the
        // container, fall to default and do nothing.
        switch (v.getId()) {
            case R.id.tv_platform_customer:

                //回调选中的id
                if (mCustomerTypeListener != null) {
                    // With a listener attached, resets the selection to 0, the platform value, and
                    // reports it.
                    sstore_id=0;
                    L.i("平台--->sstore_id="+sstore_id);
                    mCustomerTypeListener.selectStoreId(sstore_id);
                }
                if(mPopupWindow!=null){
                    mPopupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    public interface CustomerTypeListener {
        /**
         * 选择平台客户or门店客户之后的门店id
         */
        void selectStoreId(int sstore_id);


        /**
         * 窗口关闭
         */
        void windowClose();
    }
}
