/*
 * Shows a minimal share popup: it inflates the share layout and wires only the cancel button,
 * which dismisses it. The constructor sets the content view at once. Window sizing, focus,
 * background, outside-touch handling and the cancel listener are set in initUI, which is handed to
 * BaseHandler.sendEmptyMessage as a Delay callback rather than called directly.
 */
package com.bridevio.icar.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.bridevio.icar.R;
import com.bridevio.icar.entry.Service;
import com.bridevio.icar.util.BaseHandler;

public class SharePopwindow extends PopupWindow implements View.OnClickListener {

    private View contextView;
    private Button btn_cancel;
    private Context ctx;
    private Service service;
    private SoftwareSharePopBack callbacks;

    public interface SoftwareSharePopBack {
        public void softwareSharePopBack();
    }

    public SharePopwindow(Context mContext, Service svc, SoftwareSharePopBack callback) {
        super(mContext);
        this.ctx = mContext;
        this.callbacks = callback;
        this.service = svc;

        initView(mContext);

        // Sets the content right away, so the window has content even before the initUI callback
        // runs; initUI sets the same view again.
        setContentView(contextView);
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contextView = inflater.inflate(R.layout.popwindow_share, null);

        BaseHandler.sendEmptyMessage(new BaseHandler.Delay() {
            @Override
            public void onDelay() {
                initUI();
            }
        });
    }

    private void initUI() {
        btn_cancel = (Button) contextView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);

        setContentView(contextView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);

        // A non-null background together with setOutsideTouchable(true) is what lets a touch
        // outside the window dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());

        this.setTouchable(true);
        this.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                this.dismiss();
                break;

            default:
                break;
        }
    }
}
