/*
 * Shows a two-list picker. The left list holds the lines passed to setData, and picking one loads
 * that line's models from the cars_info endpoint into the right list. Picking a model reports the
 * joined name and both ids through CallBack.selectInfo and closes the window. Replies are parsed
 * into rightCells inside an AsyncListener and handed to the handler as what 1 or what 0, which
 * refreshes the right adapter and closes the loading dialog. Swiping right on the left list
 * dismisses the window; swiping right on the right list hides that list until the next successful
 * load.
 */
package com.bridevio.icar.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridevio.common.dialog.LoadingDialog;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.CarBrandLeftAdapter;
import com.bridevio.icar.adapter.CarBrandRightAdapter;
import com.bridevio.icar.entry.OneText;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.view.SlidingListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarModelsPopwindow extends PopupWindow implements SlidingListView.CallBack {

    public interface CallBack {

        public void selectInfo(String lineModelName, String familyName, String line_id, String model_id);
    }

    View v_line;
    TextView tv_title;
    SlidingListView lv_left, lv_right;
    CarBrandLeftAdapter leftAdapter;
    CarBrandRightAdapter rightAdapter;
    private boolean is_right_show = true;
    List<OneText> leftCells = new ArrayList<OneText>();
    List<OneText> rightCells = new ArrayList<OneText>();
    /**
     * line_id is the id of the selected left row and model_id is the id of the tapped right row.
     * Both start empty.
     */
    String line_id = "";
    String model_id = "";
    LoadingDialog loadingDialog;
    private String leftText = "";

    private Context mContext;
    CallBack mCallBack;

    /**
     * initView creates the adapters and list views, so setData can only be called once
     * construction is finished.
     */
    public CarModelsPopwindow(Context context, CallBack callBack) {
        super(context);
        mContext = context;
        mCallBack = callBack;
        initView(context);
        loadingDialog = new LoadingDialog(context, null, false);
    }

    /**
     * Replaces the left list, marks its first row selected and loads that row's models at once.
     * The first get(0) runs outside the try, so an empty list throws IndexOutOfBoundsException to
     * the caller, while exceptions inside the try are swallowed.
     */
    public void setData(String brandName, List<OneText> leftCells) {
        tv_title.setText("已选车型:" + brandName);
        this.leftCells = leftCells;
        leftCells.get(0).setSelected(true);
        leftAdapter.update(leftCells);
        leftAdapter.notifyDataSetChanged();
        try {
            leftText = leftCells.get(0).getName();
            getCarinfo(leftCells.get(0).getId());
            line_id = leftCells.get(0).getId();
        } catch (Exception e) {

        }
    }

    /**
     * 获取车系下车型
     *
     * @param model_id
     */
    private void getCarinfo(String model_id) {
        // Only the handler dismisses this dialog, and every path through the listener below sends
        // it a message.
        loadingDialog.show();
        HashMap<String, Object> mHashMap = new HashMap<String, Object>();
        mHashMap.put("model_id", model_id);
        // model_id is sent as a POST field. A reply with errcode "0" carries its models under
        // data.cars_infos. Each model gives infos_id as the row id and infos_name as the row name.
        HttpRequest.getInstance().request(Constants.URL_EVI_MALL_API_VAUE + "/index/cars_info", "POST", mHashMap.entrySet(), mContext, new AsyncListener() {
            @Override
            public void onComplete(String values) {
                // Cleared on every reply, before errcode is checked, and on a failed request.
                rightCells.clear();
                L.v(values);
                try {
                    JSONObject jsonObject = new JSONObject(values);
                    if (jsonObject.getString("errcode").equals("0")) {
                        // getString returns the value's JSON text whether cars_infos is a nested
                        // array or a string holding one, and new JSONArray parses either form.
                        JSONArray jsonArray = new JSONArray(jsonObject.getJSONObject("data").getString("cars_infos"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            OneText rightCell = new OneText();
                            rightCell.setId(jsonArray.getJSONObject(i).getString("infos_id"));
                            rightCell.setName(jsonArray.getJSONObject(i).getString("infos_name"));
                            rightCells.add(rightCell);
                        }
                        // rightCells is filled here, but the adapter only gets the list in
                        // handleMessage case 1.
                        sendToHandler(1, "成功");
                    } else {
                        sendToHandler(0, jsonObject.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendToHandler(0, "解析异常");
                }
            }

            @Override
            public void onException(Object exceptionInfo) {
                rightCells.clear();
                sendToHandler(0, "网络异常");
            }
        });
    }

    /**
     * Built without a looper argument, so messages run on the thread that constructs this window.
     * what 1 shows the loaded models and what 0 toasts msg.obj and shows the emptied list; both close
     * the loading dialog.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtil.showToast(mContext, msg.obj.toString());
                    // The cleared rightCells is drawn empty. Visibility is left unchanged, so a
                    // right list hidden by a swipe stays hidden after an error.
                    rightAdapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                    break;
                case 1:
                    // A successful load undoes the hide done in onRightSliding.
                    lv_right.setVisibility(View.VISIBLE);
                    is_right_show = true;
                    rightAdapter.update(rightCells);
                    rightAdapter.notifyDataSetChanged();
                    loadingDialog.dismiss();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * msg becomes msg.obj, and case 0 shows it in a toast through toString.
     */
    public void sendToHandler(int what, String msg) {
        Message message = handler.obtainMessage();
        message.obj = msg;
        message.what = what;
        handler.sendMessage(message);
    }

    private void initView(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popwindow_car_models, null);
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        lv_left = (SlidingListView) contentView.findViewById(R.id.lv_left);
        lv_right = (SlidingListView) contentView.findViewById(R.id.lv_right);
        // Both lists report swipes to this window, and onRightSliding tells them apart by view id.
        lv_right.setCallBack(this);
        lv_left.setCallBack(this);
        v_line = contentView.findViewById(R.id.v_line);
        v_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        leftAdapter = new CarBrandLeftAdapter();
        rightAdapter = new CarBrandRightAdapter();
        leftAdapter.setLayoutInflater(LayoutInflater.from(context));
        // Both adapters start bound to the empty field lists. setData and the handler later supply
        // the real rows.
        leftAdapter.update(leftCells);
        lv_left.setAdapter(leftAdapter);
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: clear every flag, then mark the tapped row. line_id and
                // leftText are set before the request, and onItemClick in the right list reads
                // them when a model is chosen.
                for (int i = 0; i < leftCells.size(); i++) {
                    leftCells.get(i).setSelected(false);
                }
                leftCells.get(position).setSelected(true);
                leftAdapter.notifyDataSetChanged();
                line_id = leftCells.get(position).getId();
                leftText = leftCells.get(position).getName();
                getCarinfo(leftCells.get(position).getId());
            }
        });

        rightAdapter.setLayoutInflater(LayoutInflater.from(context));
        rightAdapter.update(rightCells);
        lv_right.setAdapter(rightAdapter);
        lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                model_id = rightCells.get(position).getId();
                // The first argument is the line name joined with the model name. familyName is
                // always empty.
                mCallBack.selectInfo(leftText + rightCells.get(position).getName(), "", line_id, model_id);
                dismiss();
            }
        });
        this.setContentView(contentView);
        this.setWidth(LayoutParams.WRAP_CONTENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // With an empty BitmapDrawable as background, plus focusable and outside-touchable, a
        // touch outside the window dismisses it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);
        this.setOutsideTouchable(true);
    }

    @Override
    public void onRightSliding(int viewId) {
        // Only right swipes act. On the left list a swipe closes the window, and on the right list
        // it only hides the list.
        switch (viewId) {
            case R.id.lv_left:
                dismiss();
                break;
            case R.id.lv_right:
                lv_right.setVisibility(View.GONE);
                is_right_show = false;
                break;
        }

    }

    /**
     * Left swipes are ignored on both lists.
     */
    @Override
    public void onLeftSliding(int viewId) {

    }

}
