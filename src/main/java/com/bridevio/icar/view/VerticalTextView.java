/*
 * Wraps the item-click listener of VerticalTextview so callers supply the narrower
 * OnItemClickCallBack, which receives only the clicked position.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bridevio.icar.mvp.ui.view.VerticalTextview;

/**
 * 首页资讯的垂直滚动文字：点击回调 OnItemClickCallBack
 */
public class VerticalTextView extends VerticalTextview {

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * callBack must not be null, because it is called without a check when an item is clicked.
     */
    public void setOnItemClickCallBack(final OnItemClickCallBack callBack) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                callBack.onVerticalItemClick(position);
            }
        });
    }

    public interface OnItemClickCallBack {
        void onVerticalItemClick(int position);
    }
}
