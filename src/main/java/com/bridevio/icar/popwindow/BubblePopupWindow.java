/*
 * Shows a full-width bubble with a close icon and a bonus icon, and passes taps on them to the
 * OnResultListener given to setListener. If the bonus icon's drawable is a frame animation, it
 * starts in the constructor, stops in dismiss and starts again in showAsDropDown(View). The window
 * takes no focus and does not close on outside touches, so it closes through the close icon or a
 * dismiss call.
 */
package com.bridevio.icar.popwindow;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bridevio.icar.R;

public class BubblePopupWindow extends PopupWindow implements View.OnClickListener {

    private OnResultListener listener;
    private ImageView closeIcon;
    private ImageView bonusIcon;
    private AnimationDrawable animationDrawable;


    public BubblePopupWindow(Context context) {
        super(context);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_bubble, null);
        closeIcon = (ImageView) contentView.findViewById(R.id.close);
        bonusIcon = (ImageView) contentView.findViewById(R.id.bonus_icon);
        closeIcon.setOnClickListener(this);
        bonusIcon.setOnClickListener(this);
        Drawable d = bonusIcon.getDrawable();
        // The drawable comes from the layout. When it is not an AnimationDrawable,
        // animationDrawable stays null and every start and stop below is skipped.
        if(d instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable)d;
            animationDrawable.start();
        }
        this.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        // The alpha byte is 00, so the background is fully transparent and only the inflated
        // layout is seen.
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        this.setBackgroundDrawable(dw);
        this.setContentView(contentView);
    }

    public void setListener(OnResultListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.close:
                // onClose runs before dismiss, so the listener sees the window still showing. With
                // no listener set, neither tap has any effect.
                if(listener != null){
                    listener.onClose();
                    dismiss();
                }
                break;
            case R.id.bonus_icon:
                if(listener != null){
                    listener.onBonusClick();
                }
                break;

        }

    }

    public interface OnResultListener{
        void onClose();
        void onBonusClick();
    }

    @Override
    public void dismiss() {
        // Stops the frame animation when the window goes away; showAsDropDown starts it again on
        // the next show.
        if(animationDrawable != null) animationDrawable.stop();
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        if(animationDrawable != null) animationDrawable.start();
    }
}
