/*
 * An image view that tells an optional listener when a finger lands in a fixed region of its
 * measured area. Every touch is still passed on to the normal ImageView handling.
 */
package com.bridevio.icar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class DiYIDiImageView extends ImageView {
    public DiYIDiImageView(Context context) {
        super(context);
    }

    public DiYIDiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            int height=getMeasuredHeight()*3/10;
            int width = getMeasuredWidth() *4/10;
            int centerWidth = getMeasuredWidth() * 2 / 7;
            int downy=0;
            int downx=0;
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    downx=(int) (event.getX()+0.5f);
                    downy=(int) (event.getY()+0.5f);
                    // The hit region starts at 40% of the width and 30% of the height and is a
                    // square whose side is 2/7 of the width. Example: a 700×1000 view accepts x
                    // from 280 to 480 and y from 300 to 500.
                    if (downx>=width&&downx<=width+centerWidth){
                        if (downy>=height&&downy<=height+centerWidth){
                            if (clickListener!=null){
                                clickListener.clickDi();
                            }
                        }
                    }
                    break;
            }
            // Returning the superclass result keeps normal click handling working alongside the
            // region callback.
            return  super.onTouchEvent(event);
    }


    private OnDiClickListener clickListener;

    public void setOnDiClickListener(OnDiClickListener clickListener){
        this.clickListener=clickListener;
    }


    public interface OnDiClickListener{
        void clickDi();
    }

}
