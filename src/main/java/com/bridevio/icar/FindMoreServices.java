/*
 * Shows a paged list of services around the user's position, which loads the next page when the
 * list is scrolled to the bottom. With a TITLE extra it works by category: the category tree is
 * fetched first (request 80) and the chosen category's subcategories appear as a one-row grid of
 * tabs. Without it, the SEARCH extra is used as keywords. Before any page is requested, the center
 * is replaced by the stored location's getBDLag() value, or else by the result of request 70,
 * whose response then asks for page 1. Pages come from request 71, and the searching and
 * staleSearch flags keep only one of those in flight.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.core.GeoPoint;
import com.amap.api.maps2d.model.LatLng;
import com.bridevio.icar.TBdata.TBSService;
import com.bridevio.icar.utils.Universial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindMoreServices extends BaseActivity {

	private final String TAG = "FindMoreSServices";

	private Context myContext = this;

	private ListView listView;

	/**
	 * Starts from the stored location or (0, 0), is then replaced by the converted position, and
	 * its latitude and longitude go with every request 71.
	 */
	private LatLng center;

	private GeoPoint ptCenter = null;

	private DialogFragment progressDialog = null;

	private Resources rc;

	private String searchContent = "";

	private String cat_id = "";

	private ACListAdapter acListAdapter;

	/**
	 * Keyed by image URL; each row that loads an image stores the ImageView it last bound under
	 * that URL.
	 */
	private Map<String, View> mapCacheView;

	/**
	 * Holds every page received so far for the current keywords and category; a tab tap clears it.
	 */
	private ArrayList<TBSService> myDataList;

	/**
	 * Counts pages appended so far, and each request asks for this value plus one. It starts at 0,
	 * so the first request asks for page 1, and after pages 1 and 2 it is 2, so the next scroll
	 * asks for page 3.
	 */
	private int myDataCurrentPage;

	/**
	 * Index into service_cate_lists of the top category whose cate_id equals cat_id; it stays 0
	 * when none matches.
	 */
	private int scl_idx = 0;

	/**
	 * Filled by response 80; each entry's child list starts with a "全部" entry that carries the
	 * parent's own cate_id and code.
	 */
	private List<service_cate_list> service_cate_lists = new ArrayList<service_cate_list>();

	private GridView gridView;

	/**
	 * True from the moment a request 71 is sent until its response arrives, whatever that response
	 * is.
	 */
	private boolean searching = false;

	/**
	 * Set when a tab is tapped while a request is running, so that the outdated response is
	 * dropped and a fresh request is sent.
	 */
	private boolean staleSearch = false;

	private String sstoreId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyContentView(R.layout.activity_findservices);
		// The TITLE extra picks category mode; otherwise the activity runs as a keyword search.
		if (getIntent().getStringExtra("TITLE") != null) {
			setHeaderTitle(getIntent().getStringExtra("TITLE"));
			cate = true;
		} else {
			setHeaderTitle(R.string.service_searchlists);
			cate = false;
			searchContent = getIntent().getStringExtra("SEARCH");
		}
		rc = getResources();
		mapCacheView = new HashMap<String, View>();
		if (Setting.gaodeLocation != null) {
			center = new LatLng(Setting.gaodeLocation.getLatitude(),
					Setting.gaodeLocation.getLongitude());
		} else {
			center = new LatLng(0, 0);
		}
		listView = (ListView) findViewById(R.id.id_loader_list);
		listView.setOnScrollListener(ListScrollListener);
		myDataList = new ArrayList<TBSService>();
		acListAdapter = new ACListAdapter();
		listView.setAdapter(acListAdapter);
		myDataCurrentPage = 0;

		Debug.out("ptCenter:::", center.toString());
		// Built as "longitude,latitude": a center of (31.2, 121.5) gives "121.5,31.2".
		String centerKey = new StringBuilder(String.valueOf(center.longitude))
				.append(",").append(center.latitude).toString();
		Debug.log(TAG, "CameraChange center:" + centerKey);

		if (cate) {
			KeyID = getIntent().getStringExtra("KEYID");
			cat_id = getIntent().getStringExtra("CATE_ID");
			int rid = R.array.serviceKeyValue;
			String[] aryMenuItem = rc.getStringArray(rid);
			// KeyID must parse as an int that is a valid index into serviceKeyValue, otherwise
			// this line throws. The selected entry is split on commas.
			KeyValue = aryMenuItem[Integer.parseInt(KeyID)].split(",");
			// In category mode the list request waits until the categories have arrived and
			// initServiceList runs.
			req_service_cate_list();
		} else {
			// Uses the stored converted position when there is one; otherwise the conversion
			// request 70 is sent, and its response asks for page 1.
			if (Setting.gaodeLocation != null && Setting.gaodeLocation.getBDLag() != null) {
				center = Setting.gaodeLocation.getBDLag();
				httpGetData(myDataCurrentPage + 1);
			} else {
				COORD2BD(centerKey, 70, "", "", "");
			}
		}
	}

	private void req_service_cate_list() {
		final String url = Constant.getURL(80, myContext);
		HttpClientTask clientTask = new HttpClientTask(80);
		clientTask.setIsPost(false);
		clientTask.execute(new BasicNameValuePair("URL", url));
	}

	/**
	 * Runs after response 80 has been parsed. setData must run before setGridView so that scl_idx
	 * points at the right category before its children are read.
	 */
	private void initServiceList() {
		gridView = (GridView) findViewById(R.id.grid);
		setData();
		setGridView();
		// The key is taken from the center before it may be replaced below.
		String centerKey = new StringBuilder(String.valueOf(center.longitude))
				.append(",").append(center.latitude).toString();
		if (Setting.gaodeLocation != null && Setting.gaodeLocation.getBDLag() != null) {
			center = Setting.gaodeLocation.getBDLag();
			httpGetData(myDataCurrentPage + 1);
		} else {
			COORD2BD(centerKey, 70, "", "", "");
		}
	}

	/**
	 * Lays out the selected category's children as one row of fixed-width columns. Each column is
	 * 100 × density pixels, so 5 children at density 2 give 200-pixel columns and a
	 * 1000-pixel-wide grid, which can be wider than the screen.
	 */
	private void setGridView() {
		// Needs service_cate_lists to be non-empty, which the response-80 branch checks before
		// calling.
		int size = service_cate_lists.get(scl_idx).child.size();
		int length = 100;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		@SuppressWarnings("unused")
		int fullWidth = (int) (size * (length) * density);
		int itemWidth = getWindowManager().getDefaultDisplay().getWidth() / 6;
		int itemWidth2 = (int) (length * density);
		int gridviewWidth = itemWidth2 * size;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,LinearLayout.LayoutParams.FILL_PARENT); 
		gridView.setLayoutParams(params);
		gridView.setColumnWidth(itemWidth2);
		gridView.setHorizontalSpacing(0);
		gridView.setStretchMode(GridView.NO_STRETCH);
		gridView.setNumColumns(size);
		GridViewAdapter adapter = new GridViewAdapter(getApplicationContext(),
				service_cate_lists.get(scl_idx).child);
		gridView.setAdapter(adapter);
	}

	/**
	 * Linear search that stops at the first match; with no match, scl_idx keeps its earlier value.
	 */
	private void setData() {
		// 初始化数据
		for (int i = 0; i < service_cate_lists.size(); i++) {
			if (service_cate_lists.get(i).cate_id.equals(cat_id)) {
				scl_idx = i;
				break;
			}
		}
	}

	private Boolean cate;
	private String KeyID;
	private String[] KeyValue;

	/**
	 * onScroll records whether the last row is visible, and onScrollStateChanged asks for the next
	 * page once scrolling stops there. An empty list is skipped, so a search with no results does
	 * not repeat on every scroll.
	 */
	private AbsListView.OnScrollListener ListScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (isBottomItem && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (myDataList.size() != 0) {
					myDataList.get(0).getNowPage();
					if (searching == false)
						httpGetData(myDataCurrentPage + 1);
				}
			}
		}

		boolean isBottomItem = false;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// For example, first row 10, 5 visible and 15 in total gives 15 >= 15, so the bottom
			// is reached.
			if (firstVisibleItem + visibleItemCount >= totalItemCount
					&& totalItemCount > 0) {
				isBottomItem = true;
			} else {
				isBottomItem = false;
			}
		}
	};

	/**
	 * Only one search request runs at a time. searching is set here and cleared when the
	 * request 71 response arrives.
	 */
	private void httpGetData(int pg) {

		// Calls made while a request is running are dropped rather than queued, which is why a tab
		// tap sets staleSearch.
		if (searching == false) {
			// The dialog is dismissed in both branches that handle response 71, whether or not it
			// succeeded.
			progressDialog = new ICarDialogRunning();
			progressDialog.show(getFragmentManager(), "run");
			searching = true;
			String lat = String.valueOf(center.latitude);
			String lng = String.valueOf(center.longitude);
			Debug.out("sstore_id = ", sstoreId);
			Debug.out("page=", pg);
			final String url = Constant.getURL(71, myContext);
			HttpClientTask clientTask = new HttpClientTask(71);
			clientTask.setIsPost(false);

			clientTask.execute(new BasicNameValuePair("URL", url),
					new BasicNameValuePair("keywords", searchContent),
					new BasicNameValuePair("latitude", lat),
					new BasicNameValuePair("longitude", lng),
					new BasicNameValuePair("cate_id", cat_id),
					new BasicNameValuePair("page", String.valueOf(pg)));
		}
	}

	@Override
	public void httpResponse(String textResponse, int httpIndex) {

		if (httpIndex == 70) {// 坐标转换
			if (textResponse == null) {
				showNetworkError(getApplicationContext().getResources().getString(R.string.network_error));
			} else {
				try {
					Debug.log(TAG, "BAIDUMAPCONVERT(textResponse):"
							+ textResponse);
					JSONObject json = new JSONObject(textResponse);
					// A non-zero status means no center was produced, so no page is requested.
					if (json.getInt("status") != 0) {
						showNetworkError(getApplicationContext().getResources().getString(R.string.coord_error));
					} else {
						// The first result's "y" is used as latitude and "x" as longitude when the
						// LatLng is built.
						String retX = json.getJSONArray("result")
								.getJSONObject(0).getString("y");
						String retY = json.getJSONArray("result")
								.getJSONObject(0).getString("x");
						center = new LatLng(Double.parseDouble(retX),
								Double.parseDouble(retY));
						Debug.log(TAG, "BAIDUMAPCONVERT(center):" + retX + ","
								+ retY);
						httpGetData(myDataCurrentPage + 1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} else {
			// The superclass sees every response except 70, before this method parses it.
			super.httpResponse(textResponse, httpIndex);
			TBHttpResponse tbHttpResponse = TBHttpResponse
					.parseHttpResponse(textResponse);
			// Responses other than code 1, including a null body, only end a pending search in
			// this method beyond the superclass call.
			if (tbHttpResponse != null && tbHttpResponse.getCode() == 1) {
				switch (httpIndex) {
				case 71:
					if (progressDialog != null) {
						try {
							progressDialog.dismiss();
						} catch (Exception e) {

						}
					}
					searching = false;
					// Results of the outdated request are thrown away instead of being appended.
					// The new request asks for page 1, because the tap reset the counter to 0.
					if (staleSearch) {
						staleSearch = false;
						httpGetData(myDataCurrentPage + 1);
						break;
					}
					if (tbHttpResponse.getCode() == 1) {
						ArrayList<TBSService> list = TBSService
								.parseSearchServiceList(tbHttpResponse
										.getData());
						if (list.size() == 0) {
							Debug.out("ArrayList<TBSService> list size ================== 0");
						}
						// The counter moves only when the accumulated list is non-empty. An empty
						// first page leaves it at 0, so the next attempt asks for page 1 again.
						myDataList.addAll(list);
						if (myDataList.size() == 0){
							showMessage("未搜索到该服务");
						}else {
							myDataCurrentPage++;
							Debug.out("++++myDataCurrentPage=",
									myDataCurrentPage);
						}
						// The adapter reads myDataList directly, so this refresh is needed for the
						// rows to change.
						acListAdapter.notifyDataSetChanged();
					}
					break;
				// Builds a two-level tree: each top category gets a "全部" entry followed by its
				// children, and the children have no child lists of their own.
				case 80:
					try {
						JSONObject jo = new JSONObject(textResponse);
						JSONArray ja1 = jo.getJSONArray("data");
						for(int i=0;i<ja1.length();i++){
							JSONObject jb = ja1.getJSONObject(i);
							service_cate_list scl = new service_cate_list();
							scl.cate_id = jb.getString("cate_id");
							scl.cate_name = jb.getString("cate_name");
							scl.code = jb.getString("code");
							scl.child = new ArrayList<service_cate_list>();
							service_cate_list scll = new service_cate_list();
							scll.cate_id = jb.getString("cate_id");
							scll.cate_name = "全部";
							scll.code = jb.getString("code");
							scll.child = null;
							scl.child.add(scll);
							JSONArray ja2 = jb
									.getJSONArray("child");
							
							for (int j = 0; j < ja2.length(); j++) {
								JSONObject jc = ja2.getJSONObject(j) ;
						        service_cate_list cli = new service_cate_list();
						        cli.cate_id = jc.getString("cate_id");
						        cli.cate_name = jc.getString("cate_name");
						        cli.code = jc.getString("code");
						        cli.child = null;
						        scl.child.add(cli);
						    }	
							service_cate_lists.add(scl);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// This runs even if parsing stopped partway, using whatever categories were
					// added before the exception, but not when no category was added.
					if (service_cate_lists.isEmpty()) {
						showNetworkError(getApplicationContext().getResources().getString(R.string.network_error));
						break;
					}
					// Only reached when at least one category was parsed.
					initServiceList();
					break;
				default:
					break;
				}
			} else if (httpIndex == 71) {
				if (progressDialog != null) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {

					}
				}
				searching = false;
				if (staleSearch) {
					staleSearch = false;
					httpGetData(myDataCurrentPage + 1);
				}
			}
		}
	}

	/**
	 * Looks for each id in the body first, then in the header, and attaches the same listener to
	 * whichever view is found.
	 */
	private void findViewAndSetListener(int[] arrid) {
		for (int i = 0; i < arrid.length; i++) {
			View view = baseViewBody.findViewById(arrid[i]);
			if (view != null) {
				view.setOnClickListener(ViewClickLitener);
				continue;
			}
			view = baseViewHeader.findViewById(arrid[i]);
			if (view != null) {
				view.setOnClickListener(ViewClickLitener);
				continue;
			}
			Debug.out("nulll");
		}
	}

	/**
	 * Only the header's back image is handled, and it closes the activity.
	 */
	View.OnClickListener ViewClickLitener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int rid = v.getId();
			Intent intent = new Intent();
			switch (rid) {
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

	/**
	 * Adapts myDataList to rows; any change to that list must be followed by notifyDataSetChanged.
	 */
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

			// A recycled row is reused, and every field is set again for the new position.
			LinearLayout layout = null;
			if (convertView == null) {
				layout = (LinearLayout) getLayoutInflater().inflate(
						R.layout.item_bar_findmoresservers, null);
			} else {
				layout = (LinearLayout) convertView;
			}
			final TBSService tbSearchService = myDataList.get(position);

			TextView textview = (TextView) layout
					.findViewById(R.id.id_sstore_service_name);
			textview.setText(tbSearchService.getGoods_name());

			TextView textview1 = (TextView) layout
					.findViewById(R.id.id_sstore_servcie_desc);
			textview1.setText(tbSearchService.getDescription());

			TextView textView2 = (TextView) layout
					.findViewById(R.id.id_shop_price);
			textView2.setText("￥" + tbSearchService.getShop_price());

			TextView textView3 = (TextView) layout
					.findViewById(R.id.id_market_price);
			textView3.setText("￥" + tbSearchService.getMarket_price());
			// ORs the strike-through flag into the existing paint flags, so the market price is
			// shown crossed out.
			textView3.getPaint().setFlags(textView3.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			TextView tv_store_name = (TextView) layout
					.findViewById(R.id.tv_store_name);
			tv_store_name.setText(tbSearchService.getSStore_Name());

			ImageView img = (ImageView) layout
					.findViewById(R.id.id_sstore_service_icon);

			String logoUrl = tbSearchService.getGoods_img();

			// An empty image URL skips both the cache entry and the image load.
			if (!logoUrl.isEmpty()) {
				mapCacheView.put(logoUrl, img);
				Universial
						.getLoaer(getApplicationContext())
						.displayImage(
								logoUrl,
								img,
								Universial
										.options(getApplicationContext()));
			}

			LinearLayout rlayout = (LinearLayout) layout
					.findViewById(R.id.id_item_sstore_layout);
			if (rlayout != null) {
				rlayout.setTag(position);
				// The tap opens SStoreExpo with the store id and goods id of the item captured for
				// this row.
				rlayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int index = (Integer) v.getTag();

						Intent intent = new Intent();
						intent.putExtra("SSTOREID",
								tbSearchService.getSstore_id());
						intent.putExtra("GOODSID", tbSearchService.getGoods_id());
						intent.setClass(myContext, SStoreExpo.class);
						startActivity(intent);

					}
				});

			}
			return layout;
		}
	}

	/**
	 * Shows the subcategory tabs, inflating a new view for every position; tapping a tab restarts
	 * the list for that category.
	 */
	public class GridViewAdapter extends BaseAdapter {
		List<service_cate_list> list;

		public GridViewAdapter(Context _context, List<service_cate_list> list) {

			this.list = list;
			context = _context;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * 用来取得某资料
		 *****/
		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		Context context;

		/**
		 * 返回View视图
		 *****/
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_bar_servicename, null);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			String name = list.get(position).cate_name;
			tv_name.setText(name);
			final String cateid = list.get(position).cate_id;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Switching tabs clears the keywords, the list and the page counter. If a
					// request is running, staleSearch makes its response start page 1 for the new
					// category; if not, page 1 is requested at once.
					cat_id = cateid;
					searchContent = "";
					myDataList.clear();
					myDataCurrentPage=0;
					acListAdapter.notifyDataSetChanged();
					staleSearch = searching;
					httpGetData(myDataCurrentPage + 1);
				}
			});
			return view;
		}

	}
}
