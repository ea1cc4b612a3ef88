/*
 * Shows a paged list of service stores near the device's location. The list can be filtered by a
 * keyword or region id from the launching intent, and the user can reorder it by keyword or by
 * distance. onCreate sets the center point, then either sends it for coordinate conversion
 * (response code 70) or converts it locally and requests page 1 through httpGetData. In
 * httpResponse, a page of stores (63) is parsed into tbServiceStoreList, optionally sent for
 * coordinate conversion (69), and then appended to myDataList, which backs ACListAdapter. Paging
 * relies on currentpage (last requested) and myDataCurrentPage (last appended); the scroll
 * listener asks for the next page.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.bridevio.icar.utils.Universial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/*洗车店列表 ：包含搜索功能*/
public class SStoreList extends BaseActivity {
	private final String TAG = "SStoreList";
	private Context myContext = this;
	/**
	 * Count of pages appended to myDataList; every request in this class asks for this value plus
	 * one.
	 */
	private int myDataCurrentPage = 0;// 当前页码
	/**
	 * Query center, starting from the device location and replaced by its converted coordinate
	 * before the first page request.
	 */
	private LatLng center;
	public Resources rc;
	private ListView listView;
	private ACListAdapter acListAdapter;
	/**
	 * Maps a store id to the icon ImageView of the row last bound to that store; rebinding a row
	 * overwrites the entry.
	 */
	private Map<String, View> mapCacheView;// 保存缓存view数组
	private ArrayList<TBServiceStore> myDataList;// 存储的店铺数据列表
	/**
	 * Most recently parsed page, held between the page response and the 69 conversion response
	 * that rewrites its coordinates.
	 */
	private ArrayList<TBServiceStore> tbServiceStoreList;
	private DialogFragment searchDialog;
	/**
	 * Page number last requested; httpGetData ignores a call for the same number, so repeated
	 * bottom-of-list scroll events send only one request per page.
	 */
	private int currentpage = 0;
	private DialogFragment progressDialog = new ICarDialogRunning();
	private String searchContent;
	private int searchRegion;
	/**
	 * Sent as the server's order_by parameter, either "distance" or "keywords".
	 */
	private String order_by = "";
	/**
	 * Gates getSearchContent; when false, the order buttons change only their colors.
	 */
	private Boolean support = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The body and header layouts must be set before any findViewById call below.
		setBodyContentView(R.layout.sstore_list);
		setHeaderContentView(R.layout.inc_header_sstore_list);
		setHeaderTitle(R.string.carwash_list);

		// 检测定位数据是否已成功获取
		if (Setting.gaodeLocation == null
				|| Setting.gaodeLocation.getBDLag() == null) {
			showMessage("正在获取定位数据，请稍后再试。");
			finish();
			return;
		}

		rc = this.getResources();
		mapCacheView = new HashMap<String, View>();

		if (Setting.gaodeLocation != null) {
			center = new LatLng(Setting.gaodeLocation.getLatitude(),
					Setting.gaodeLocation.getLongitude());
		} else {
			center = new LatLng(0, 0);
		}

		String req = getIntent().getStringExtra("REQ");
		if (req != null) {
			if (req.equals("request")) {
				request = true;
			}
		}

		// The search and map icons appear only when the intent carries REQ set to "request".
		if (!request) {
			ImageView iv_btns = (ImageView) findViewById(R.id.id_ib_search);
			iv_btns.setVisibility(View.GONE);
			iv_btns = (ImageView) findViewById(R.id.id_location_icon);
			iv_btns.setVisibility(View.GONE);
		}

		searchContent = getIntent().getStringExtra("SEARCH");
		if (searchContent == null) {
			searchContent = "";
		}
		searchRegion = getIntent().getIntExtra("REGION", 0);
		// With no keyword the list is ordered by distance and the order-switch bar is hidden.
		if (searchContent == "") {
			order_by = "distance";
			LinearLayout la = (LinearLayout) findViewById(R.id.id_sstorelist_search);
			la.setVisibility(View.GONE);
		} else {
			order_by = "keywords";
		}
		// 找到界面中的sstore_view中listview的xml
		listView = (ListView) findViewById(R.id.id_loader_list);
		listView.setOnScrollListener(ListScrollListener);
		// 设置查询后的数据列表容器
		myDataList = new ArrayList<TBServiceStore>();
		// 设置内容适配器
		acListAdapter = new ACListAdapter();
		listView.setAdapter(acListAdapter);

