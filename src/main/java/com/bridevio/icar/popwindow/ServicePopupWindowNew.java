/*
 * Builds a service-category picker as a plain view, not as a PopupWindow, which the host obtains
 * through getRootView and places itself. The constructor inflates the layout, wires the listeners
 * and starts a POST that fills one shared list of SvcCate rows shown through ServicePopuAdapter. A
 * row tap reports that category's id and name through CallBack and then marks only that row as
 * chosen. A tap on v_line is forwarded to OnOutsideClickListener. sureData asks again only while
 * the list is still empty.
 */
package com.bridevio.icar.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bridevio.common.http.HttpBase;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.ServicePopuAdapter;
import com.bridevio.icar.entry.SvcCate;
import com.bridevio.icar.entry.SvcCateList;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class ServicePopupWindowNew implements View.OnClickListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

	private Context mContext;
	private View view;
	private ListView mListView;
	private RelativeLayout ll_page;
	private ProgressBar pb_loading;
	private String cate_id;

	private ServicePopuAdapter mAdapter;
	/**
	 * The adapter holds this same list, so it is changed in place (clear, addAll, flag writes) and
	 * never reassigned; a new list object would not reach the adapter.
	 */
	private ArrayList<SvcCate> mList;
	private OnOutsideClickListener oListener;
	private CallBack callBack;
	private View v_line;

	public ServicePopupWindowNew(Context mContext,String cate_id) {
		this.mContext = mContext;
		this.cate_id = cate_id;
		initView();
		// initView must run first, because intData attaches the adapter to mListView and
		// requestData shows pb_loading; both are found in initView.
		intData();
	}

	private void initView() {
		view = LayoutInflater.from(mContext).inflate(
				R.layout.popupwindow_sortkeyword, null);
		mListView = (ListView) view.findViewById(R.id.lv_list);
		ll_page = (RelativeLayout) view.findViewById(R.id.ll_page);
		v_line = view.findViewById(R.id.v_line);
		pb_loading = (ProgressBar)view.findViewById(R.id.pb_loading);

		ll_page.setOnClickListener(this);
		v_line.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}

	private void intData() {
		mList = new ArrayList<SvcCate>();
		mAdapter = new ServicePopuAdapter(mContext, mList);
		mListView.setAdapter(mAdapter);
		requestData();
	}

	public void notifyDataSetChange() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reloads only when nothing has loaded yet, for example after a failed request or a non-zero
	 * errcode; a filled list is kept as is.
	 */
	public void sureData() {
		if (mList.isEmpty()) {
			requestData();
		}
	}

	private void requestData(){
		pb_loading.setVisibility(View.VISIBLE);
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		String url = Constants.URL_EVI_CAR_API2_VAUE +"/cate/cate_list";
		// The category id given to the constructor is the only POST parameter.
		mHashMap.put("cate_id", cate_id);
		HttpBase.doTaskPostToString(mContext, url, mHashMap, new HttpBase.OnResult() {
			@Override
			public void onSuccess(Object o) {
				pb_loading.setVisibility(View.GONE);
				Gson paser = new Gson();
				// The response body is parsed as SvcCateList. The shown rows change only when
				// errcode is 0.
				SvcCateList cateDatas = paser.fromJson((String) o, SvcCateList.class);
				// With a non-zero errcode the earlier list stays on screen with no message; the
				// spinner is already hidden.
				if(0==cateDatas.errcode){
					mList.clear();
					mList.addAll(cateDatas.data);
					// The first category starts out selected
					if (!mList.isEmpty()) {
						mList.get(0).isChose = true;
					}
					mAdapter.notifyDataSetChanged();
				}
			}
			@Override
			public void onFail(String rs) {
				pb_loading.setVisibility(View.GONE);
				ToastUtil.showToast(mContext, rs);
			}
		});
	}

	public View getRootView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_line:
			if (oListener != null) {
				oListener.onOutsideClick(v);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (callBack != null) {
			// The callback fires before the highlight changes, so the chosen row is still flagged
			// as before while it runs.
			callBack.selectService(mList.get(position).cate_id,
					mList.get(position).cate_name);
		}
		updateItemColor(position);
	}

	private void updateItemColor(int position) {
		// Example: with 4 rows and a tap at position 2, rows 0, 1 and 3 get isChose false and row
		// 2 gets true, so exactly one row is marked.
		for (int i = 0; i < mList.size(); i++) {
			if (i == position) {
				mList.get(i).isChose = true;
			} else {
				mList.get(i).isChose = false;
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	public void setOnOutsideClickListener(OnOutsideClickListener oListener) {
		this.oListener = oListener;
	}

	public interface OnOutsideClickListener {
		public void onOutsideClick(View v);
	}

	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	public interface CallBack {
		public void selectService(String cateId, String cateName);
	}
}
