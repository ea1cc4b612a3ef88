package com.bridevio.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bridevio.im.util.EmojiconStringHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：表情图片表里的笑脸（U+1F600 至 U+1F64F）
 */
public class SmileyPanel extends FrameLayout {

    private EmojiGrid.OnEmojiItemClickListener mListener;

    public SmileyPanel(Context context) {
        super(context);
    }

    public SmileyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnEmojiItemClickListener(EmojiGrid.OnEmojiItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The panel is about to show: the grid is built on its first showing.
     */
    public void onResume() {
        if (getChildCount() > 0) {
            return;
        }
        List<Integer> faces = new ArrayList<>();
        for (int codePoint = 0x1f600; codePoint <= 0x1f64f; codePoint++) {
            if (EmojiconStringHandler.getEmojiResource(getContext(), codePoint) != 0) {
                faces.add(codePoint);
            }
        }
        addView(new EmojiGrid(getContext(), 0, faces, mListener));
    }

    /**
     * The panel is hidden: the grid stops scrolling and keeps its place for the next showing.
     */
    public void onPause() {
        if (getChildCount() > 0) {
            ((EmojiGrid) getChildAt(0)).smoothScrollBy(0, 0);
        }
    }
}
