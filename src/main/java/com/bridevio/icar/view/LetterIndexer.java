/*
 * A MyLetterListView whose letters are A to Z with no # entry. It passes the touched letter with
 * its index, and the letter under the finger at release, to one listener.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 品牌列表的字母索引条（A-Z），回调字母和它的序号，抬起时也回调
 */
public class LetterIndexer extends MyLetterListView {

    public interface OnTouchLetterChangedListener {
        void onTouchLetterChanged(String s, int index);

        void onTouchActionUp(String s);
    }

    private OnTouchLetterChangedListener mListener;

    public LetterIndexer(Context context) {
        this(context, null);
    }

    public LetterIndexer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces the inherited list, so index 0 is A; touching the 26th slot gives Z with index
        // 25.
        letters = new String[26];
        for (int i = 0; i < 26; i++) {
            letters[i] = String.valueOf((char) ('A' + i));
        }
    }

    public void setOnTouchLetterChangedListener(OnTouchLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onLetter(String s, int index) {
        if (mListener != null) {
            mListener.onTouchLetterChanged(s, index);
        }
    }

    @Override
    protected void onLetterUp(String s) {
        if (mListener != null) {
            mListener.onTouchActionUp(s);
        }
    }
}
