/*
 * Shows one service store's details above a paged list of that store's services. The store is
 * taken from TBServiceStore.lastServiceStore and is used only when its id matches the SSTOREID
 * intent extra; otherwise the activity finishes at once. Pages of 10 items are fetched with
 * request index 68. httpResponse appends each page to myDataList and advances myDataCurrentPage.
 * The scroll listener asks for the next page once the list rests at its bottom and the page count
 * reported by the first item has not been reached.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.core.GeoPoint;
import com.bridevio.icar.utils.Universial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SStoreServiceList extends BaseActivity {

	private Context myContext = this;
	private GeoPoint ptCenter = null;
	private Resources rc;
	/**
	 * Replaced by a new instance on every request; httpResponse dismisses whichever instance is
	 * current.
	 */
	private DialogFragment progressDialog = new ICarDialogRunning();
	private int[] arrResId = { R.id.id_win_title_image };
	/**
	 * Starts at 0, so the first request is for page 1. It is advanced only after a response leaves
	 * myDataList non-empty, which means it also advances when a later page comes back empty.
	 */
	private int myDataCurrentPage;
	private ArrayList<TBSStroeService> myDataList;
	private ListView listView;
	private ACListAdapter acListAdapter;
	/**
	 * Keyed by image URL, so one entry exists per distinct logo URL, not per row.
	 */
	private Map<String, View> mapCacheView;
	private String sstoreId;
	private TBServiceStore currentServiceStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyContentView(R.layout.sstore_service_list);
		setHeaderTitle(R.string.title_activity_sstore_service_list);
		rc = getResources();
		mapCacheView = new HashMap<String, View>();

		sstoreId = getIntent().getStringExtra("SSTOREID");

		// Both conditions must hold, a non-empty extra and a cached store with the same id.
		// Otherwise the list, adapter and data are never set up and the activity finishes.
		if (sstoreId != null && !sstoreId.isEmpty()
				&& TBServiceStore.lastServiceStore != null) {
			currentServiceStore = TBServiceStore.lastServiceStore;
			if (currentServiceStore.getSstore_id().equals(sstoreId)) {
				listView = (ListView) findViewById(R.id.id_loader_list);
				listView.setOnScrollListener(ListScrollListener);
				myDataList = new ArrayList<TBSStroeService>();
				acListAdapter = new ACListAdapter();
				listView.setAdapter(acListAdapter);
				myDataCurrentPage = 0;
				setSStoreInfoUI(currentServiceStore);
				// The header is filled from the cached store before the first page request is
				// sent.
				httpGetData(myDataCurrentPage + 1);
				findViewAndSetListener(this.arrResId);
			} else {
				Debug.out("SStoreServiceList finish...2");
				this.finish();
			}
		} else {
			Debug.out("SStoreServiceList finish...1");
			this.finish();
		}
	}

	// Adapter for the store's service list
	private class ACListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return myDataList.size();
		}

		@Override
		public Object getItem(int position) {
			return myDataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout layout = null;

			// Rows are recycled through convertView; a new row is inflated without a parent only
			// when none is offered.
			if (convertView == null) {
				layout = (LinearLayout) getLayoutInflater().inflate(
						R.layout.item_bar_sstore_service_list, null);
			} else {
				layout = (LinearLayout) convertView;
			}

			TBSStroeService tbSStoreService = myDataList
					.get(position);
			TextView textView = null;

			textView = (TextView) layout.findViewById(R.id.id_sstore_service_name);
            textView.setText(tbSStoreService.getGoods_name());

			textView = (TextView) layout.findViewById(R.id.id_sstore_servcie_desc);
            textView.setText(tbSStoreService.getDescription());
            
			textView = (TextView) layout.findViewById(R.id.id_shop_price);
            textView.setText("现价:"+tbSStoreService.getShop_price_formated());
            
			TextView tv  = (TextView) layout.findViewById(R.id.id_market_price);
            tv.setText("原价:"+tbSStoreService.getMarket_price_formated()); 
            
			// OR-ing in the strike-through flag leaves it unchanged if a recycled row already has
			// it set, so the original price is always struck through.
			tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			
			ImageView img = (ImageView) layout.findViewById(R.id.id_sstore_service_icon);
            String logoUrl = tbSStoreService.getGoods_img();

			if (!logoUrl.isEmpty()) {
				// mapCacheView belongs to this activity and is recreated in each onCreate. Because it is keyed by
				// URL, a recycled row's image view replaces the earlier entry for the same URL.
				mapCacheView.put(logoUrl, img);
				Universial.getLoaer(getApplicationContext()).displayImage(logoUrl,
						img, Universial.options(getApplicationContext()));
			}
			return layout;
		}
	}

	private AbsListView.OnScrollListener ListScrollListener = new AbsListView.OnScrollListener() {
		boolean isBottomItem = false;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			// For example, with first visible row 5, 6 visible rows and 11 total rows, 5+6 >= 11,
			// so the list counts as at its bottom. An empty list never does.
			if ((firstVisibleItem + visibleItemCount >= totalItemCount)
					&& (totalItemCount > 0)) {
				isBottomItem = true;
			} else {
				isBottomItem = false;
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (isBottomItem) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (myDataList.size() == 0) {
						return;
					}
					// The total page count is read from the first loaded item. With a count of 3
					// and 2 pages loaded, page 3 is requested; once 3 pages are loaded, nothing
					// more is requested.
					int pgct = myDataList.get(0).getPage_count();

					if (myDataCurrentPage < pgct) {
						httpGetData((myDataCurrentPage + 1));
					}
				}
			}
		}
	};

	// http
	private void httpGetData(int pg) {
		progressDialog = new ICarDialogRunning();
		progressDialog.show(getFragmentManager(), "run");

		String lat = String.valueOf(Setting.gaodeLocation.getBDLag().latitude);
		String lng = String.valueOf(Setting.gaodeLocation.getBDLag().longitude);
		String urlStr = "";
		int requestId = 0;

		Debug.out("sstore_id = ", sstoreId);
		Debug.out("page=", pg);
		// Index 68 selects the URL and also tags the task, and httpResponse matches on that tag to
		// handle the result.
		requestId = 68;
		urlStr = Constant.getURL(requestId, myContext);

		HttpClientTask clientTask = new HttpClientTask(68);
		clientTask.setIsPost(false);

		// The endpoint URL travels as a "URL" pair alongside the query parameters: 10 items per
		// page, the store id and the page number.
		clientTask.execute(new NameValuePair[] {
				new BasicNameValuePair("URL", urlStr),
				new BasicNameValuePair("num", "10"), new BasicNameValuePair(
						"sstore_id", sstoreId), new BasicNameValuePair("page",
						String.valueOf(pg)) });
	}

	@Override
	public void httpResponse(String textResponse, int httpIndex) {

		// Any exception from dismiss is swallowed, so a response can still be processed whatever
		// state the progress dialog is in.
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception ex) {
			}
		}
		super.httpResponse(textResponse, httpIndex);

		TBHttpResponse tbHttpResponse = TBHttpResponse
				.parseHttpResponse(textResponse);

		if (tbHttpResponse == null) {
			return;
		}

		// Responses that fail to parse or that report a code other than 1 are dropped without
		// changing the list or the page counter.
		if (tbHttpResponse.getCode() != 1) {
			return;
		}

		switch (httpIndex) {
		case 68:
			if (tbHttpResponse.getCode() == 1) {
				ArrayList<TBSStroeService> list = TBSStroeService
						.parseSStroeServiceList(tbHttpResponse.getData());

				if (list.size() == 0) {
					Debug.out("ArrayList<TBSStroeService> list size ================== 0");
				}

				myDataList.addAll(list);

				// Only when nothing at all has been loaded is a no-data view inflated and added
				// into the list's container; later empty pages add nothing.
				if (myDataList.size() == 0) {
					RelativeLayout layout = (RelativeLayout) findViewById(R.id.id_loader_list_layout);

					if (layout != null) {
						View view = getLayoutInflater().inflate(
								R.layout.sstore_service_list_nodata, null);
						RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) layout
								.getLayoutParams();
						para.addRule(RelativeLayout.RIGHT_OF);
						layout.setLayoutParams(para);
						layout.addView(view);
					}
				} else {
					// The counter advances and the adapter is refreshed only while data exists.
					myDataCurrentPage++;
					acListAdapter.notifyDataSetChanged();
					Debug.out("++++myDataCurrentPage=", myDataCurrentPage);
				}
			}
			break;
		}

	}

	/**
	 * Each id is looked up in the body first and then in the header; ids found in neither get no
	 * listener.
	 */
	private void findViewAndSetListener(int[] arrid) {
		for (int i = 0; i < arrid.length; i++) {
			View view = null;

			view = baseViewBody.findViewById(arrid[i]);

			if (view == null) {
				view = baseViewHeader.findViewById(arrid[i]);
			}

			if (view == null) {
				Debug.out("nulll");
			} else {

				view.setOnClickListener(ViewClickLitener);
			}
		}
	}

	View.OnClickListener ViewClickLitener = new View.OnClickListener() {
		public void onClick(View v) {
			int rid = v.getId();
			Intent it = new Intent();
			switch (rid) {
			// The header's title image acts as a back button and closes the activity.
			case R.id.id_win_title_image:
				Debug.out("back....");
					finish();
					break;
			default:
				Debug.out("default");
				break;
			}
		}
	};

	private void setSStoreInfoUI(TBServiceStore tbServiceStore) {
		if (tbServiceStore == null) {
			return;
		}

		Debug.out("setSStoreInfoUI.....");
		TextView textView = null;
		String tmp;

		textView = (TextView) baseViewBody.findViewById(R.id.id_sstore_name);
		textView.setText(tbServiceStore.getSstore_name());

		// The phone shown is the first non-empty value among tel, contact_tel and contact_mobile;
		// if all three are empty, an empty string is passed on.
		tmp = tbServiceStore.getTel();

		if (tmp.isEmpty()) {
			tmp = tbServiceStore.getContact_tel();

			if (tmp.isEmpty()) {
				tmp = tbServiceStore.getContact_mobile();
			}
		}

		textView = (TextView) baseViewBody.findViewById(R.id.id_sstore_phone);
		textView.setText(Common.simplifyName(tmp));

		textView = (TextView) baseViewBody.findViewById(R.id.id_sstore_distance);
		textView.setText(tbServiceStore.getDistanceFmt() + "m");

		textView = (TextView) baseViewBody.findViewById(R.id.id_sstore_address);
		textView.setText(tbServiceStore.getAddress());

		tmp = tbServiceStore.getSstore_logo();

		if (!tmp.isEmpty()) {
			Debug.out("logoUrl=", tmp);
			ImageView id_sstore_icon = (ImageView) findViewById(R.id.id_sstore_icon);
			Universial.getLoaer(getApplicationContext()).displayImage(tmp,
					id_sstore_icon,
					Universial.options(getApplicationContext()));
		}
		
		TBStoreScore tbStoreScore = tbServiceStore.getTbStoreScore();
		String score  = tbStoreScore.getScore();
		int starnum   = tbStoreScore.getStarNum(score);
		// The star image is looked up by name from the star number. For example, 4 gives the
		// drawable ic_star4, so every possible star number needs a matching drawable.
		int rid = rc.getIdentifier("ic_star" + starnum, "drawable", myContext.getPackageName().toString());
		ImageView im  = (ImageView) findViewById(R.id.id_image_star);
		im.setImageDrawable(getResources().getDrawable(rid));
		textView = (TextView) baseViewBody.findViewById(R.id.id_sstore_comment_value);

		// The score unit suffix is added only to a non-empty score, so a missing score leaves the
		// label blank.
		if (!score.isEmpty()) {
			textView.setText(score + "分");
		} else {
			textView.setText(score);
		}

 		textView = (TextView) baseViewBody.findViewById(R.id.id_sstore_comment_1);
 		textView.setText("环境:" + tbStoreScore.getStore_environment() + "分");

		textView = (TextView) baseViewBody.findViewById(R.id.id_sstore_comment_2);
		textView.setText("态度:" + tbStoreScore.getService_attitude() + "分");

		textView = (TextView) baseViewBody.findViewById(R.id.id_sstore_comment_3);
		textView.setText("技术:" + tbStoreScore.getTechnical_level() + "分");
	}

}
