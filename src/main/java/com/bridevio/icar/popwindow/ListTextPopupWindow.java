/*
 * Popup with a fixed 150dp height and a transparent background that shows a list of strings and
 * reports the tapped row's position through CallBack. An empty list is shown as one placeholder
 * row, and a tap on that row reports -1.
 */
package com.bridevio.icar.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bridevio.common.util.PixelFormat;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.TextAdapter;

import java.util.List;

public class ListTextPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener {
    private View contextView;
    private ListView lv_content;
    private Context ctx;
    private TextAdapter textAdapter;
    private List<String> texts;
    private CallBack callBack;

    /**
     * The list is kept by reference, so the placeholder added in initView lands in the caller's
     * list; the list must be mutable when empty.
     */
    public ListTextPopupWindow(Context mContext, List<String> texts) {
        super(mContext);
        this.ctx = mContext;
        this.texts = texts;
        initView(mContext);
    }

    public interface CallBack {
        void onCallClick(int position);
    }

    /**
     * Must be called before the first tap, since onItemClick calls the callback without a null
     * check.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    private void initView(Context context) {
        LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contextView = mLayoutInflater.inflate(R.layout.layout_list_text_popup, null);
        lv_content = (ListView) contextView.findViewById(R.id.lv_content);
        lv_content.setOnItemClickListener(this);

        textAdapter = new TextAdapter();
        // The context is cast to Activity, so the popup can only be built from an Activity.
        textAdapter.setLayoutInflater(((Activity) context).getLayoutInflater());
        if (texts.isEmpty()) {
            texts.add("无搜索数据");
        }
        textAdapter.update(texts);
        lv_content.setAdapter(textAdapter);
        textAdapter.notifyDataSetChanged();
        setContentView(contextView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        // 150dp is converted to pixels for the current screen density.
        setHeight(PixelFormat.formatDipToPx(context, 150));
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setTouchable(true);
        setOutsideTouchable(true);
    }


    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The placeholder is known by its text in the first row; a real list whose first entry has
        // that text would also report -1.
        if ("无搜索数据".equals(texts.get(0))) {
            callBack.onCallClick(-1);
        } else {
            callBack.onCallClick(i);

        }
    }
}
