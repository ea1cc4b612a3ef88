/*
 * A car-brand picker screen that loads brands from the server, shows them in a letter-indexed list
 * with a search box, and hands the chosen brand to the next selection screen. init() reads the
 * caller's intent extras and sets the mode, initUI() builds the view for that mode and starts the
 * first request, and the request callback fills the list adapter. Tapping a row or a search hit
 * forwards the brand plus all the original extras to JYCarSeriseActivity. The final car choice
 * comes back through the Sessions observer, which sets this screen's result and finishes it.
 * Because init() always sets type to "jy", the JY branches are the ones taken; the normal-mode
 * methods are reached only through the "normal" branches.
 */
package com.bridevio.icar.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridevio.common.activity.base.BaseActivity;
import com.bridevio.common.http.HttpBase;
import com.bridevio.common.observer.SessionInfo;
import com.bridevio.common.util.PixelFormat;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.maintain.MaintainVehiclePickActivity;
import com.bridevio.icar.adapter.HotCarBrandAdapter;
import com.bridevio.icar.adapter.JYCartBrandElAdapter;
import com.bridevio.icar.adapter.NormalCartBrandElAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.CartBrand;
import com.bridevio.icar.entry.JYCarBrand;
import com.bridevio.icar.entry.JYCarData;
import com.bridevio.icar.entry.MyCar;
import com.bridevio.icar.entry.OneText;
import com.bridevio.icar.httprequest.AsyncListener;
import com.bridevio.icar.httprequest.HttpRequest;
import com.bridevio.icar.observer.Sessions;
import com.bridevio.icar.popwindow.CarModelsPopwindow;
import com.bridevio.icar.popwindow.ListTextPopupWindow;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.DensityUtil;
import com.bridevio.icar.util.ToastUtil;
import com.bridevio.icar.view.LetterIndexer;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, list items, both popups, search-box text and focus, and
 * also observes the shared Sessions object so it can learn when a car was finally chosen further
 * along the flow.
 */
