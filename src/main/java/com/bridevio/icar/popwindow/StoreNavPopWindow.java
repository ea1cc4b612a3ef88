/*
 * Shows a full-width bottom sheet for a single store with a map button and an info button. The
 * constructor does all the setup: it fills the store name, wires both buttons and sets the window
 * options. A tap on either button dismisses the window and then reports 0 for map or 1 for info
 * through StoreNavPopBack. A touch released above the dialog_layout block also dismisses it.
 */
package com.bridevio.icar.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.Store;

public class StoreNavPopWindow extends PopupWindow implements View.OnClickListener {

    private View contextView;
    private TextView tv_store_name;
    private Button btn_store_map;
    private Button btn_store_info;
    private Context ctx;
    private StoreNavPopBack callback;
    private Store store;

    /**
     * st and back must be non-null. store_id and store_name are read immediately, and either
     * button tap calls back without checking for null.
     */
    public StoreNavPopWindow(Context mContext,Store st,StoreNavPopBack back) {
        super(mContext);
        ctx = mContext;
        callback = back;
        store = st;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contextView = inflater.inflate(R.layout.popwindow_store_nav, null);
        // The -1 sizes are MATCH_PARENT, but later calls replace them with a full width and a
        // WRAP_CONTENT height. The ColorDrawable set later also replaces the BitmapDrawable
        // background.
        this.setWidth(-1);
        this.setHeight(-1);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);
        this.setOutsideTouchable(true);

        tv_store_name = (TextView) contextView.findViewById(R.id.tv_store_name);
        // A store_id of "0" gets the "nearby available store" label prefix. Any other id,
        // including null, gets the plain "available store" prefix.
        if("0".equals(store.store_id)){
            tv_store_name.setText("附近可用门店:"+store.store_name);
        }else{
            tv_store_name.setText("可用门店:"+store.store_name);}
        btn_store_map = (Button) contextView.findViewById(R.id.btn_store_map);
        btn_store_map.setOnClickListener(this);
        btn_store_info = (Button) contextView.findViewById(R.id.btn_store_info);
        btn_store_info.setOnClickListener(this);
// 设置弹出窗体的View
        this.setContentView(contextView);
// 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
// 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
// 设置弹出窗体可点击
        this.setFocusable(true);
// 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
// 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
// 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
// contextView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contextView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // The top of dialog_layout is measured inside contextView's coordinates, the same
                // space as event.getY(). A release at y 100 with a top at 300 therefore counts as
                // outside and dismisses the window.
                int height = contextView.findViewById(R.id.dialog_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        StoreNavPopWindow.this.dismiss();
                    }
                }
                // Returning true consumes every touch on the root view, including those inside the
                // dialog area that do not dismiss.
                return true;
            }
        });
    }

    private void initUI(){
        tv_store_name = (TextView) contextView.findViewById(R.id.tv_store_name);
        tv_store_name.setText(store.store_name);
        btn_store_map = (Button) contextView.findViewById(R.id.btn_store_map);
        btn_store_map.setOnClickListener(this);
        btn_store_info = (Button) contextView.findViewById(R.id.btn_store_info);
        btn_store_info.setOnClickListener(this);
        setContentView(contextView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);

    }

    /**
     * 点击事件回调
     * @param view
     */
    @Override
    public void onClick(View view){

        switch (view.getId()){
            case R.id.v_bg :
                dismiss();
                break;
            case R.id.btn_store_map:
                // The window is dismissed before the callback runs, so the callback can open
                // another screen without the sheet still showing.
                dismiss();
                callback.storeNavPopBack(0);
                break;
            case R.id.btn_store_info:
                dismiss();
                callback.storeNavPopBack(1);
                break;
            default:
                break;
        }
    }

    public interface StoreNavPopBack{
        public void storeNavPopBack(int type);
    }


}
