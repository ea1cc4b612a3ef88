/*
 * Shows a popup that lists the payment modes fetched from the server and hands the one the user
 * taps back through PayModePopBack. The constructor stores the context, store and callback, then
 * builds the view, which also starts the request. The adapter is bound to the same modes list that
 * the request callback later fills, so the list stays empty until the response arrives and
 * notifyDataSetChanged runs. Tapping an entry, tapping above the panel or a routed click closes
 * the popup.
 */
package com.bridevio.icar.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridevio.icar.R;
import com.bridevio.icar.adapter.PayModeAdapter;
import com.bridevio.icar.entry.PayMode;
import com.bridevio.icar.entry.Store;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements both click interfaces so it can serve as the list's item listener and as a plain
 * click handler.
 */
public class PayModePopwindow extends PopupWindow implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private View contextView;
	private TextView tv_store_name;
	private ListView lv_pay_mode;
	/**
	 * Shared with the adapter created in initUI; responses append to this very list rather than
	 * replacing it.
	 */
	private List<PayMode> modes = new ArrayList<PayMode>();
	private PayModeAdapter adapter;
	private View ll_store;
	private Store store;
	private Context ctx;
	private PayModePopBack callback;

	public PayModePopwindow(Context mContext, Store storeInfo,
			PayModePopBack callback) {
		super(mContext);
		// These assignments must come before initView, because initUI reads store and ctx while
		// the view is being built.
		this.ctx = mContext;
		this.callback = callback;
		this.store = storeInfo;
		initView(mContext);
	}

	private void initView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.contextView = inflater.inflate(R.layout.popwindow_paymode, null);
		initUI();
		this.setContentView(contextView);
		// 设置宽度
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置高度
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置可获取焦点
		this.setFocusable(true);
		// 设置弹出窗口的动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置窗口的背景
		this.setBackgroundDrawable(dw);
		// 设置弹出窗体可触摸
		this.setTouchable(true);
		// 设置点击窗口以外的区域可关闭弹窗
		this.setOutsideTouchable(true);
		// 点击内容区域上方的空白处时关闭弹窗
		contextView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The touch y is in contextView coordinates, while getTop gives the panel's offset
				// inside its parent. A release above the panel's top edge therefore counts as a
				// tap on the dimmed area.
				int height = contextView.findViewById(R.id.dialog_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returns true for every event so touches on the content view are always consumed
				// here.
				return true;
			}
		});
	}

	private void initUI() {
		ll_store = contextView.findViewById(R.id.ll_store);
		tv_store_name = (TextView) contextView.findViewById(R.id.tv_store_name);
		tv_store_name.setText(store.store_name);
		lv_pay_mode = (ListView) contextView.findViewById(R.id.lv_pay_mode);
		lv_pay_mode.setOnItemClickListener(this);
		adapter = new PayModeAdapter(ctx, modes);
		lv_pay_mode.setAdapter(adapter);
		initLogic();
	}

	/**
	 * Takes a View visibility constant such as View.VISIBLE or View.GONE for the store row.
	 */
	public void setServerStoreVisibility(int i) {
		ll_store.setVisibility(i);
	}

	private void initLogic() {
		// The request carries a single parameter, is_app set to 1.
		HashMap<String, String> mHashMap = new HashMap<String, String>() {
			{
				put("is_app", "1");

			}
		};
		HttpRequest.getInstance().requestForResult(
				ctx,
				Constants.URL_EVI_CAR_API2_VAUE + "/pay/get_enable_payments/",
				mHashMap, new AsyncListener() {

					@Override
					public void onException(Object exceptionInfo) {
						L.v(exceptionInfo);
					}

					@Override
					public void onComplete(String values) {
						try {
							// The body must be a JSON array; each element is read as a string and
							// turned into one PayMode.
							JSONArray jsarr = new JSONArray(values);
							for (int i = 0; i < jsarr.length(); i++) {
								PayMode mode = new PayMode(jsarr
										.getString(i));
								modes.add(mode);
							}
							L.v(modes.size());
							// Needed because the adapter only redraws when told that the shared
							// list changed.
							adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, "GET", true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The popup closes before the callback runs; the callback fires only when the adapter
		// returns a non-null item.
		dismiss();
		PayMode mode = (PayMode) parent.getAdapter().getItem(position);
		if (mode != null) {
			callback.payModePopBack(mode);
		}
	}

	public interface PayModePopBack {
		void payModePopBack(PayMode mode);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

}
