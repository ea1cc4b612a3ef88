/*
 * Shows one emoji group as a seven-column grid of image cells: one cell per code point in the
 * given list, plus a final delete cell. Each cell is a 40 dp square whose image comes from
 * EmojiconStringHandler. A click on an emoji cell turns its code point into a string with
 * Character.toChars and passes it to the listener with the group position. A click on the extra
 * cell calls onEmojiDelClick instead.
 */
package com.bridevio.im.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bridevio.im.util.EmojiconStringHandler;

import java.util.List;

/**
 * One group of emoji in a grid; the last cell deletes a character.
 */
public class EmojiGrid extends GridView {

    public interface OnEmojiItemClickListener {
        void onEmojiItemClick(int groupPosition, String emoji);

        void onEmojiDelClick();
    }

    public EmojiGrid(Context context, final int groupPosition, final List<Integer> codePoints, final OnEmojiItemClickListener listener) {
        super(context);
        setNumColumns(7);
        final int size = (int) (getResources().getDisplayMetrics().density * 40);
        setAdapter(new BaseAdapter() {
            public int getCount() {
                // One more than the list so the delete cell always exists; an empty list gives a
                // grid with only the delete cell.
                return codePoints.size() + 1;
            }

            public Object getItem(int position) {
                return position < codePoints.size() ? codePoints.get(position) : null;
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled view can be cast straight to ImageView because every cell this
                // adapter creates is one.
                ImageView view = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                view.setLayoutParams(new LayoutParams(size, size));
                view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (position < codePoints.size()) {
                    view.setImageResource(EmojiconStringHandler.getEmojiResource(getContext(), codePoints.get(position)));
                } else {
                    view.setImageResource(android.R.drawable.ic_input_delete);
                }
                return view;
            }
        });
        setOnItemClickListener((parent, view, position, id) -> {
            if (listener == null) {
                return;
            }
            if (position < codePoints.size()) {
                // toChars gives a surrogate pair for code points above U+FFFF, so 0x1F604 becomes
                // a two-char string.
                listener.onEmojiItemClick(groupPosition, new String(Character.toChars(codePoints.get(position))));
            } else {
                listener.onEmojiDelClick();
            }
        });
    }
}