public class CartBrandActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, CarModelsPopwindow.CallBack, TextWatcher,
		ListTextPopupWindow.CallBack, View.OnFocusChangeListener, Observer {
	/**
	 * NORMALCARBRANDDATA and JYCARBRANDDATA are the two values compared against type to choose
	 * which views, adapter and requests are used.
	 */
	public static final String NORMALCARBRANDDATA = "normal";
	public static final String JYCARBRANDDATA = "jy";
	/**
	 * Compared in update() against the session string; when they match, the screen closes without
	 * setting a result.
	 */
	public static final String FROM_BESTCOMBO_LIST = "bestcombo";
	public static final String FROM_CAR_FILES_UPDATE = "from_car_files_update";
	Button btn_back;
	ListView list_brand;
	/**
	 * Flat list of normal-mode brands, each tagged with its first-letter group; list rows map to
	 * it after subtracting the header row.
	 */
	List<CartBrand> brands;
	NormalCartBrandElAdapter adapter;
	RelativeLayout rl_title;
	CarModelsPopwindow modelsPopwindow;
	/**
	 * Model rows for the models popup; cleared at the start of every carstype response.
	 */
	List<OneText> leftCells = new ArrayList<OneText>();
	/**
	 * The brand last picked in normal mode; selectInfo() reads these when the models popup reports
	 * a choice.
	 */
	String brand_id = "", brand_name = "";
	ArrayList<CartBrand> hot_brands;
	TextView tv_title, tv_right;
	private GridView gv_head;
	private HotCarBrandAdapter hot_car_adapter;
	private View head_view;

	private String type;
	private boolean needSaveEdit;
	private boolean needSetAsDefault;
	/**
	 * Last JY response that parsed with non-null data; searchJYBrand() filters it locally instead
	 * of asking the server again.
	 */
	private JYCarBrand datas;
	private JYCartBrandElAdapter jAdapter;
	/**
	 * Rows shown by jAdapter; a list position minus one (for the search header) indexes into it.
	 */
	private List<JYCarBrand.Cell> jyDatas = new ArrayList<JYCarBrand.Cell>();
	/**
	 * Current search hits, rebuilt on each search; the popup is rebuilt from it in the same order,
	 * so a popup position indexes it directly.
	 */
	private List<JYCarBrand.Cell> jySearchDatas = new ArrayList<JYCarBrand.Cell>();
	private EditText et_search;
	private String from = "";
	private MyCar.Data.Entity cartData;
	private boolean needGotoMaintain;
	private boolean needGotoFileCar;
	private boolean needGotoEditextCar;
	/**
	 * Search popup currently on screen; dismissed before a new one replaces it and again in
	 * onDestroy().
	 */
	private ListTextPopupWindow lpopu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_brand);
		MyApplication.getInstance().addActivity(this);
		// Registered here and removed in onDestroy(), so session events stop reaching a destroyed
		// screen.
		Sessions.getinstance().addObserver(this);
		// init() must run before initUI() because initUI() branches on the type that init() sets.
		init();
		initUI();
		initData();
	}

	private void initData() {
		brands = new ArrayList<CartBrand>();
		hot_brands = new ArrayList<CartBrand>();
	}

	private void init() {
		// These extras are only stored here and passed on unchanged by gotoJYCarSerise().
		from = getIntent().getStringExtra("from");
		type = "jy";
		needSaveEdit = getIntent().getBooleanExtra("need_save", false);
		needSetAsDefault = getIntent().getBooleanExtra("need_set_default", false);
		needGotoEditextCar = getIntent().getBooleanExtra("need_goto_editext_car", false);
		needGotoFileCar = getIntent().getBooleanExtra("needGotoFileCar",false);
		needGotoMaintain = getIntent().getBooleanExtra("need_goto_maintain", false);
		cartData = (MyCar.Data.Entity) getIntent().getSerializableExtra("car_data");
	}

	private void initUI() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);

		adapter = new NormalCartBrandElAdapter(this);
		list_brand = (ListView) findViewById(R.id.el_cart_brand);
		list_brand.setOnItemClickListener(this);
		if (NORMALCARBRANDDATA.equals(type)) {
			initNormalBrandView();
			showLoading();
			getCarNormalBrands();
		} else if (JYCARBRANDDATA.equals(type)) {
			initJYBramdView();
			// An empty brand_name with isSearch false loads the full brand list into the main
			// list.
			getJYCarBrand("", false);
		}
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);

		LetterIndexer letter_index = (LetterIndexer) findViewById(R.id.letter_index);
		letter_index
				.setOnTouchLetterChangedListener(new LetterIndexer.OnTouchLetterChangedListener() {
					@Override
					public void onTouchLetterChanged(String s, int index) {
						// The adapter returns the first row of the touched letter's section, or -1
						// when no section has that letter.
						int position = 0;
						if (NORMALCARBRANDDATA.equals(type)) {
							position = adapter.getPositionForSection(s
									.toUpperCase().charAt(0));
						} else if (JYCARBRANDDATA.equals(type)) {
							position = jAdapter.getPositionForSection(s
									.toUpperCase().charAt(0));
						}
						if (position != -1) {
							// Adds one because the header view takes list position 0; with section
							// start 0, the list jumps to position 1.
							list_brand.setSelection(position + 1);
						}
					}

					@Override
					public void onTouchActionUp(String s) {

					}
				});
	}

	/**
	 * Requests JY brands filtered by brand_name; isSearch decides whether the loading spinner is
	 * used and whether results go to the popup or the main list.
	 */
	private void getJYCarBrand(String brand_name, final boolean isSearch) {
		if (!isSearch) showLoading();
		HashMap<String, String> map = new HashMap<String,String>();
		String url = Constants.URL_EVI_CAR_API2_VAUE + "/JyCar/cars_brand";
		map.put("brand_name", brand_name);
		HttpRequest.getInstance().requestForResult(getApplicationContext(), url, map, new AsyncListener() {
			@Override
			public void onException(Object exceptionInfo) {
				if (!isSearch) hideLoading();
				ToastUtil.showToast(getApplication(), "网络错误");
			}
			
			@Override
			public void onComplete(String values) {
				if (!isSearch) hideLoading();
				Gson paseraer = new Gson();
				JYCarBrand parsed;
				try {
					parsed = paseraer.fromJson(values, JYCarBrand.class);
				} catch (JsonSyntaxException e) {
					parsed = null;
				}
				// A body that is not valid JSON, or that lacks data, is reported as a parse error,
				// and datas keeps its previous value.
				if (parsed == null || parsed.getData() == null) {
					ToastUtil.showToast(getApplication(), "解析异常");
					return;
				}
				datas = parsed;
				parseJYData(datas, isSearch);
			}
		}, "GET", false);
	}

	/**
	 * Flattens the response map of group key to brand cells; for the main list each cell takes its
	 * key as the sort letter, so the letter index can find its section.
	 */
	private void parseJYData(JYCarBrand datas, boolean isSearch) {
		Map<String, List<JYCarBrand.Cell>> map = datas.getData();
		Set<String> keyset = map.keySet();
		Iterator<String> iterator = keyset.iterator();
		// Only the search list is cleared here; main-list cells are appended to jyDatas.
		jySearchDatas.clear();
		while (iterator.hasNext()) {
			String key = iterator.next();
			List<JYCarBrand.Cell> list = map.get(key);
			for (JYCarBrand.Cell li : list) {
				if (isSearch) {
					jySearchDatas.add(li);
				} else {
					li.setSortLetters(key);
					jyDatas.add(li);
				}
			}
		}
		if (isSearch) {
			showSearchResultPopu(jySearchDatas);
		} else {
			jAdapter.update(jyDatas);
			jAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds the popup from the hit names in list order, keeping popup positions equal to
	 * jySearchDatas indexes.
	 */
	private void showSearchResultPopu(List<JYCarBrand.Cell> jySearchDatas) {
		List<String> datas = new ArrayList<String>();
		for (JYCarBrand.Cell cell : jySearchDatas) {
			datas.add(cell.getName());
		}
		if (lpopu != null) {
			lpopu.dismiss();
		}
		lpopu = new ListTextPopupWindow(this, datas);
		int[] location = new int[2];
		et_search.getLocationInWindow(location);
		// Places the popup directly under the search box, using window coordinates. A new popup is
		// built on every call, replacing the previous one.
		lpopu.showAtLocation(et_search, Gravity.NO_GRAVITY, location[0], location[1] + et_search.getHeight());
		lpopu.setCallBack(this);
	}

	/**
	 * Adds the search-box header and the JY adapter; the header shifts every brand row down by one
	 * position.
	 */
	private void initJYBramdView() {
		tv_title.setText("选择品牌");
		head_view = getLayoutInflater().inflate(R.layout.layout_jycar_listview_head, null);
		AbsListView.LayoutParams lp_head = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		// The header height is 60dp converted to pixels for this device's density.
		lp_head.height = PixelFormat.formatDipToPx(this, 60);
		head_view.setLayoutParams(lp_head);
		et_search = (EditText) head_view.findViewById(R.id.et_search);
		et_search.addTextChangedListener(this);
		et_search.setOnFocusChangeListener(this);
		list_brand.addHeaderView(head_view);
		jAdapter = new JYCartBrandElAdapter(this);
		list_brand.setAdapter(jAdapter);
		jAdapter.setLayoutInflater(getLayoutInflater());
		// Binds the adapter to jyDatas, which stays empty until parseJYData() fills it and
		// notifies the adapter.
		jAdapter.update(jyDatas);
	}

	/**
	 * Normal mode puts a grid of hot brands above the alphabetical list as its header.
	 */
	private void initNormalBrandView() {
		tv_title.setText("车型");
		head_view = getLayoutInflater().inflate(
				R.layout.layout_gridview_for_listview_head, null);
		gv_head = (GridView) head_view.findViewById(R.id.gv_head);
		hot_car_adapter = new HotCarBrandAdapter(this);
		gv_head.setAdapter(hot_car_adapter);
		gv_head.setOnItemClickListener(this);
		list_brand.addHeaderView(head_view);
		adapter.setLayoutInflater(getLayoutInflater());
		adapter.update(brands);
		list_brand.setAdapter(adapter);
	}

	/**
	 * Posts the API version and the saved token; status "1" means success, and then hot_brand
	 * fills hot_brands while each first_letter group fills brands with the group id as sort
	 * letter.
	 */
	private void getCarNormalBrands() {

		HashMap<String, String> mHashMap = new HashMap<String, String>();
		mHashMap.put("api_version", "3.771");
		mHashMap.put("token", PreferenceUtils.getString(this, "token"));
		HttpBase.doTaskPostToString(getApplicationContext(),
				Constants.URL_EVI_CAR_API2_VAUE + "/car/carsbrand/",
				mHashMap, new HttpBase.OnResult() {
					@Override
					public void onSuccess(Object response) {
						hideLoading();
						try {
							JSONObject jsonObject = new JSONObject((String) response);

							if (jsonObject.getString("status")
									.equals("1")) {
								// Both lists are cleared first, so a reload replaces the old
								// entries.
								hot_brands.clear();
								brands.clear();

								// 解析 热点品牌
								JSONArray jsonArray1 = new JSONArray(
										jsonObject.getJSONObject("data")
												.optString("hot_brand"));
								for (int m = 0; m < jsonArray1.length(); m++) {
									// 解析 list 里面的内容
									CartBrand brand = new CartBrand();
									brand.setBrand(jsonArray1
											.getJSONObject(m)
											.optString("brand_name"));
									brand.setBrand_id(jsonArray1
											.getJSONObject(m)
											.optString("brand_id"));
									brand.setBrand_img(jsonArray1
											.getJSONObject(m)
											.optString("brand_img"));
									hot_brands.add(brand);
								}
								Log.d("tag", "" + hot_brands.size());

								// 解析 first_letter
								JSONArray jsonArray = new JSONArray(
										jsonObject.getJSONObject("data")
												.optString("first_letter"));
								for (int i = 0; i < jsonArray.length(); i++) {
									// first_letter
									String brandLetter = jsonArray
											.getJSONObject(i)
											.optString("id");
									JSONArray jsonArray2 = new JSONArray(
											jsonArray.getJSONObject(i)
													.optString("brand_list"));
									for (int j = 0; j < jsonArray2
											.length(); j++) {
										// 解析 list 里面的内容
										CartBrand brand = new CartBrand();
										brand.setBrand(jsonArray2
												.getJSONObject(j)
												.optString("brand_name"));
										brand.setBrand_id(jsonArray2
												.getJSONObject(j)
												.optString("brand_id"));
										brand.setBrand_img(jsonArray2
												.getJSONObject(j)
												.optString("brand_img"));
										brand.setSortLetters(brandLetter);
										brands.add(brand);
									}
								}
								// 设置热点品牌的adapter
								hot_car_adapter.setData(hot_brands);
								// The grid is resized after it gets its data so that every
								// hot-brand row shows inside the list header.
								setListViewHeightBasedOnChildren(gv_head);
								adapter.update(brands);
								adapter.notifyDataSetChanged();
							} else {
								// Any status other than "1" shows the server's errmsg.
								ToastUtil.showToast(CartBrandActivity.this,
										jsonObject.optString("errmsg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtil.showToast(CartBrandActivity.this, "解析异常");
						}
					}

					@Override
					public void onFail(String rs) {
						hideLoading();
						ToastUtil.showToast(CartBrandActivity.this, rs);
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

	/**
	 * Handles taps from both the brand list and the hot-brand grid, which have different position
	 * offsets.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions count the header row, so tapping the first brand (position 1) gives index
		// 0.
		final int clickPosition = position - 1;
		if (NORMALCARBRANDDATA.equals(type)) {
			getNormalCarBrandData(parent, position, clickPosition);
		} else if (JYCARBRANDDATA.equals(type)) {
			// Skips the lookup while the brand list has not loaded yet.
			if (jyDatas != null && !jyDatas.isEmpty()) {
				gotoJYCarSerise(jyDatas.get(clickPosition).getId(), jyDatas.get(clickPosition).getName());
			}
		}
	}

	/**
	 * Forwards the chosen brand together with every flag and the car data this screen received, so
	 * the next screen sees the same context.
	 */
	private void gotoJYCarSerise(String id, String name) {
		Bundle bundle = new Bundle();
		bundle.putString("brand_id", id);
		bundle.putString("brand_name", name);
		bundle.putString("from", from);
		bundle.putBoolean("need_save", needSaveEdit);
		bundle.putBoolean("need_set_default", needSetAsDefault);
		bundle.putBoolean("need_goto_editext_car", needGotoEditextCar);
		bundle.putBoolean("needGotoFileCar", needGotoFileCar);
		bundle.putBoolean("need_goto_maintain", needGotoMaintain);
		bundle.putSerializable("car_data", cartData);
		gotoActivityWithData(this, JYCarSeriseActivity.class, bundle, false);
	}

	/**
	 * Works out the brand from whichever view was tapped, then posts its brand_id; errcode "0"
	 * means success.
	 */
	private void getNormalCarBrandData(AdapterView<?> parent, int position,
			final int clickPosition) {
		showLoading();
		HashMap<String, String> mHashMap = new HashMap<String, String>();
		if (parent.getId() == R.id.el_cart_brand) {
			brand_id = brands.get(clickPosition).getBrand_id();
			brand_name = brands.get(clickPosition).getBrand();
		} else if (parent.getId() == R.id.gv_head) {
			// The grid has no header row, so its raw position indexes hot_brands directly.
			brand_id = hot_brands.get(position).getBrand_id();
			brand_name = hot_brands.get(position).getBrand();
		}
		mHashMap.put("brand_id", brand_id);

		HttpBase.doTaskPostToString(getApplicationContext(), Constants.URL_EVI_MALL_API_VAUE
				+ "/index/carstype", mHashMap, new HttpBase.OnResult() {

			@Override
			public void onSuccess(Object response) {
				leftCells.clear();
				hideLoading();
				try {
					JSONObject jsonObject = new JSONObject((String) response);
					if ("0".equals(jsonObject.getString("errcode"))) {
						if (jsonObject.getJSONObject("data")
								.getJSONArray("cars_type").length() > 0) {
							// Only the series_data of the first cars_type entry is read; its
							// model_id and model_name values become popup rows.
							JSONArray jsonArray = new JSONArray(jsonObject
									.getJSONObject("data")
									.getJSONArray("cars_type")
									.getJSONObject(0).getString("series_data"));
							for (int i = 0; i < jsonArray.length(); i++) {
								OneText leftCell = new OneText();
								leftCell.setId(jsonArray.getJSONObject(i)
										.getString("model_id"));
								leftCell.setName(jsonArray.getJSONObject(i)
										.getString("model_name"));
								leftCells.add(leftCell);
							}
						}
						// The popup is created once and reused; it is shown even when cars_type is
						// empty, with an empty model list.
						if (modelsPopwindow == null) {
							modelsPopwindow = new CarModelsPopwindow(
									CartBrandActivity.this, CartBrandActivity.this);
						}
						modelsPopwindow.setData(brand_name, leftCells);
						modelsPopwindow.showAsDropDown(rl_title);
					} else {
						ToastUtil.showToast(CartBrandActivity.this, jsonObject.getString("errmsg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showToast(CartBrandActivity.this, "解析异常");
				}
			}

			@Override
			public void onFail(String rs) {
				hideLoading();
				ToastUtil.showToast(CartBrandActivity.this, rs);
			}
		});
	}

	/**
	 * Called by the models popup with the chosen model; the extra text is appended to the brand
	 * name for display.
	 */
	@Override
	public void selectInfo(String all, String familyName, String line_id,
			String model_id) {
		Intent intent = new Intent();
		intent.putExtra("brand_name", brand_name + all);
		intent.putExtra("brand_id", brand_id);
		intent.putExtra("line_id", line_id);
		intent.putExtra("model_id", model_id);
		intent.putExtra("vehicle_id", "");
		// With request_type 2 the pick opens the maintenance vehicle screen; any other value
		// (default 1) returns the data as result code 2. The screen is left in both cases.
		if (2 == getIntent().getIntExtra("request_type", 1)) {
			intent.setClass(this, MaintainVehiclePickActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else {
			setResult(2, intent);
		}
		onBackPressed();
	}

	/**
	 * Sets the grid's height to fit all of its rows, so the grid can sit as a list header.
	 */
	public void setListViewHeightBasedOnChildren(GridView listView) {

		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {

			int totalHeight = 0;
			// Assumes five columns: one item is measured per row, so 12 items measure items 0, 5
			// and 10, giving three rows.
			int col = 5;
			// measure one item per row
			for (int i = 0; i < listAdapter.getCount(); i += col) {
				View listItem = listAdapter.getView(i, null, listView);
				// Both measure specs are 0, which means UNSPECIFIED, so each item reports its
				// natural height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Adds 10dp of extra space under the summed row heights.
			params.height = totalHeight
					+ DensityUtil.dip2px(CartBrandActivity.this, 10.0F);
			listView.setLayoutParams(params);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Any non-empty text starts a local search on each change; empty text leaves any open popup as
	 * it is.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!TextUtils.isEmpty(et_search.getText())) {
			searchJYBrand(et_search.getText().toString().trim());
		}
	}

	/**
	 * Matches brand names that contain the text, case-sensitively, across every group of the last
	 * loaded response; nothing is shown if no response has loaded yet.
	 */
	private void searchJYBrand(String trim) {
		jySearchDatas.clear();
		if (datas != null) {
			Set<String> keys = datas.getData().keySet();
			for (String key : keys) {
				List<JYCarBrand.Cell> cells = datas.getData().get(key);
				for (JYCarBrand.Cell cell2 : cells) {
					if (cell2.getName().contains(trim)) {
						jySearchDatas.add(cell2);
					}
				}
			}
			// The popup opens even when there are no hits, with an empty list.
			showSearchResultPopu(jySearchDatas);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * The popup reports -1 when nothing valid was chosen; that case is ignored.
	 */
	@Override
	public void onCallClick(int position) {
		if (position != -1) {
			gotoJYCarSerise(jySearchDatas.get(position).getId(), jySearchDatas.get(position).getName());
			lpopu.dismiss();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

	}

	/**
	 * Stops session callbacks and closes any open search popup as the screen goes away.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Sessions.getinstance().deleteObserver(this);
		if (lpopu != null) {
			lpopu.dismiss();
		}
	}

	/**
	 * Reacts only to SELECT_CAR_JY events. It sets the result unless the event came from the
	 * best-combo list, and it closes this screen in both cases.
	 */
	@Override
	public void update(Observable observable, Object data) {
		final SessionInfo info = (SessionInfo) data;
		if (info.getAction() == Sessions.SELECT_CAR_JY) {
			if (!TextUtils.equals(info.getStr(), FROM_BESTCOMBO_LIST)) {
				updateResult((JYCarData.Cell) info.getData());
			}
			finish();
		}
	}

	/**
	 * Builds the final car result. model_id and vehicle_id both carry the vehicle id, and a year
	 * of "other" is sent as an empty string.
	 */
	private void updateResult(JYCarData.Cell info) {
		Intent intent = new Intent();
		intent.putExtra("brand_name", info.getName());
		intent.putExtra("brand_id", info.getBrand_id());
		intent.putExtra("line_id", info.getLine_id());
		intent.putExtra("model_id", info.getVehicle_id());
		intent.putExtra("vehicle_id", info.getVehicle_id());
		intent.putExtra("year", TextUtils.equals("other", info.getYear()) ? "" : info.getYear());
		intent.putExtra("engine_desc", info.getEngine_desc());// 排量 +发动机型号
		intent.putExtra("gearbox_type", info.getGearbox_type()); // 变速箱
		intent.putExtra("cfg_level", info.getCfg_level()); // 配置
		intent.putExtra("line", info.getLine());
		// Same routing as selectInfo(): request_type 2 opens the maintenance vehicle screen, and
		// any other value sets result code 2 for the caller.
		if (2 == getIntent().getIntExtra("request_type", 1)) {
			intent.setClass(this, MaintainVehiclePickActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
		} else {
			setResult(2, intent);
		}
	}

}
