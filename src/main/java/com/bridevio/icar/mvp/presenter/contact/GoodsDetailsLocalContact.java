/*
 * Pairs a local presenter for goods detail UI work with a view that receives label strings and
 * built views. The presenter takes an Android Context and widgets directly. Unlike
 * GoodsDetailsContact, neither interface extends the base MVP types.
 */
package com.bridevio.icar.mvp.presenter.contact;

import android.content.Context;
import android.view.View;

import com.bridevio.icar.mvp.data.bean.GoodsModel;
import com.bridevio.icar.mvp.ui.view.FluidLayout;
import com.google.android.material.tabs.TabLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

/**
 * 商品详情
 */
public interface GoodsDetailsLocalContact {

    /**
     * Gets presenter results as plain objects: a list of label strings, or a ready View with its
     * FluidLayout layout params.
     */
    interface view{

        //标签展示
        void getLabelListSuccess(List<String> data);

        //占位展示
        void getFluidViewSuccess(View view, FluidLayout.LayoutParams flParams);

    }
    /**
     * The view has no callback for tabIndicator or selectStore. Only getLabelList and getFluidView
     * have matching view methods.
     */
    interface presenter {

        //TabLayout下划线设置
        void tabIndicator(Context context, TabLayout tabLayout);

        /**
         * Takes the text for a placeholder view. The built View and its params come back through
         * getFluidViewSuccess.
         */
        void getFluidView(Context context, String content);

        //获取标签
        void getLabelList(GoodsModel goodsModel, boolean isDistributionGoods);

        //标签下展开
        void selectStore(Context context,int source_type,int edit_flag,String sstore_ids,String goods_id,String spu_id,String vehicle_id, RxPermissions rxPermissions);

    }
}
