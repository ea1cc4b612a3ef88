/*
 * Adapts ServicePopupWindowNew to its own callback and outside-click interfaces. The parent's
 * two-argument selection callback is wrapped so it calls the caller's three-argument one, adding
 * the cate_id given at construction.
 */
package com.bridevio.icar.popwindow;

import android.content.Context;
import android.view.View;

/**
 * 服务分类面板（由页面放在筛选栏下方）：列出 cate_id 的子分类，选中后回调
 * selectService(分类名, 分类 id, cate_id)
 */
public class ServicePopWindow111 extends ServicePopupWindowNew {

    public ServicePopWindow111(Context context, final CallBack callBack, final String cate_id) {
        super(context, cate_id);
        setCallBack(new ServicePopupWindowNew.CallBack() {
            @Override
            public void selectService(String cateId, String cateName) {
                // The order changes here: the parent passes id then name, while the caller gets
                // name, then id, then the parent cate_id.
                callBack.selectService(cateName, cateId, cate_id);
            }
        });
    }

    /** 分类为空时重新加载 */
    public void loadData() {
        // Simply hands off to the parent's sureData.
        sureData();
    }

    public void setOnOutsideClickListener(final OnOutsideClickListener listener) {
        // The wrapper lets callers depend only on this class's listener type.
        super.setOnOutsideClickListener(new ServicePopupWindowNew.OnOutsideClickListener() {
            @Override
            public void onOutsideClick(View v) {
                listener.onOutsideClick(v);
            }
        });
    }

    public interface CallBack {
        void selectService(String left, String right, String left_cate_id);
    }

    public interface OnOutsideClickListener {
        void onOutsideClick(View v);
    }
}
