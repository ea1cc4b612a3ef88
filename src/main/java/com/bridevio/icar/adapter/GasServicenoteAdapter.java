/*
 * Shows a gas-card help list as an expandable list. Each question is a group numbered from 1, and
 * its single child is the answer at the same index. Rows are plain TextViews built in code by
 * row(), at 16sp for questions and 14sp for answers. The question at mExpandPosition is drawn
 * bold; the caller sets that position and refreshes the list.
 */
package com.bridevio.icar.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * 加油卡服务说明：每个问题一组，展开显示它的回答；展开的问题加粗
 */
public class GasServicenoteAdapter extends BaseExpandableListAdapter {

    private final String[] mQuestion;
    private final String[] mAnswer;
    /**
     * -1 matches no group, so no question is bold until setmExpandPosition is called.
     */
    private int mExpandPosition = -1;

    public GasServicenoteAdapter(String[] question, String[] answer) {
        mQuestion = question;
        mAnswer = answer;
    }

    /**
     * Nothing is redrawn here; the new bold row shows on the next redraw.
     */
    public void setmExpandPosition(int expandPosition) {
        mExpandPosition = expandPosition;
    }

    @Override
    public int getGroupCount() {
        return mQuestion.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every question has exactly one child, its answer.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mQuestion[groupPosition];
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // mAnswer is indexed by group, so it needs at least as many entries as mQuestion.
        return mAnswer[groupPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Always 0, since each group has only child 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView tv = row(convertView, parent, 16);
        // Position 0 is shown as "1. ", position 1 as "2. ", and so on.
        tv.setText((groupPosition + 1) + ". " + mQuestion[groupPosition]);
        tv.setTypeface(null, groupPosition == mExpandPosition ? Typeface.BOLD : Typeface.NORMAL);
        return tv;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView tv = row(convertView, parent, 14);
        tv.setText(mAnswer[groupPosition]);
        return tv;
    }

    private static TextView row(View convertView, ViewGroup parent, int textSize) {
        // A recycled view is reused only when it is a TextView; otherwise a new one is made.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        // This is 12dp in pixels: at density 2.0 it is 24, which gives a 72-pixel left padding and
        // 24 on the other sides.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        tv.setPadding(padding * 3, padding, padding, padding);
        tv.setTextSize(textSize);
        return tv;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
