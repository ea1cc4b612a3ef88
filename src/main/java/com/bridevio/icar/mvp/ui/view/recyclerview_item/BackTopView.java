/*
 * Image button that follows a RecyclerView. It shows itself once the list has scrolled more than
 * its own height, and on tap it jumps to the first item and hides. Visibility is recomputed on
 * every scroll callback. Until setRecyclerView is called the button just stays hidden.
 */
package com.bridevio.icar.mvp.ui.view.recyclerview_item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 回到顶部按钮：列表向下滚过一屏后显示，点击滚回顶部并隐藏
 */
public class BackTopView extends AppCompatImageView {

    private RecyclerView mRecyclerView;

    public BackTopView(Context context) {
        this(context, null);
    }

    public BackTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps a drawable given in XML and falls back to the system up arrow only when none was
        // set.
        if (getDrawable() == null)
            setImageResource(android.R.drawable.arrow_up_float);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no list attached, a tap only hides the button.
                if (mRecyclerView != null)
                    mRecyclerView.scrollToPosition(0);
                setVisibility(GONE);
            }
        });
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The scroll offset is compared with the list's own height; e.g. a 1200 px tall
                // list shows the button once the offset passes 1200 px.
                setVisibility(recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight() ? VISIBLE : GONE);
            }
        });
    }
}