		// 数据定次从零开始
		myDataCurrentPage = 0;
		Debug.out("ptCenter:::", center.toString());
		String str = center.longitude + "," + center.latitude;
		Debug.log(TAG, "CameraChange center:" + str);
		// Both branches show the progress dialog before the request; httpResponse dismisses it.
		if (MapConver) {
			progressDialog = new ICarDialogRunning();
			progressDialog.show(getFragmentManager(), "run");
			// 先转换中心点坐标，结果在 httpResponse 的 70 分支中处理
			COORD2BD(str, 70, "", "", "");
		} else {
			// 高德坐标转百度坐标
			center = Common.GCJ2BD(center);
			progressDialog = new ICarDialogRunning();
			progressDialog.show(getFragmentManager(), "run");
			// 请求获取第一页的数据
			httpGetData(myDataCurrentPage + 1, this.searchContent,
					searchRegion);
		}

		// Must run after the body and header views exist, since it searches both for the ids in
		// arrResId.
		findViewAndSetListener(arrResId);

		final Button btn1 = (Button) findViewById(R.id.btn_keysearch);
		final Button btn2 = (Button) findViewById(R.id.btn_distsearch);

		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getSearchContent("keywords");
				v.setBackgroundResource(R.drawable.btn_keysearch_selected);
				btn1.setTextColor(Color.WHITE);
				Button btn = (Button) findViewById(R.id.btn_distsearch);
				btn.setBackgroundResource(R.drawable.btn_distsearch);
				btn.setTextColor(Color.RED);
			}

		});

		btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getSearchContent("distance");
				btn2.setTextColor(Color.WHITE);
				v.setBackgroundResource(R.drawable.btn_distsearch_selected);
				Button btn = (Button) findViewById(R.id.btn_keysearch);
				btn.setTextColor(Color.RED);
				btn.setBackgroundResource(R.drawable.btn_keysearch);
			}
		});

	}

	/**
	 * Switches the sort order and reloads from page 1. Both counters and myDataList are reset, so
	 * page 1 passes httpGetData's repeat check and replaces the list instead of adding to it.
	 * Choosing the current order again does nothing.
	 */
	private void getSearchContent(String order) {
		if (support) {
			if (order_by != order) {
				order_by = order;
				myDataCurrentPage = 0;
				currentpage = 0;
				myDataList.clear();
				progressDialog = new ICarDialogRunning();
				progressDialog.show(getFragmentManager(), "run");
				httpGetData(myDataCurrentPage + 1, this.searchContent,
						searchRegion);
			}
		}
	}

	// 在 body 或 header 中查找View，并设置点击监听器
	private void findViewAndSetListener(int[] arrid) {
		// Each id is looked up in the body first and then in the header. An id found in neither is
		// logged and skipped.
		for (int i = 0; i < arrid.length; i++) {
			View view = baseViewBody.findViewById(arrid[i]);
			if (view == null && (view = baseViewHeader.findViewById(arrid[i])) == null) {
				Debug.out("nulll");
			} else {
				view.setOnClickListener(ViewClickLitener);
			}
		}
	}

	// 需要设置点击监听器的View ID
	private int arrResId[] = { R.id.id_location_icon, R.id.id_ib_search,
			R.id.id_win_title_image };

	private Boolean request = false;

	/**
	 * Shared handler for the ids in arrResId: the title image closes the screen, the search icon
	 * opens the search dialog as index 10, and the location icon opens SStoreMap.
	 */
	OnClickListener ViewClickLitener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			int rid = view.getId();
			Intent intent = new Intent();
			Debug.out("click ....");
			switch (rid) {
			case R.id.id_win_title_image:
				SStoreList.this.finish();
				break;
			// ============int[] arrResId 数组=====begin===================
			case R.id.id_ib_search:
				searchDialog = new SStoreSearchDialog();
				dialogBundleData.putInt("DIALOG_INDEX", 10);
				searchDialog.setArguments(dialogBundleData);
				searchDialog.show(getFragmentManager(), "search");
				break;
			case R.id.id_location_icon:
				intent.setClass(myContext, SStoreMap.class);
				startActivity(intent);
				break;
			// ============int[] arrResId 数组=====end===================
			default:
				Debug.out("default");
				break;
			}
		}
	};

	// 对话框参数
	private Bundle dialogBundleData = new Bundle();

	// Let the parent activity handle the dialog event
	@Override
	public void onDialogPositiveClick(DialogFragment dialogFragment,
			int dialogIndex, Bundle data) {
		super.onDialogPositiveClick(dialogFragment, dialogIndex, data);
		// Index 10 is the search dialog. A non-empty keyword opens a new SStoreList filtered by
		// it. GOREGION opens LocatingActivity with request code 4000, and onActivityResult handles
		// the region it returns.
		switch (dialogIndex) {
		case 10:
			String searchContent = data.getString("SEARCH");
			if (searchContent != null && !searchContent.isEmpty()) {
				Intent intent = new Intent();
				intent.putExtra("SEARCH", searchContent);
				intent.setClass(myContext, SStoreList.class);
				startActivity(intent);
			}
			boolean goRegion = data.getBoolean("GOREGION", false);
			if (goRegion) {// 查询按区域方式
				Debug.out(">>>region search.....");
				Intent intent = new Intent();
				intent.setClass(myContext, LocatingActivity.class);
				intent.putExtra("TITLE", rc.getString(R.string.locating));
				intent.putExtra("LOCAID", Setting.getGoLocaId()); // 直接定位到该区域
				startActivityForResult(intent, 4000);
			}
			break;
		default:
			break;
		}
	}

	// 访问或加载数据
	private void httpGetData(int pg, String search_content, int search_region) {
		// Example: page 1 is loaded, so myDataCurrentPage and currentpage are both 1. A scroll
		// stop sends page 2 and sets currentpage to 2. Further scroll stops before the reply call
		// again with 2 and are skipped.
		if (pg != this.currentpage) {
			this.currentpage = pg;

			Debug.out("SStoreList httpGetData...");
			// 获取中心点
			String lat = String.valueOf(center.latitude);
			String lng = String.valueOf(center.longitude);

			String region_id = "";
			// Zero or a negative region id is sent as an empty region_id.
			if (search_region > 0) {
				region_id = String.valueOf(search_region);
			}

			// An empty keyword forces distance order, even if the user picked keyword order.
			if (search_content == null || search_content.length() == 0) {
				order_by = "distance";
				search_content = "";
			}

			// Each request asks for 10 stores per page around the current center.
			String url = Constant.getURL(63, myContext);
			HttpClientTask clientTask = new HttpClientTask(63);
			clientTask.setIsPost(false);
			clientTask.execute(
					(NameValuePair) new BasicNameValuePair("URL", url),
					(NameValuePair) new BasicNameValuePair("num", "10"),
					(NameValuePair) new BasicNameValuePair("latitude", lat),
					(NameValuePair) new BasicNameValuePair("longitude", lng),
					(NameValuePair) new BasicNameValuePair("license_id", ""),
					(NameValuePair) new BasicNameValuePair("activity_id", ""),
					(NameValuePair) new BasicNameValuePair("region_id",
							region_id),
					(NameValuePair) new BasicNameValuePair("keywords",
							search_content),
					(NameValuePair) new BasicNameValuePair("order_by",
							order_by),
					(NameValuePair) new BasicNameValuePair("page",
							String.valueOf(pg)));
		}
	}

	// 处理http请求返回的数据
	// textResponse 具体某一个http请求返回的数据
	// callTypeValue 调用类型
	@Override
	public void httpResponse(String textResponse, int callTypeValue) {
		// Every response closes the progress dialog first. A failed dismiss, for example on an
		// already closed dialog, is ignored.
		if (progressDialog != null) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
		// A center conversion succeeds on status 0. The first entry of "result" gives y as
		// latitude and x as longitude, and then page 1 is requested with that center.
		if (callTypeValue == 70) {
			// 中心点坐标转换结果
			if (textResponse == null) {
				String error = getApplicationContext().getResources()
						.getString(R.string.network_error);
				showNetworkError(error);
			} else {
				try {
					Debug.log(TAG, "BAIDUMAPCONVERT(textResponse):"
							+ textResponse);
					JSONObject object = new JSONObject(textResponse);
					int status = object.getInt("status");
					if (status == 0) {
						String y = object.getJSONArray("result")
								.getJSONObject(0).getString("y");
						String x = object.getJSONArray("result")
								.getJSONObject(0).getString("x");
						center = new LatLng(Double.parseDouble(y),
								Double.parseDouble(x));
						Debug.log(TAG, "BAIDUMAPCONVERT(center):" + y + "," + x);
						httpGetData(myDataCurrentPage + 1, this.searchContent,
								searchRegion);
					} else {
						String error = getApplicationContext().getResources()
								.getString(R.string.coord_error);
						showNetworkError(error);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (callTypeValue == 69) {
			// 店铺坐标转换结果
			if (textResponse == null) {
				String error = getApplicationContext().getResources()
						.getString(R.string.network_error);
				showNetworkError(error);
			} else {
				try {
					JSONObject object = new JSONObject(textResponse);
					int status = object.getInt("status");
					// Store conversion succeeds on status 1. "locations" has the form
					// "lng,lat;lng,lat". Entries are paired with tbServiceStoreList by index, and
					// the loop stops at the shorter of the two lists. Example: "121.5,31.2" sets
					// longitude 121.5 and latitude 31.2 on the first store.
					if (status == 1) {
						if (object.getString("locations") != null
								&& !object.getString("locations").equals("")) {
							Debug.log(TAG, "AMAPCONVERT(Markers): "
									+ object.getString("locations"));
							String str[] = object.getString("locations").split(
									";");
							for (int i = 0; i < str.length
									&& i < tbServiceStoreList.size(); i++) {
								tbServiceStoreList.get(i).setLatitude(
										str[i].split(",")[1]);
								tbServiceStoreList.get(i).setLongitude(
										str[i].split(",")[0]);
							}
						} else {
							String error = getApplicationContext()
									.getResources().getString(
											R.string.coord_error);
							showNetworkError(error);
							return;
						}
					} else {
						String error = getApplicationContext().getResources()
								.getString(R.string.coord_error);
						showNetworkError(error);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reached after the parse, including when a JSONException was caught. The page is
				// appended, and the page counter advances only if the whole list is non-empty.
				myDataList.addAll(tbServiceStoreList);
				if (myDataList.size() != 0) {
					myDataCurrentPage++;
					acListAdapter.notifyDataSetChanged();
					Debug.out("++++myDataCurrentPage=", myDataCurrentPage);
				}
			}
			return;
		} else {
			// A null page response resets currentpage to the last appended page, so the next
			// scroll stop asks for the same page again.
			if (textResponse == null && callTypeValue == 63) {
				currentpage = myDataCurrentPage;
			}
			super.httpResponse(textResponse, callTypeValue);

			// The code 1 check is where a page is accepted; any other code or unparsable text
			// leaves the list unchanged.
			TBHttpResponse tbHttpResponse = TBHttpResponse
					.parseHttpResponse(textResponse);
			if (tbHttpResponse != null) {
				if (tbHttpResponse.getCode() == 1) {

					switch (callTypeValue) {
					case 62:
					case 63:
						if (tbHttpResponse.getCode() == 1) {
							if (tbServiceStoreList != null) {
								// Clearing the previous page list does not affect myDataList,
								// because addAll already copied its elements there.
								tbServiceStoreList.clear();
							}
							tbServiceStoreList = TBServiceStore.parseServiceStoreListByPage(tbHttpResponse.getData());

							// An empty page only shows a message. myDataCurrentPage stays the
							// same, so a later scroll stop requests that page number again.
							if (tbServiceStoreList.size() == 0) {
								Debug.out("List<TBServiceStore> list size ================== 0");
								showMessage("未搜索到相关店铺!");
							} else {
								if (MapConver) {
									// Builds "lng,lat" pairs joined by ";"; two stores give, for
									// example, "121.5,31.2;121.6,31.3", and the reply is handled
									// as call type 69.
									String Markers = "";
									for (int i = 0; i < tbServiceStoreList
											.size(); i++) {
										if (i > 0) {
											Markers += ";";
										}
										Markers += tbServiceStoreList.get(i)
												.getLongitude()
												+ ","
												+ tbServiceStoreList.get(i)
														.getLatitude();
									}
									Debug.log(TAG, "Markers: " + Markers);
									COORD2GD(Markers, 69, "", "");

								} else {
									// Without conversion, the parsed page is appended directly, as
									// the 69 branch does.
									myDataList.addAll(tbServiceStoreList);
									if (myDataList.size() != 0) {
										myDataCurrentPage++;
										acListAdapter.notifyDataSetChanged();
										Debug.out("++++myDataCurrentPage=",
												myDataCurrentPage);
									}
								}
							}
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Adapter over myDataList; positions are indexes into that list, and rows are recycled through
	 * convertView.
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
			LinearLayout layout;
			if (convertView == null) {
				LayoutInflater inflater = getLayoutInflater();
				layout = (LinearLayout) inflater.inflate(
						R.layout.item_bar_sstore, null);
			} else {
				layout = (LinearLayout) convertView;
			}
			// 找到对应的数据
			TBServiceStore tbServiceStore = myDataList.get(position);
			TextView textview = (TextView) layout
					.findViewById(R.id.id_sstore_name);
			textview.setText(tbServiceStore.getSstore_name());
			textview = (TextView) layout.findViewById(R.id.id_sstore_phone);
			// The phone shown falls back from tel to contact_tel to contact_mobile, taking the
			// first that is non-empty.
			String sstorePhone = tbServiceStore.getTel();
			if (sstorePhone.isEmpty()) {
				sstorePhone = tbServiceStore.getContact_tel();
				if (sstorePhone.isEmpty()) {
					sstorePhone = tbServiceStore.getContact_mobile();
				}
			}
			textview.setText(Common.simplifyName(sstorePhone));
			textview = (TextView) layout.findViewById(R.id.id_sstore_address);
			textview.setText(tbServiceStore.getAddress());
			String dis = tbServiceStore.getDistanceFmt();
			textview = (TextView) layout.findViewById(R.id.id_sstore_distance);
			// The "m" suffix is added to whatever getDistanceFmt returns.
			textview.setText(dis + "m");

			// 图片View放入mapCacheView，有logo URL时异步加载图片
			String sstoreid = tbServiceStore.getSstore_id();
			ImageView img = (ImageView) layout.findViewById(R.id.id_sstore_icon);
			mapCacheView.put(sstoreid, img);

			// When there is no logo, the image is cleared so a recycled row does not keep the
			// previous store's picture.
			String logoUrl = tbServiceStore.getSstore_logo();
			if (!logoUrl.isEmpty()) {
				Universial.getLoaer(getApplicationContext()).displayImage(
						logoUrl,
						img,
						Universial
								.options(getApplicationContext()));
			} else {
				img.setImageDrawable(null);
			}
			// 显示星级和评分
			TBStoreScore tbStoreScore = tbServiceStore.getTbStoreScore();
			String score = tbStoreScore.getScore();
			// 取得总分对应的星星分数
			int starnum = tbStoreScore.getStarNum(score);

			// The star drawable is looked up by name, so a star count of 4 resolves to ic_star4.
			int rid = rc.getIdentifier("ic_star" + starnum, "drawable", myContext.getPackageName().toString());

			ImageView im = (ImageView) layout.findViewById(R.id.id_image_star);
			im.setImageDrawable(getResources().getDrawable(rid));

			textview = (TextView) layout
					.findViewById(R.id.id_sstore_comment_value);
			// "分" is added only to a non-empty score.
			if (!score.isEmpty()) {
				textview.setText(score + "分");
			} else {
				textview.setText(score);
			}
			textview = (TextView) layout.findViewById(R.id.id_sstore_comment_1);
			textview.setText("环境:" + tbStoreScore.getStore_environment() + "分");
			textview = (TextView) layout.findViewById(R.id.id_sstore_comment_2);
			textview.setText("态度:" + tbStoreScore.getService_attitude() + "分");
			textview = (TextView) layout.findViewById(R.id.id_sstore_comment_3);
			textview.setText("技术:" + tbStoreScore.getTechnical_level() + "分");

			// USE SET TAG,SET listener
			LinearLayout rlayout = (LinearLayout) layout
					.findViewById(R.id.id_item_sstore_layout);
			if (rlayout != null) {
				// The tag is reset on every bind, so a recycled row opens the store now at its
				// position, not the one it first showed.
				rlayout.setTag(Integer.valueOf(position));
				rlayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						int no = (Integer) view.getTag();
						// 当前点击的TBServiceStore
						TBServiceStore.lastServiceStore = myDataList.get(no);
						if (TBServiceStore.lastServiceStore != null) {
							Intent intent = new Intent();
							intent.putExtra("SSTOREID",
									TBServiceStore.lastServiceStore
											.getSstore_id());
							intent.setClass(myContext, SStoreExpo.class);
							startActivity(intent);
						}
					}
				});
			}

			return layout;
		}
	}

	/**
	 * Opens SStoreExpo for the store whose id is the clicked view's tag, searching only the most
	 * recent page.
	 */
	private OnClickListener detailClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 点击跳转到店铺详情
			String sid = (String) v.getTag();// 装载当前店的id
			// 当前点击的TBServiceStore
			TBServiceStore.lastServiceStore = TBServiceStore.getSStore(
					tbServiceStoreList, sid);
			if (TBServiceStore.lastServiceStore != null) {
				Intent intent = new Intent();
				intent.putExtra("SSTOREID", sid);
				intent.setClass(myContext, SStoreExpo.class);
				startActivity(intent);
			}
		}
	};

	// ListView加载的监听器
	private OnScrollListener ListScrollListener = new OnScrollListener() {
		boolean isBottomItem = false;// 当前是否滚动到最后一项

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// True when the last visible row is the last item. An empty list never counts as being
			// at the bottom.
			if ((firstVisibleItem + visibleItemCount) >= totalItemCount
					&& totalItemCount > 0) {
				isBottomItem = true;
			} else {
				isBottomItem = false;
			}
		}

		@Override
		// 当 listView 滚动状态改变
		public void onScrollStateChanged(AbsListView paramAbsListView,
				int state) {
			// isBottomItem true当前滚动到下端
			// state 等于零的时候就是滚动停止的时候
			if (isBottomItem && state == 0) {
				if (myDataList.size() == 0)
					return;
				// 总页数，已加载的页数小于总页数时继续加载下一页
				int pgct = myDataList.get(0).getPage_count();
				if (myDataCurrentPage < pgct) {
					httpGetData(myDataCurrentPage + 1, SStoreList.this.searchContent, searchRegion);
				}
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and consumes the event; all other keys return false without
		// calling super.
		boolean goon = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			goon = true;
		}
		return goon;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 4000:
			// 返回的 resultCode 即区域id
			if (resultCode != RESULT_OK && resultCode != RESULT_CANCELED) {
				searchDialog.dismiss();
				int locaid = resultCode;
				Debug.out("loca id = ", locaid);
				Intent intent = new Intent();
				intent.putExtra("REGION", locaid);
				intent.setClass(myContext, SStoreList.class);
				startActivity(intent);
			}
			break;
		}
	}
}
