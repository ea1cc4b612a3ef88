/*
 * Shows the user's bonuses as a paged list and lets the user open a bonus or, for bonuses with
 * status "0", choose a store map route or store page from a popup. Pages are fetched with request
 * index 47 through HttpClientTask. httpResponse appends each non-empty page to myDataList,
 * advances myDataCurrentPage and refreshes the adapter. A scroll listener requests the next page
 * when the list settles at its bottom, bounded by the page count of the first item. Launching with
 * DO set to "Fresh" makes every resume restart from page 1.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.service.tool.VehiclePopwindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.message.BasicNameValuePair;

public class MyBonus extends BaseActivity implements VehiclePopwindow.Callback, AdapterView.OnItemClickListener{

	public Context myContext = this;
	public Resources rc;
	private DialogFragment progressDialog = new ICarDialogRunning();
	private HttpClient picHttpClient;
	private Drawable blankDrawableImage;
	private ListView listView;
	/**
	 * Number of pages loaded so far. It is 0 before the first response, and the page requested is
	 * always this value plus one.
	 */
	private int myDataCurrentPage;
	private ArrayList<TBMyBonus> myDataList;
	private ACListAdapter acListAdapter;
	/**
	 * Maps each bonus id to the row view last bound for it; filled by the adapter.
	 */
	private Map<String,View> mapCacheView;
	VehiclePopwindow vehiclePopwindow;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyContentView(R.layout.activity_my_coupon);
		setTextByResourceId(R.id.id_win_title_text, R.string.my_bonus);
		rc = getResources();
		vehiclePopwindow = new VehiclePopwindow(this,this);
		mapCacheView = new HashMap<String, View>();//cache
		blankDrawableImage = getResources().getDrawable(R.drawable.blank);
		listView = (ListView) findViewById(R.id.id_loader_list);
		listView.setOnScrollListener(ListScrollListener);
		listView.setDividerHeight(0);
		myDataList = new ArrayList<TBMyBonus>();
		acListAdapter = new ACListAdapter();
		listView.setAdapter(acListAdapter);
		listView.setOnItemClickListener(this);
		myDataCurrentPage = 0;
		// With the "Fresh" extra, onResume requests page 1, so it is not requested here as well.
		if(!"Fresh".equals(getIntent().getStringExtra("DO")))
			httpGetData(myDataCurrentPage+1);
	}

	private AbsListView.OnScrollListener ListScrollListener = new AbsListView.OnScrollListener() {
		boolean isBottomItem = false;
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// the flag is set only while the bottom is in view
			if((firstVisibleItem + visibleItemCount >= totalItemCount)&&(totalItemCount > 0))
				isBottomItem = true;
			else
				isBottomItem = false;

		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// A page is requested only when the list has reached the bottom and stopped scrolling.
			// An empty list never triggers one.
			if(isBottomItem && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
				if(MyBonus.this.myDataList.size() == 0)
					return;
				// The page count is read from the first loaded item. With 3 pages and 2 loaded,
				// page 3 is requested; at 3 of 3, nothing is fetched.
				int pgct = MyBonus.this.myDataList.get(0).getPage_count();

				Debug.out("pgct============",pgct);
				Debug.out("myDataCurrentPage=",myDataCurrentPage);

				if(MyBonus.this.myDataCurrentPage < pgct)
					MyBonus.this.httpGetData(MyBonus.this.myDataCurrentPage + 1);
			}
		}
	};

	private void httpGetData(int pg) {

		// A new progress dialog is shown for every request and dismissed in httpResponse.
		progressDialog = new ICarDialogRunning();
		progressDialog.show(getFragmentManager(),"run");
		NameValuePair[] pairs;
		String lat = "";
		String lon = "";
		// Without a known location, latitude and longitude are sent as empty strings.
		if(Setting.gaodeLocation != null && Setting.gaodeLocation.getBDLag()!=null)
		{
			lat = String.valueOf(Setting.gaodeLocation.getBDLag().latitude);
			lon = String.valueOf(Setting.gaodeLocation.getBDLag().longitude);
		}

		String uri = Constant.getURL(47, myContext);
		HttpClientTask ht = new HttpClientTask(47);
		ht.setIsPost(false);
		// The URL travels as the first pair for HttpClientTask. Status -1 and the page number are
		// the values of a GET request.
		pairs = new NameValuePair[]{
				new BasicNameValuePair("URL",uri),
				new BasicNameValuePair("status","-1"),
				new BasicNameValuePair("latitude",lat),
				new BasicNameValuePair("longitude",lon),
				new BasicNameValuePair("page",Integer.toString(pg))};
		ht.execute(pairs);
	}

	@Override
	public void httpResponse(String data, int httpIndex) {
		if (progressDialog != null) {
			try {
				// Dismiss errors, such as when the dialog is not showing, are ignored so the
				// response is still processed.
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
		super.httpResponse(data, httpIndex);
		TBHttpResponse tbHttpResponse = TBHttpResponse.parseHttpResponse(data);
		// Only responses with code 1 are handled; anything else leaves the list and the page
		// counter unchanged.
		if (tbHttpResponse != null && tbHttpResponse.getCode() == 1) {

			switch(httpIndex)
			{
				case 47:
				{
					ArrayList<TBMyBonus> list = TBMyBonus.parseMyBonusList(tbHttpResponse.getData());
					// An empty page shows a message and returns before the counter moves, so the
					// same page is asked for again on the next scroll to the bottom.
					if(list.size() == 0)
					{
						Debug.out("List<TBMyBonus> list size ================== 0");
						showMessage("\u60a8\u8fd8\u6ca1\u6709\u7ea2\u5305!");
						return;
					}
					myDataList.addAll(list);
					if (myDataList.size() == 0) {
						listView.removeAllViews();
						LayoutInflater mLayoutInflater = getLayoutInflater();
						View view = mLayoutInflater.inflate(R.layout.nodata, null);
						listView.addView(view);
					} else {
						// The counter advances only after a non-empty page has been appended.
						myDataCurrentPage += 1;
						acListAdapter.notifyDataSetChanged();
						Debug.out("++++myDataCurrentPage=",myDataCurrentPage);
					}
				}
				break;
			}
		}
	}

	protected void onResume() {
		String dowork = getIntent().getStringExtra("DO");
		// The launching intent keeps its extra, so this reload runs on every resume, not just the
		// first. Clearing the list and the counter first keeps the same pages from being appended
		// twice.
		if(dowork != null && dowork.equals("Fresh"))
		{
			Debug.out("DO=",dowork);
			myDataList.clear();
			acListAdapter.notifyDataSetChanged();
			myDataCurrentPage = 0;
			httpGetData(myDataCurrentPage+1);
		}
		super.onResume();
	}




	private class ACListAdapter extends BaseAdapter {

				public int getCount() {
					return myDataList.size();
				}

				public Object getItem(int position) {
					return myDataList.get(position);
				}

				public long getItemId(int position) {
					return position;
				}

				public View getView(final int position, View convertView, ViewGroup parent) {
					LinearLayout layout;
					// Rows are recycled, so every text, enabled state, visibility and listener is
					// set on each bind. Otherwise a reused row would keep another bonus's values.
					if (convertView == null) {

						layout = (LinearLayout) getLayoutInflater().inflate(R.layout.item_mybonus, null);

					} else {

						layout = (LinearLayout) convertView;

					}

					TBMyBonus myData = myDataList.get(position);


					ImageView imageView = (ImageView) layout.findViewById(R.id.id_bonus_small_image);
					mapCacheView.put(myData.getBonus_id(), layout);

					TextView textView0;
					textView0 = (TextView)layout.findViewById(R.id.id_bonus_name);
					textView0.setText(new StringBuilder().append(myData.getStore_name()).toString());
					textView0 = (TextView)layout.findViewById(R.id.id_bonus_price);
					textView0.setText(new StringBuilder().append(myData.getBonus_price()).append("\u5143").toString());
					textView0 = (TextView)layout.findViewById(R.id.id_bonus_status);
					textView0.setText("[" + myData.getStatus_formated() + "]");
					textView0 = (TextView)layout.findViewById(R.id.id_bonus_date);
					textView0.setText(myData.getD_time_formate());

					textView0 = (TextView)layout.findViewById(R.id.tv_location);
					textView0.setText(myData.getStore_address());

					textView0 = (TextView)layout.findViewById(R.id.tv_distance);
					textView0.setText(new StringBuilder().append(myData.getStore_distance()).append("m").toString());
					TextView btn = (TextView) layout.findViewById(R.id.go_wash);
					// An expire time of 0 greys out and disables the button.
					if(myData.getExpire_time()==0){
						btn.setEnabled(false);
						btn.setBackgroundColor(Color.GRAY);
					}else{
						btn.setEnabled(true);
						btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_touch_bg_red));
					}
					if (myData.getStatus().equals("0")) {
						btn.setVisibility(View.VISIBLE);
						// The popup remembers the row position, so its callbacks toMap and
						// toSstore know which bonus's store to open.
						btn.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								vehiclePopwindow.setPosition(position);
								vehiclePopwindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							}
						});
					}else{
						btn.setVisibility(View.GONE);
					}

					return layout;

				}

			}

	/**
	 * Popup callback that opens SStoreMap with the store id and coordinates of the bonus at the
	 * remembered position.
	 */
	@Override
	public void toMap(int position) {
		Intent intent = new Intent();
		intent.putExtra("SSTOREID", myDataList.get(position).getSstore_id());
		intent.putExtra("LAT", myDataList.get(position).getLatitude());
		intent.putExtra("LON", myDataList.get(position).getLongitude());
		intent.putExtra("ROUTE", "get_route");
		intent.setClass(this,SStoreMap.class);
		startActivity(intent);
	}

	@Override
	public void toSstore(int position) {
		Intent intent = new Intent();
		intent.putExtra("SSTOREID", myDataList.get(position).getSstore_id());
		intent.setClass(this, SStoreExpo.class);
		startActivity(intent);
	}


	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 // Tapping a row opens BonusExpo only when the expire time is not 0; rows with 0 ignore
		 // taps.
		 if(myDataList.get(position).getExpire_time() !=0){
		Intent intent = new Intent();
		intent.putExtra("BONUSNO", myDataList.get(position).getBonus_id());
		intent.putExtra("TYPE", "my");
		intent.putExtra("my_drawed",myDataList.get(position).getBonus_price());
		intent.setClass(this, BonusExpo.class);
		startActivity(intent);
		 }
	}
}
