/*
 * A GridView that measures tall enough to lay out every item, instead of scrolling within a fixed
 * height.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.bridevio.icar.util.L;

public class HomeGridView extends GridView {

    public HomeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        L.v(attrs);
    }
    
    @Override  
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
          
        /** 
         * 高度展开,显示全部条目 
         */  
        int expandSpec = View.MeasureSpec.makeMeasureSpec( 
                Integer.MAX_VALUE >> 3, View.MeasureSpec.AT_MOST);
        L.v(widthMeasureSpec+";"+expandSpec);
        super.onMeasure(widthMeasureSpec, expandSpec);  
          
    }  

}
