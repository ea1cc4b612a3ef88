/*
 * Adjusts the tab views of a Material TabLayout by reading private fields through reflection.
 * reflex sets each tab's width to its text width and adds fixed 10dp side margins. setIndicator
 * keeps each tab's width and sets side margins from the space left around the text. Both rely on
 * internal field names of the TabLayout class in use and cast the tab container to LinearLayout.
 */
package com.bridevio.icar.mvp.utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.mvplibrary.utils.system_utils.DensityUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;

/**
 * <b>功能描述：tablayout多种设置 </b><br />
 */
public class TabLayoutUtil {

    /**
     * 通过反射拿到每个tab的 mTextView，
     * 将tab的宽度设为文字宽度，并设置左右间距为10dp
     * @param tabLayout
     */
    public static void  reflex(TabLayout tabLayout) {
        // 使用反射获取内部变量的方式实现 tab间隔的设置
        tabLayout.post(new Runnable() {
            // Posted to the view's message queue, so it runs on a later pass of the UI thread,
            // after the tab views are attached.
            @Override
            public void run() {
                try {
                    // 拿到tabLayout的第一个子view，即tab容器
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // 10dp converted to pixels once, before the loop.
                    int dp10 = DensityUtils.dp2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);//如果mTextViewField是私有的将它设为true

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the width set below covers the text alone.
                        tabView.setPadding(0, 0, 0, 0);

                        // 宽度为0时重新测量TextView的宽
                        int width = mTextView.getWidth();

                        if (width == 0) {
                            // measure(0, 0) passes UNSPECIFIED specs of size 0, so the text
                            // reports its natural width when layout has not run yet.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        // 设置tab左右间距为10dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // The tab is narrowed to its text width; the 10dp margins supply the gap
                        // between tabs.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }


     /**
      * Unlike reflex, this runs synchronously when called and reads fields named
      * slidingTabIndicator and textView. Tabs that are not yet laid out are measured with
      * unspecified specs.
      */
     public static void setIndicator(TabLayout tabs) {
         //拿到tabLayout的slidingTabIndicator属性
         Class<?> tabLayout = tabs.getClass();
         Field tabStrip = null;
         try {
             tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
         } catch (NoSuchFieldException e) {
             e.printStackTrace();
         }
         tabStrip.setAccessible(true);//如果tabStrip是私有的将它设为true

         LinearLayout ll_tab = null;
         try {
             ll_tab = (LinearLayout) tabStrip.get(tabs);
         } catch (IllegalAccessException e) {
             e.printStackTrace();
         }

         for (int i = 0; i < ll_tab.getChildCount(); i++) {
             View child = ll_tab.getChildAt(i);

             Field mView = null;
             try {
                 mView = child.getClass().getDeclaredField("textView");
             } catch (NoSuchFieldException e) {
                 e.printStackTrace();
             }
             mView.setAccessible(true);
             TextView mTextView = null;
             try {
                 mTextView = (TextView) mView.get(child);
             } catch (IllegalAccessException e) {
                 e.printStackTrace();
             }
             child.setPadding(0, 0, 0, 0);
             //计算文字宽度
             int width = mTextView.getWidth();
             if (width == 0) {
                 mTextView.measure(0, 0);
                 width = mTextView.getMeasuredWidth();
             }
             // The tab's own width, measured the same way when layout has not run, is the space
             // the text sits in.
             int childWidth = child.getWidth();
             if (childWidth == 0) {
                 child.measure(0, 0);
                 childWidth = child.getMeasuredWidth();
             }
             //设置tab左右间距
             LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
             //左右间隔
             int spareWidth = childWidth  - width;
             // Integer division truncates. Example: child 300px, text 120px gives spareWidth = 180 and a
             // margin of 60px on each side; spareWidth = 100 gives 33.
             int margin = spareWidth/3;
             // Both sides get the same third of the spare width, so the last third is not used as
             // margin.
             params.leftMargin = margin;
             params.rightMargin = margin;
             // setLayoutParams requests a new layout so the margins take effect.
             child.setLayoutParams(params);
         }
    }


}
