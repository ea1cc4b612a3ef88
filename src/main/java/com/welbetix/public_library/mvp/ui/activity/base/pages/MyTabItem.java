/*
 * Builds and restyles the custom view shown inside one tab. getTabView inflates the layout and
 * binds the child views that every later call uses, so it must run first. setSelectStatic applies
 * one of three looks chosen by showType at construction, and the badge, divider and width setters
 * change the bound views directly. Colors are stored as resource ids and resolved with
 * ContextCompat when a look is applied.
 */
package com.welbetix.public_library.mvp.ui.activity.base.pages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welbetix.public_library.R;
import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.example.mvplibrary.utils.view_and_string_utils.ViewSetTextUtils;

public class MyTabItem {

    private TextView tv_item;
    private TextView tv_item_num;

    private String mTabText;
    private Context context;

    /**
     * 选中与未选中时的字体颜色
     */
    private int selectTextColor;
    private int unSelectTextColor;

    private int selectBackgroundColor;
    private int unSelectBackgroundColor;

    private boolean isFirst = false;
    private LinearLayout ll_tab;


    /**
     * showType chooses the selected text color resource: red for 1 and 3, white for 2, and it
     * stays 0 for any other value; unselected text and both backgrounds start from fixed
     * resources.
     */
    public MyTabItem(Context context, String string, int showType) {
        mTabText = string;
        this.context = context;
        this.showType = showType;
        if (showType == 1) {
            selectTextColor = R.color.red;
        } else if (showType == 2) {
            selectTextColor = R.color.white;
        } else if (showType == 3) {
            selectTextColor = R.color.red;
        }
        unSelectTextColor = R.color.text_black;
        selectBackgroundColor = R.color.red;
        unSelectBackgroundColor = R.color.white;
    }


    private View v_line;

    /**
     * Each call inflates a fresh view and rebinds the fields, so this item then controls only the
     * most recent view.
     */
    public View getTabView() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tab, null);
        tv_item = view.findViewById(R.id.tv_item);
        vItemSelect = view.findViewById(R.id.v_item_select);
        vItemSelect.setVisibility(View.GONE);
        tv_item_num = view.findViewById(R.id.tv_item_num);
        ll_tab = view.findViewById(R.id.ll_tab);
        v_line = view.findViewById(R.id.v_line);
        ViewSetTextUtils.setTextViewText(tv_item, mTabText);
        return view;
    }


    private View vItemSelect;
    private int showType;

    /**
     * Type 1 changes only the text color. Type 2 also swaps the tab background and hides the
     * divider when selected, showing it when unselected unless this is the first item. Type 3
     * shows a red underline whose height is showTypeheight in dp, and whose width matches the text
     * once the text has been measured.
     */
    public void setSelectStatic(boolean isSelect) {

        if (showType == 1) {
            if (isSelect) {
                tv_item.setTextColor(ContextCompat.getColor(context, selectTextColor));
            } else {
                tv_item.setTextColor(ContextCompat.getColor(context, unSelectTextColor));
            }
        } else if (showType == 2) {
            if (isSelect) {
                tv_item.setTextColor(ContextCompat.getColor(context, selectTextColor));
                ll_tab.setBackgroundColor(ContextCompat.getColor(context, selectBackgroundColor));
                v_line.setVisibility(View.GONE);
            } else {
                tv_item.setTextColor(ContextCompat.getColor(context, unSelectTextColor));
                ll_tab.setBackgroundColor(ContextCompat.getColor(context, unSelectBackgroundColor));
                if (!isFirst) {
                    v_line.setVisibility(View.VISIBLE);
                }

            }
        } else if (showType == 3) {
            if (isSelect) {
                tv_item.setTextColor(ContextCompat.getColor(context, selectTextColor));
                vItemSelect.setBackgroundColor(ContextCompat.getColor(context,R.color.red));
                ViewGroup.LayoutParams layoutParams = vItemSelect.getLayoutParams();
                layoutParams.height = DensityUtils.dp2px(context,showTypeheight);
                // Before the first layout the text width is 0, so the underline keeps its width
                // from the layout file.
                if(tv_item.getWidth()!=0)
                layoutParams.width = tv_item.getWidth() ;
                vItemSelect.setLayoutParams(layoutParams);
                vItemSelect.setVisibility(View.VISIBLE);
            } else {
                tv_item.setTextColor(ContextCompat.getColor(context, unSelectTextColor));
                vItemSelect.setVisibility(View.GONE);
            }

        }


    }

    /**
     * Underline height in dp, e.g. 3 dp is 9 px at density 3.
     */
    int showTypeheight=3;
    public void setShowTypeheight(int showTypeheight) {
        this.showTypeheight = showTypeheight;
    }

    /**
     * 因item 内部写死控件的属性，所以动态设置更改
     *
     * @param num
     */
    public void setItemNum(int num, boolean showNum) {
        ViewGroup.LayoutParams layoutParams = tv_item_num.getLayoutParams();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layoutParams;

        if (num != -1) {
            ViewSetTextUtils.setTextViewText(tv_item_num, num + "");
            lp.width = DensityUtils.dp2px(context, 15);
            lp.height = DensityUtils.dp2px(context, 15);
        } else {
            ViewSetTextUtils.setTextViewText(tv_item_num, "");
            lp.width = DensityUtils.dp2px(context, 7);
            lp.height = DensityUtils.dp2px(context, 7);
        }


        if (showNum) {
            tv_item_num.setVisibility(View.VISIBLE);
        } else {
            tv_item_num.setVisibility(View.GONE);
        }
    }

    /**
     * @param isShow 显示
     */
    public void setShowLine(boolean isShow) {
        // The first item never shows the divider.
        if (isShow && !isFirst) {
            v_line.setVisibility(View.VISIBLE);
        } else {
            v_line.setVisibility(View.GONE);
        }
    }


    /**
     * Edits the existing layout params in place without reapplying them, so the size is used when
     * the view is next laid out, as when setFragment attaches it to a tab.
     */
    public void setViewWidth(int width, int height) {
        ViewGroup.LayoutParams layoutParams = ll_tab.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
    }

    /**
     * 设置选中的字体颜色
     */
    public void setSelectTextColor(int selectTextColor, int unSelectTextColor) {
        this.selectTextColor = selectTextColor;
        this.unSelectTextColor = unSelectTextColor;
    }

    /**
     * 设置选中的背景颜色
     */
    public void setSelectBackgroundColor(int selectBackgroundColor, int unSelectBackgroundColor) {
        this.selectBackgroundColor = selectBackgroundColor;
        this.unSelectBackgroundColor = unSelectBackgroundColor;
    }


    public void setFirst(boolean first) {
        isFirst = first;
    }
}
