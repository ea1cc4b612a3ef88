/*
 * Lists refund details for one package order, page by page, and lets the user apply for a refund
 * again. getInstance stores order_id in the arguments; initUIWidget reads it and binds an adapter
 * over the shared datas list. request posts page, token and order_id to refund_detail, and
 * parseData replaces the rows on pull-down or appends them on pull-up, advancing page only when a
 * page has rows. The adapter's callBack opens a yes/no dialog, and confirm posts
 * again_apply_refund, reloading from page 1 when errcode is 0.
 */
package com.bridevio.icar.activity.mine;

import android.graphics.Color;
import android.os.Bundle;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.adapter.ComboPayBackDetailFragmentAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.dialog.TextViewDialog;
import com.bridevio.icar.entry.PayBackDetailListData;
import com.bridevio.icar.fragment.ListFragment;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.ToastUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ComboPayBackDetailFragment extends ListFragment
		implements ComboPayBackDetailFragmentAdapter.CallBack,com.bridevio.icar.dialog.TextViewDialog.Callback{
	private ComboPayBackDetailFragmentAdapter comboPayBackDetailFragmentAdapter;
	/**
	 * Shared with the adapter through update; parseData clears or appends to this same list.
	 */
	private List<PayBackDetailListData.Data.DataCell> datas = new ArrayList<PayBackDetailListData.Data.DataCell>();
	private TextViewDialog textViewDialog;
	private String order_id;

	/**
	 * Use this factory: initUIWidget reads "order_id" from the arguments, and without them
	 * getArguments() would be null.
	 */
	public static ComboPayBackDetailFragment getInstance(String order_id) {
		ComboPayBackDetailFragment listFragment = new ComboPayBackDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("order_id",order_id);
		listFragment.setArguments(bundle);
		return listFragment;
	}

	@Override
	protected void initUIWidget() {
		super.initUIWidget();
		order_id = getArguments().getString("order_id");
		comboPayBackDetailFragmentAdapter = new ComboPayBackDetailFragmentAdapter();
		comboPayBackDetailFragmentAdapter.setLayoutInflater(getLayoutInflater(null));
		comboPayBackDetailFragmentAdapter.update(datas);
		comboPayBackDetailFragmentAdapter.setContext(getActivity());
		lv_list.setAdapter(comboPayBackDetailFragmentAdapter);
		comboPayBackDetailFragmentAdapter.setCallBack(this);
		// Both pull-down refresh and pull-up loading are on; each ends in request with isPullDown
		// set accordingly.
		layout_refresh.setEnablePullBottom(true);
		layout_refresh.setEnablePullTorefresh(true);
	}


	@Override
	protected void request(final boolean isPullDown) {
		super.request(isPullDown);
		HashMap mHashMap = new HashMap();
		String url = Constants.URL_EVI_CAR_API2_VAUE+"/MyPackageOrder/refund_detail/";
		// page counts loaded pages. Pull-down resets it and asks for page 1; a pull-up with page 2
		// asks for page 3.
		if (isPullDown) {
			page = 0;
		}
		mHashMap.put("page", isPullDown ? 1 : page + 1);
		// The stored token, or an empty string when none is saved.
		mHashMap.put("token", PreferenceUtils.getString(MyApplication.getInstance(), "token", ""));
		mHashMap.put("order_id", order_id);
		HttpBase.doTaskPostToString(getActivity(), url, mHashMap, new HttpBase.OnResult() {

			@Override
			public void onSuccess(Object rs) {
				// Both refresh indicators are ended whichever gesture started the request.
				layout_refresh.onHeaderRefreshComplete();
				layout_refresh.onFooterRefreshComplete();
				try {
					parseData((String) rs, isPullDown);
				}catch (Exception e){
					e.printStackTrace();
					ToastUtil.showToast(getActivity(), "解析异常");
					if(datas.size() == 0){
						setNoDataLayout(true, false, "网络异常,请刷新再试");
					}
				}
			}

			@Override
			public void onFail(String rs) {
				layout_refresh.onHeaderRefreshComplete();
				layout_refresh.onFooterRefreshComplete();
				ToastUtil.showToast(rs);
				if(datas.size() == 0){
					setNoDataLayout(true, false, "网络异常,请刷新再试");
				}
			}
		});
	}

	/**
	 * 解析数据
	 * 
	 * @param rs
	 * @param isPullDown
	 */
	private void parseData(String rs, final boolean isPullDown) {

		Gson parser = new Gson();
		PayBackDetailListData evaluationData = parser.fromJson(rs, PayBackDetailListData.class);

		// errcode 0 means the page was served; any other code goes to the error branch below.
		if (evaluationData.errcode == 0) {
			if (evaluationData.data.data.size() == 0) {
				// An empty first page clears the list and shows the empty state; an empty later
				// page only shows a toast when rows exist, and page stays the same.
				if (isPullDown) {
					datas.clear();
					comboPayBackDetailFragmentAdapter.update(datas);
					comboPayBackDetailFragmentAdapter.notifyDataSetChanged();
					setNoDataLayout(false, true, "暂无数据");
				} else {
					if (datas.size() != 0 && !isPullDown) {
						ToastUtil.showToast(getActivity().getApplicationContext(), "没有更多数据了");
					}
				}
			} else {
				// page only advances for a page with rows, so the next pull-up asks for the
				// following one.
				page++;
				setNoDataLayout(false, false,"");
				if (isPullDown) {
					datas.clear();
					datas.addAll(evaluationData.data.data);
					comboPayBackDetailFragmentAdapter.update(datas);
					comboPayBackDetailFragmentAdapter.notifyDataSetChanged();
				} else {
					datas.addAll(evaluationData.data.data);
					comboPayBackDetailFragmentAdapter.update(datas);
					comboPayBackDetailFragmentAdapter.notifyDataSetChanged();
				}
			}
		} else {
			// On error the error layout shows for a pull-down or when no rows are shown; during a
			// pull-up with rows present, the rows stay and nothing is shown.
			if (datas.size() == 0 || isPullDown) {
				setNoDataLayout(true, false, "网络异常,请刷新再试");
			} 
		}
	}

	@Override
	public void callBack() {
		showComfirePayBackDialog();
	}
	
	private void showComfirePayBackDialog(){
		// The dialog is built once and reused, with this fragment receiving confirm and cancel.
		if(textViewDialog == null){
			textViewDialog = new TextViewDialog(getActivity());
			textViewDialog.setTip("是否重新申请退款？", "否", "是");
			textViewDialog.setCallback(this);
			textViewDialog.setNagColor(Color.parseColor("#B1B1B1"));
			textViewDialog.setTitleColor(Color.parseColor("#B1B1B1"));
			textViewDialog.setPositiveColorNew(Color.parseColor("#FB7070"));
		}
		textViewDialog.show();
	}
	
	private void summitPayBackRequest(){
		HashMap<String,String> mHashMap = new HashMap<String,String>();
		String url = Constants.URL_EVI_CAR_API2_VAUE + "/MyPackageOrder/again_apply_refund/";
		mHashMap.put("token", PreferenceUtils.getString(MyApplication.getInstance(), "token", ""));
		mHashMap.put("order_id",order_id);
		HttpBase.doTaskPostToString(getActivity(), url, mHashMap, new HttpBase.OnResult() {

			@Override
			public void onSuccess(Object rs) {
				try {
					JSONObject jsonObject = new JSONObject((String)rs);
					// Only errcode 0 reloads the list from page 1; other codes give no message.
					if(jsonObject.getInt("errcode")== 0){
						ToastUtil.showToast(getActivity().getApplication(), "提交成功");
						request(true);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String rs) {
				ToastUtil.showToast(getActivity().getApplication(), rs);
			}
		});
	}


	@Override
	public void confirm() {
		// The user chose yes, so the new refund application is sent.
		summitPayBackRequest();
	}

	@Override
	public void cancel() {
		textViewDialog.dismiss();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume sets the header to refreshing.
		layout_refresh.headerRefreshing();
	}
}
