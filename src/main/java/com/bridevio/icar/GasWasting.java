/*
 * Shows one car's fuel-fill records from a SQLite table across three swipeable tabs: a line chart
 * of per-fill consumption, a bar chart of monthly cost, and a tappable record list that opens an
 * edit dialog. Records are paged by calendar year: initData builds pageTitle from the distinct
 * years and starts on the newest, the prev/next buttons move current_data_page, and
 * setDefaultCurrentTabPage redraws a tab only when its isTabDataLoaded flag has been cleared. A
 * background thread waits until the first tab's panel has been measured, then posts message 100 so
 * the charts are sized from a real width. Record changes arrive as handler messages 200, 300 and
 * 400, which rebuild the year list, pick the page to show and refresh the car-wide summary figures
 * cached in dblDatas. calAverageGas writes each record's consumption back to the table before the
 * charts read it.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.java4less.rchart.Chart;
import com.java4less.rchart.ChartLoader;
import com.java4less.rchart.android.ChartPanel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * onDialogPositiveClick and onDialogNegativeClick are overrides, so the edit dialog reports a
 * confirmed deletion or a cancel back through them.
 */
public class GasWasting extends BaseActivity {

	/**
	 * Chart container inside tab 0's page view; showGas and showGas2 replace its children.
	 */
	private LinearLayout layoutPanel;
	/**
	 * Chart container inside tab 1's page view; showCost replaces its children.
	 */
	private LinearLayout layoutPanel2;

	public Resources rc;

	private String dbName = "dbcost";
	private Context myContext = this;
	/**
	 * Written by the pre-draw listener on the UI thread and polled by WaitingThread on another
	 * thread, so it is volatile to make the change visible to the polling loop.
	 */
	private volatile boolean hasMeasured = false;
	/**
	 * Stays 0 until the first pre-draw pass; every chart width and height is derived from this
	 * value.
	 */
	private int layoutPanelWidth = 0;
	private int layoutPanelHeight = 0;
	/**
	 * Used in every query's fCarId filter and as the index into aryCarName; the popup menu sets it
	 * to 0 or 1.
	 */
	private int current_carid;
	/**
	 * 0 is the consumption chart, 1 the cost chart, 2 the record list, matching the order of
	 * pageTabsViews.
	 */
	private int current_tabno = 0;

	// 当前访问的数据页
	private int current_data_page;
	// 数据页数（数据库中符合条件的年份数量）
	private int dataPageCounter = 0;

	/**
	 * One flag per tab: true means the tab already shows the current car and year. Any change of
	 * car, year or data clears all three, so each tab redraws once on its next visit.
	 */
	private boolean[] isTabDataLoaded = new boolean[3];

	/**
	 * Four-digit year strings in ascending order, one per page; only the first dataPageCounter
	 * entries are meaningful.
	 */
	private String[] pageTitle;

	/**
	 * A static copy of mHandler, so code outside this activity can post the 200, 300 and 400
	 * reload messages; cleared when that instance is destroyed.
	 */
	public static Handler mainHandler;

	/**
	 * Created during field initialisation on the main thread, so its messages run on the UI
	 * thread, where redrawing views is allowed.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent once by WaitingThread after measurement: forces every tab to redraw and draws
			// the current one.
			case 100:
				
				Arrays.fill(isTabDataLoaded, false);
				setDefaultCurrentTabPage(current_tabno, true);
				break;
			case 200:

				// If the car had no years before this change, rebuild the year list first so
				// pageTitle covers the record just saved.
				if (dataPageCounter == 0) {
					initData(current_carid);
				}
				// msg.obj must be a Bundle carrying a "GASDATE" string, the date of the record
				// that changed.
				Bundle b = (Bundle) msg.obj;
				String dt = b.getString("GASDATE");
				String ym = pageTitle[current_data_page];
				// When the record falls in the year on screen only the tabs are redrawn; otherwise
				// the year list is rebuilt and the page moves to the record's year.
				if (Common.isDateEquals(dt, ym, 0)) {
					Arrays.fill(isTabDataLoaded, false);
					setDefaultCurrentTabPage(current_tabno, true);

				} else {

					// initData resets the page to the newest year; the loop then selects the page
					// matching the record's year, and if none matches the newest page stays.
					initData(current_carid);
					for (int i = 0; i < pageTitle.length; i++) {
						ym = pageTitle[i];
						if (Common.isDateEquals(dt, ym, 0)) {
							current_data_page = i;
							break;
						}
					}

					Arrays.fill(isTabDataLoaded, false);
					setDefaultCurrentTabPage(current_tabno, true);

				}
				// The summary figures cover all of the car's records, so any change invalidates
				// the cache before it is shown again.
				isDatasCreated = false;
				showStaticData(stItemNo);
				break;

			// Handled exactly like message 200, with the same Bundle contract.
			case 300:

				if (dataPageCounter == 0) {
					initData(current_carid);
				}
				Bundle b1 = (Bundle) msg.obj;
				String dt1 = b1.getString("GASDATE");
				String ym1 = pageTitle[current_data_page];
				if (Common.isDateEquals(dt1, ym1, 0)) {
					Arrays.fill(isTabDataLoaded, false);
					setDefaultCurrentTabPage(current_tabno, true);

				} else {

					initData(current_carid);
					for (int i = 0; i < pageTitle.length; i++) {
						ym1 = pageTitle[i];
						if (Common.isDateEquals(dt1, ym1, 0)) {
							current_data_page = i;
							break;
						}
					}

					Arrays.fill(isTabDataLoaded, false);
					setDefaultCurrentTabPage(current_tabno, true);

				}
				isDatasCreated = false;
				showStaticData(stItemNo);
				break;
			case 400:
				// Message 400 follows a deletion. It recomputes per-record consumption, rebuilds
				// the page list and redraws the current tab, keeping the page when it still exists.
				int page = current_data_page;
				// Consumption is recomputed before initData, because initData only recomputes when
				// the earliest record's value is not negative, which a deletion need not cause.
				calAverageGas(current_carid);
				initData(current_carid);
				// initData has moved to the newest page; the previous index is kept while it is
				// still in range. Example: viewing index 1 of 3 years, a deletion that empties a
				// year leaves 2 pages, so index 1 is kept; if only 1 page remains, index 0 is
				// used.
				if (page < dataPageCounter) {
					current_data_page = page;
				}
				Arrays.fill(isTabDataLoaded, false);
				setDefaultCurrentTabPage(current_tabno, true);
				isDatasCreated = false;
				showStaticData(stItemNo);
				break;
			default:
				break;
			}

		}

	};

	private ViewPager viewPager;
	private ArrayList<View> pageTabsViews;

	/**
	 * Shared database helper; every query names the database through dbName.
	 */
	SqliteUtil sqliteUtil;

	/**
	 * Filled once in onCreate; showItem indexes it by the record's ftypeid and both dialog paths
	 * pass it to the edit dialog.
	 */
	String[] aryGasTypeName;
	String[] aryCarName;

	/**
	 * Selects which summary row (0 consumption, 1 cost, 2 mileage) the statistics bar shows;
	 * tapping the bar cycles it.
	 */
	private int stItemNo = 0;

	/**
	 * Cached summary figures, one row of four values per summary kind: row 0 from getstGas, row 1
	 * from getstCost, row 2 from getstMileage.
	 */
	private double[][] dblDatas = new double[3][4];
	
	/**
	 * False forces showStaticData to recompute all three rows of dblDatas; set false after every
	 * data or car change.
	 */
	private boolean isDatasCreated = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rc = this.getResources();

		setContentView(R.layout.activity_gaswasting);

		// The cost database must be initialised before getInstance and the name queries below use
		// it.
		DataProvider.initCostDatabase(myContext);
		sqliteUtil = SqliteUtil.getInstance(myContext);

		setWinHeader(300);

		
		aryGasTypeName = getGasTypeName();
		aryCarName = getCarName();

		// Publishes this instance's handler so code outside the activity can post reload messages;
		// onDestroy undoes this.
		mainHandler = mHandler;

		ImageView im = (ImageView) findViewById(R.id.id_menu_image);
		im.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popMenu(v);
			}
		});

		LinearLayout header = (LinearLayout) findViewById(R.id.id_pie_item_bar);
		header.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Tapping the header cycles the tabs 0, 1, 2, 0. The content is drawn here first;
				// the onPageSelected call that follows finds the tab already loaded and skips the
				// redraw.
				current_tabno = current_tabno + 1;
				if (current_tabno >= pageTabsViews.size()) {
					current_tabno = 0;
				}
				setDefaultCurrentTabPage(current_tabno);
				viewPager.setCurrentItem(current_tabno);

			}
		});

		LayoutInflater inflater = getLayoutInflater();
		viewPager = (ViewPager) findViewById(R.id.id_pages);
		pageTabsViews = new ArrayList<View>();

		// All three pages inflate the same layout, so each has its own id_cost_item_and_pie
		// container, which is later looked up through pageTabsViews.
		View view = inflater.inflate(R.layout.empty_pager_for_cost_and_gaswasting, null);
		pageTabsViews.add(view);

		View view2 = inflater.inflate(R.layout.empty_pager_for_cost_and_gaswasting, null);
		pageTabsViews.add(view2);

		View view3 = inflater.inflate(R.layout.empty_pager_for_cost_and_gaswasting, null);
		pageTabsViews.add(view3);

		TabPageAdapter myAdapter = new TabPageAdapter();
		viewPager.setAdapter(myAdapter);

		viewPager.setOnPageChangeListener(new TabPageChangeListener());

		// Only the two chart tabs keep direct container references; the list tab's container is
		// found through pageTabsViews when it is drawn.
		layoutPanel = (LinearLayout) view.findViewById(R.id.id_cost_item_and_pie);
		layoutPanel2 = (LinearLayout) view2.findViewById(R.id.id_cost_item_and_pie);

		ViewTreeObserver vto = layoutPanel.getViewTreeObserver();
		// Captures the panel's measured size on the first pre-draw pass; returning true lets
		// drawing continue. The listener stays registered, but hasMeasured makes later passes do
		// nothing.
		vto.addOnPreDrawListener(new OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				if (!hasMeasured) {

					layoutPanelHeight = layoutPanel.getMeasuredHeight();
					layoutPanelWidth = layoutPanel.getMeasuredWidth();
					hasMeasured = true;
				}
				return true;
			}
		});

		current_carid = 0;
		current_tabno = 0;
		current_data_page = 0;

		// Must run after pageTabsViews is filled, because initData clears the containers of tabs 0
		// and 1.
		initData(current_carid);

		// Drawing is deferred to message 100, since a chart built now would get a width of 0.
		new WaitingThread().start();

		LinearLayout layout = (LinearLayout) findViewById(R.id.id_add_bt);
		layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new record: the dialog gets only the type names, the car and ID 0, unlike
				// ItemClick, which also passes the stored fields.
				DialogFragment gasDialog = new GasWastingEditDialog();

				Bundle bundleData = new Bundle();
				bundleData.putStringArray("TYPENAME", aryGasTypeName);
				bundleData.putInt("CARID", current_carid);
				bundleData.putInt("ID", 0);

				gasDialog.setArguments(bundleData);
				gasDialog.show(getFragmentManager(), "gaswasting");

			}
		});

		LinearLayout layout1 = (LinearLayout) findViewById(R.id.id_next_bt);
		layout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Pages run oldest to newest, so "next" goes to a later year; at the last index,
				// or when there are no pages (0 + 1 >= 0), a toast is shown instead.
				if (current_data_page + 1 >= dataPageCounter) {

					Toast.makeText(getApplicationContext(), rc.getString(R.string.tail_page), Toast.LENGTH_SHORT)
							.show();

				} else {
					current_data_page = current_data_page + 1;
					Arrays.fill(isTabDataLoaded, false);
					setDefaultCurrentTabPage(current_tabno);

				}
			}
		});

		LinearLayout layout2 = (LinearLayout) findViewById(R.id.id_prev_bt);
		layout2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// "Prev" goes to an earlier year and stops at index 0 with a toast.
				if (current_data_page <= 0) {
					Toast.makeText(getApplicationContext(), rc.getString(R.string.head_page), Toast.LENGTH_SHORT)
							.show();

				} else {
					current_data_page = current_data_page - 1;
					Arrays.fill(isTabDataLoaded, false);
					setDefaultCurrentTabPage(current_tabno);

				}
			}
		});

		LinearLayout ly = (LinearLayout) findViewById(R.id.id_st_bar);

		ly.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cycles 0, 1, 2 and redisplays from the cached figures without new queries.
				stItemNo = (stItemNo + 1) % 3;
				showStaticData(stItemNo);

			}
		});
		
		showStaticData(stItemNo);

	}

	
	/**
	 * Rebuilds the year pages for car cid and clears the chart containers. calAverageGas stores -1
	 * on the earliest record, so a non-negative value there means the stored consumption values
	 * are out of date, for example after a record was inserted before the old first one.
	 */
	private void initData(int cid) {

		
		StringBuffer sql = new StringBuffer();
		sql.append("select fAverageGas from tbgas_item where fCarId=").append(cid).append(" order by fdate limit 0,1 ");
		Cursor cursor2 = sqliteUtil.openQuery(dbName, sql.toString());
		if(cursor2.getCount()>0){
			cursor2.moveToFirst();
			// 计算后首条记录的油耗为-1，否则需要重新计算
			if(cursor2.getDouble(0)>=0){
				Debug.out("Cal all fAvareageGas for carid=",cid);
				calAverageGas(cid);
			}
		}
		cursor2.close();

		sql.setLength(0);
		// Groups the car's records by local-time year, ascending, giving one row per page.
		sql.append("select strftime('%Y',fdate,'localtime') fym,").append("count(*) from tbgas_item ")
				.append("where fCarId=").append(cid).append(" group by fym ").append("order by fym ");
		Debug.out("initData() sql=", sql.toString());
		Cursor cursor = sqliteUtil.openQuery(dbName, sql.toString());

		// One page per distinct year; with 0 rows pageTitle keeps its previous array and
		// current_data_page becomes -1.
		dataPageCounter = cursor.getCount();

		// The setDefaultCurrentTabPage and showTabTitleName paths check dataPageCounter before
		// indexing pageTitle.
		if (dataPageCounter > 0) {
			pageTitle = new String[dataPageCounter];
			int i = 0;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				pageTitle[i] = cursor.getString(0);
				Debug.out("PageTitle=", pageTitle[i]);
				i++;
				cursor.moveToNext();
			}
		}
		cursor.close();
		Debug.out("init ... dataPageCounter=", dataPageCounter);

		// The page list may have changed, so every tab must redraw; the page then moves to the
		// newest year.
		Arrays.fill(isTabDataLoaded, false);
		// 从尾页显示
		current_data_page = dataPageCounter - 1;

		// 清空已生成的Items
		View view = pageTabsViews.get(0);
		// Only the two chart containers are cleared here; showItem clears the list tab's container
		// itself before filling it.
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.id_cost_item_and_pie);
		layout.removeAllViews();

		View view1 = pageTabsViews.get(1);
		LinearLayout layout1 = (LinearLayout) view1.findViewById(R.id.id_cost_item_and_pie);
		layout1.removeAllViews();

	}

	/**
	 * Shows the car menu anchored on the tapped view.
	 */
	private void popMenu(View view) {
		PopupMenu popupMenu = new PopupMenu(getApplicationContext(), view);
		MenuInflater menuInflater = new MenuInflater(getApplicationContext());
		menuInflater.inflate(R.menu.menu_gaswasting, popupMenu.getMenu());
		popupMenu.show();
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				switch (item.getItemId()) {
				// Each entry selects a fixed car id and repeats the full reload: year pages, tab
				// content, header and summary cache.
				case R.id.id_menu_cost_democar:
					current_carid = 0;
					initData(current_carid);
					Arrays.fill(isTabDataLoaded, false);
					setDefaultCurrentTabPage(current_tabno, true);
					isDatasCreated=false;
					showStaticData(stItemNo);
					

					break;
				case R.id.id_menu_cost_mycar:
					
					current_carid = 1;
					initData(current_carid);
					Arrays.fill(isTabDataLoaded, false);// 重新设置Item&Pie
					setDefaultCurrentTabPage(current_tabno, true);
					isDatasCreated=false;
					showStaticData(stItemNo);
					break;

				default:
					break;

				}
				popupMenu.dismiss();

				// Returning false after handling the item; the menu is dismissed explicitly just
				// above.
				return false;
			}
		});

	}

	/**
	 * Returns type names in query row order; showItem indexes this array by ftypeid, which works
	 * only when type ids equal row positions.
	 */
	private String[] getGasTypeName() {
		String sql = "select fTypeName from tbgas_type";
		Cursor cursor = sqliteUtil.openQuery(dbName, sql);
		int ct = cursor.getCount();
		String[] typename = new String[ct];
		int i = 0;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			typename[i++] = cursor.getString(0);
			cursor.moveToNext();
		}

		return typename;
	}

	/**
	 * Ordered by fCarId so that position i holds the name for car id i, as showCarName expects.
	 */
	private String[] getCarName() {
		String sql = "select fCarId,fName from tbcost_car order by fCarId";
		Cursor cursor = sqliteUtil.openQuery(dbName, sql);
		int ct = cursor.getCount();
		String[] carname = new String[ct];
		int i = 0;
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			carname[i++] = cursor.getString(1);
			Debug.out(carname[i - 1]);
			cursor.moveToNext();
		}

		return carname;
	}

	/**
	 * 根据指定的分页设置当前显示的页面
	 * 
	 * @param tabpageno
	 */
	void setDefaultCurrentTabPage(int tabpageno, boolean updateHeader) {

		if (updateHeader) {
			setHeaderData(current_carid);
		}
		setDefaultCurrentTabPage(tabpageno);
	}

	/**
	 * tabpageno is only bounds-checked; the body works on current_tabno, which callers keep equal
	 * to it. Header labels refresh on every call, while tab content is drawn only when its flag is
	 * clear.
	 */
	void setDefaultCurrentTabPage(int tabpageno) {
		if (tabpageno < pageTabsViews.size()) {

			showCarName(current_carid);
			showTabName(current_tabno);

			showTabTitleName(current_data_page);

			LinearLayout layout = (LinearLayout) pageTabsViews.get(current_tabno).findViewById(
					R.id.id_cost_item_and_pie);

			if (!isTabDataLoaded[current_tabno]) {

				// No years at all for this car: the tab shows the no-data placeholder instead of a
				// chart or list.
				if (dataPageCounter == 0) {
					showNoData();
				} else {

					// The flag is set before drawing, so a draw that finds no rows still counts as
					// loaded through showNoData.
					isTabDataLoaded[current_tabno] = true;
					switch (current_tabno) {
					case 0:
						showGas2();
						break;
					case 1:
						showCost();
						break;
					default:
						showItem();
						break;

					}
				}
			}

		}

	}

	private void setHeaderData(int cid) {

	}

	private void showCarName(int cid) {
		TextView v = (TextView) findViewById(R.id.id_mycar_name);
		// Car ids without a loaded name show an empty label.
		if (cid >= aryCarName.length) {
			v.setText("");
		} else {
			v.setText(aryCarName[cid]);
		}

	}

	/**
	 * Colours the label of the active tab red and the other two dark, by index.
	 */
	private void showTabName(int tabno) {
		TextView[] views = new TextView[] { (TextView) findViewById(R.id.id_st_gas),
				(TextView) findViewById(R.id.id_st_cost), (TextView) findViewById(R.id.id_st_item) };

		for (int i = 0; i < views.length; i++) {
			if (tabno == i) {
				views[i].setTextColor(rc.getColor(R.color.text_red));
			} else {
				views[i].setTextColor(rc.getColor(R.color.text_dark));
			}

		}

	}

	/**
	 * Fills the statistics bar for summary kind stno from dblDatas, recomputing all three rows
	 * only when isDatasCreated is false. Each string array needs at least five entries: index 0
	 * title, 4 subtitle, 1 to 3 column titles.
	 */
	private void showStaticData(int stno) {

		StringBuffer sql = new StringBuffer();
		
		// 计算
		if (!isDatasCreated){
			getstGas(current_carid, dblDatas[0]);
			getstCost(current_carid, dblDatas[1]);
			getstMileage(current_carid, dblDatas[2]);
			isDatasCreated=true;
		}

		String[] aryTitle;

		if (stno == 0) {
			aryTitle = rc.getStringArray(R.array.arystGas);
		} else if (stno == 1) {
			aryTitle = rc.getStringArray(R.array.arystCost);
		} else {
			aryTitle = rc.getStringArray(R.array.arystMileage);
		}

		TextView textview = (TextView) findViewById(R.id.id_item_title);
		textview.setText(aryTitle[0]);

		textview = (TextView) findViewById(R.id.id_item_subtitle);
		textview.setText(aryTitle[4]);

		textview = (TextView) findViewById(R.id.id_col_title1);
		textview.setText(aryTitle[1]);

		textview = (TextView) findViewById(R.id.id_col_title2);
		textview.setText(aryTitle[2]);

		textview = (TextView) findViewById(R.id.id_col_title3);
		textview.setText(aryTitle[3]);

		textview = (TextView) findViewById(R.id.id_col_value);
		// Each value is shown rounded to two decimals through Common.getDblRound.
		textview.setText(Double.toString(Common.getDblRound(dblDatas[stno][0], 2)));

		textview = (TextView) findViewById(R.id.id_col_value1);
		textview.setText(Double.toString(Common.getDblRound(dblDatas[stno][1], 2)));

		textview = (TextView) findViewById(R.id.id_col_value2);
		textview.setText(Double.toString(Common.getDblRound(dblDatas[stno][2], 2)));

		textview = (TextView) findViewById(R.id.id_col_value3);
		textview.setText(Double.toString(Common.getDblRound(dblDatas[stno][3], 2)));

	}

	/**
	 * Fills dbldatas with: [0] the latest odometer reading, [1] distance from the first to the
	 * last record, [2] that distance divided by Common.getDayBetween of their dates, [3] that rate
	 * times 30. Example: 10000 then 12400 with 60 days between gives 12400, 2400, 40.0 and 1200.
	 */
	private void getstMileage(int cid, double[] dbldatas) {
		double gasQuantity;
		double firstMileage;
		String firstDate = "";
		double lastMileage;
		String lastDate;

		// Zeros remain if the car has no records.
		Arrays.fill(dbldatas, 0.0);

		StringBuffer sql = new StringBuffer();
		sql.append("select fGasQuantity,fTotalMileage,fDate ").append("from tbgas_item where fCarId=").append(cid)
				.append(" order by fdate limit 0,1 ");
		Cursor cursor2 = sqliteUtil.openQuery(dbName, sql.toString());
		if (cursor2.getCount() != 0) {
			cursor2.moveToFirst();
			gasQuantity = 0.0; // 首次加油不计入里程数
			firstMileage = cursor2.getDouble(1);
			firstDate = cursor2.getString(2);

			sql.setLength(0);

			sql.append("select fCost,fTotalMileage,fDate ").append("from tbgas_item where fCarId=").append(cid)
					.append(" order by fdate desc limit 0,1 ");
			cursor2.close();
			cursor2 = sqliteUtil.openQuery(dbName, sql.toString());

			if (cursor2.getCount() != 0) {
				cursor2.moveToFirst();
				gasQuantity = cursor2.getDouble(0);
				lastMileage = cursor2.getDouble(1);
				lastDate = cursor2.getString(2);

				dbldatas[0] = lastMileage;
				dbldatas[1] = lastMileage - firstMileage;

				// With double division, a zero from getDayBetween yields Infinity or NaN rather
				// than an exception.
				int cd = Common.getDayBetween(lastDate, firstDate);
				dbldatas[2] = dbldatas[1] / cd;
				dbldatas[2] = Common.getDblRound(dbldatas[2], 2);

				sql.setLength(0);
				dbldatas[3] = dbldatas[2] * 30;

			}
		}
		cursor2.close();

	}

	/**
	 * Fills dbldatas with: [0] total cost minus the newest fill's cost, divided by the distance
	 * covered; [1] the mean unit price over all records; [2] total cost divided by getDayBetween
	 * of the first and last dates; [3] that daily figure times 30. Example: total 900, newest fill
	 * 300, 2000 distance gives 0.30 in [0].
	 */
	private void getstCost(int cid, double[] dbldatas) {
		double gasCost;
		double gasQuantity;
		double firstMileage;
		String firstDate = "";
		double lastMileage;
		String lastDate;

		Arrays.fill(dbldatas, 0.0);

		StringBuffer sql = new StringBuffer();
		sql.append("select fGasQuantity,fTotalMileage,fDate ").append("from tbgas_item where fCarId=").append(cid)
				.append(" order by fdate limit 0,1 ");
		Cursor cursor2 = sqliteUtil.openQuery(dbName, sql.toString());
		if (cursor2.getCount() != 0) {
			cursor2.moveToFirst();
			gasQuantity = 0.0; // 首次加油不计入里程数
			firstMileage = cursor2.getDouble(1);
			firstDate = cursor2.getString(2);

			sql.setLength(0);

			sql.append("select fCost,fTotalMileage,fDate ").append("from tbgas_item where fCarId=").append(cid)
					.append(" order by fdate desc limit 0,1 ");
			cursor2.close();
			cursor2 = sqliteUtil.openQuery(dbName, sql.toString());

			if (cursor2.getCount() != 0) {
				cursor2.moveToFirst();
				gasCost = cursor2.getDouble(0); // 最后一次加油费用不计入
				lastMileage = cursor2.getDouble(1);
				lastDate = cursor2.getString(2);
				cursor2.close();

				// Equal first and last odometer readings would divide by zero, so all four values
				// stay 0.
				if (lastMileage - firstMileage == 0.0) {
					return;
				}
				sql.setLength(0);
				sql.append("select sum(fCost) from tbgas_item where fCarId=").append(cid);
				cursor2 = sqliteUtil.openQuery(dbName, sql.toString());

				// An aggregate without GROUP BY returns exactly one row, so the else branch is the
				// one that runs.
				if (cursor2.getCount() == 0) {
					Arrays.fill(dbldatas, 0.0);

				} else {
					cursor2.moveToFirst();
					double dblgasCost = cursor2.getDouble(0);
					dbldatas[0] = (dblgasCost - gasCost) / (lastMileage - firstMileage);
					dbldatas[0] = Common.getDblRound(dbldatas[0], 2);

					sql.setLength(0);
					sql.append("select sum(fUnitPrice),count(*) from tbgas_item where fCarId=").append(cid);
					cursor2.close();
					cursor2 = sqliteUtil.openQuery(dbName, sql.toString());
					if (cursor2.getCount() > 0) {

						// count(*) is at least 1 here, because the earlier queries found records.
						dbldatas[1] = cursor2.getDouble(0) / cursor2.getInt(1);
						dbldatas[1] = Common.getDblRound(dbldatas[1], 2);
					}

					sql.setLength(0);

					// Unlike [0], the daily figure uses the full total, including the newest fill.
					dbldatas[2] = dblgasCost / Common.getDayBetween(lastDate, firstDate);
					dbldatas[2] = Common.getDblRound(dbldatas[2], 2);

					sql.setLength(0);
					dbldatas[3] = dbldatas[2] * 30;

				}

			}
		}
		cursor2.close();

	}

	/**
	 * Fills dbldatas with: [0] overall consumption per 100 distance, (sum of quantities minus the
	 * newest fill) times 100 over the distance, at one decimal; [1] the newest positive per-fill
	 * value; [2] and [3] the means of up to 3 and up to 10 newest positive values. Example: 180
	 * total, 40 newest, 2000 distance gives 7.0.
	 */
	private void getstGas(int cid, double[] dbldatas) {
		double gasQuantity;
		double firstMileage;
		double lastMileage;

		Arrays.fill(dbldatas, 0.0);

		StringBuffer sql = new StringBuffer();
		sql.append("select fGasQuantity,fTotalMileage ").append("from tbgas_item where fCarId=").append(cid)
				.append(" order by fdate limit 0,1 ");
		Cursor cursor2 = sqliteUtil.openQuery(dbName, sql.toString());

		if (cursor2.getCount() != 0) {
			cursor2.moveToFirst();
			gasQuantity = 0.0; // 首次加油不计入里程数
			firstMileage = cursor2.getDouble(1);

			sql.setLength(0);

			sql.append("select fGasQuantity,fTotalMileage ").append("from tbgas_item where fCarId=").append(cid)
					.append(" order by fdate desc limit 0,1 ");
			cursor2.close();
			cursor2 = sqliteUtil.openQuery(dbName, sql.toString());

			if (cursor2.getCount() != 0) {
				cursor2.moveToFirst();
				gasQuantity = cursor2.getDouble(0); // 最后加油燃油也不计入里程数
				lastMileage = cursor2.getDouble(1);
				cursor2.close();

				// Same odometer at both ends: return with zeros rather than divide by zero.
				if (lastMileage - firstMileage == 0.0) {
					return;
				}
				sql.setLength(0);
				sql.append("select sum(fGasQuantity) from tbgas_item where fCarId=").append(cid);
				cursor2 = sqliteUtil.openQuery(dbName, sql.toString());

				if (cursor2.getCount() == 0) {
					Arrays.fill(dbldatas, 0.0);

				} else {
					cursor2.moveToFirst();
					double dblgasQuantity = cursor2.getDouble(0);
					dbldatas[0] = 100 * (dblgasQuantity - gasQuantity) / (lastMileage - firstMileage);
					dbldatas[0] = Common.getDblRound(dbldatas[0], 1);

					sql.setLength(0);

					sql.append("select fAverageGas from tbgas_item where fCarId=").append(cid)
							.append(" and fAverageGas >0.0 order by fdate desc limit 0,1 ");
					cursor2.close();
					cursor2 = sqliteUtil.openQuery(dbName, sql.toString());
					if (cursor2.getCount() > 0) {
						dbldatas[1] = cursor2.getDouble(0);
					}

					sql.setLength(0);
					sql.append("select fAverageGas from tbgas_item where fCarId=").append(cid)
							.append(" and fAverageGas >0.0 order by fdate desc limit 0,3 ");
					cursor2.close();
					cursor2 = sqliteUtil.openQuery(dbName, sql.toString());
					if (cursor2.getCount() > 0) {

						cursor2.moveToFirst();
						while (!cursor2.isAfterLast()) {

							dbldatas[2] += cursor2.getDouble(0);
							cursor2.moveToNext();
						}
						// Divides by the rows actually read. Example: 7.2, 6.8 and 7.0 give 7.0
						// even when fewer than three exist.
						dbldatas[2] /= cursor2.getCount();
						dbldatas[2] = Common.getDblRound(dbldatas[2], 2);
					}

					sql.setLength(0);
					sql.append("select fAverageGas from tbgas_item where fCarId=").append(cid)
							.append(" and fAverageGas >0.0 order by fdate desc limit 0,10 ");
					cursor2.close();
					cursor2 = sqliteUtil.openQuery(dbName, sql.toString());
					if (cursor2.getCount() > 0) {

						cursor2.moveToFirst();
						while (!cursor2.isAfterLast()) {
							dbldatas[3] += cursor2.getDouble(0);
							cursor2.moveToNext();
						}
						dbldatas[3] /= cursor2.getCount();
						dbldatas[3] = Common.getDblRound(dbldatas[3], 2);
					}
				}

			}
		}
		cursor2.close();

	}

	private void showTabTitleName(int pageno) {
		String title;

		// With no pages a fixed "no title" string is shown instead of indexing pageTitle.
		if (dataPageCounter == 0) {
			title = rc.getString(R.string.cost_notitle);
		} else {
			title = Common.parseToChDate(pageTitle[pageno]);
		}

		TextView text = (TextView) findViewById(R.id.id_st_ym);
		text.setText(title);

	}

	/**
	 * Replaces the current tab's content with the no-data layout and marks the tab loaded, so the
	 * placeholder is not rebuilt until the flags are cleared.
	 */
	private void showNoData() {
		showCarName(current_carid);
		LinearLayout layout = (LinearLayout) pageTabsViews.get(current_tabno).findViewById(R.id.id_cost_item_and_pie);
		layout.removeAllViews();

		LayoutInflater inflater = getLayoutInflater();
		View viewgroup = inflater.inflate(R.layout.gaswasting_nodata, null);
		layout.addView(viewgroup);

		isTabDataLoaded[current_tabno] = true;

	}

	/**
	 * 
	 * 计算每条加油记录的平均油耗并写回数据库
	 * 
	 */
	private void calAverageGas(int cid) {

		// Walks the car's records oldest first and stores each record's consumption: the previous
		// fill's quantity times 100 over the distance since that fill, rounded half-up to two
		// places. Example: previous record at 10000 with 40 filled, this one at 10500, gives
		// 100*40/500 = 8.00.
		StringBuffer sql = new StringBuffer();
		StringBuffer sql2 = new StringBuffer();

		sql.append("select ").append("strftime('%Y-%m-%d',fdate,'localtime') fym,").append("ftypeid,fCost ,")
				.append("fdesc,fid,fUnitPrice,fGasQuantity,fTotalMileage,fAverageGas ").append("from tbgas_item ")
				.append("where fCarId=").append(cid).append(" order by fdate ");
		Cursor cursor = sqliteUtil.openQuery(dbName, sql.toString());

		double lastTotalMileage = 0, TotalMileage;
		double lastGasQuantity = 0, GasQuantity;
		double gaswasting;
		int id;

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			id = cursor.getInt(4);
			TotalMileage = cursor.getDouble(7);
			GasQuantity = cursor.getDouble(6);
			sql2.setLength(0);

			// The first record, a zero odometer, or an odometer not above the previous reading
			// gets -1. Because the previous values are updated even then, the record after a zero
			// reading also gets -1.
			if (lastTotalMileage == 0.0 || TotalMileage == 0 || lastTotalMileage >= TotalMileage) {

				// average gas = -1 首次加油时无法计算油耗
				sql2.append("update tbgas_item set fAverageGas=-1 ").append("where fid=").append(id);
			} else {

				gaswasting = 100 * lastGasQuantity / (TotalMileage - lastTotalMileage);
				// BigDecimal of the double is rounded half-up to two places before it is written
				// back into the SQL text.
				BigDecimal b = new BigDecimal(gaswasting);
				gaswasting = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

				sql2.append("update tbgas_item set fAverageGas=").append(gaswasting).append(" where fid=").append(id);
			}
			// One UPDATE per record; the new values are what showGas2 and getstGas read.
			sqliteUtil.execQuery(dbName, sql2.toString());
			lastTotalMileage = TotalMileage;
			lastGasQuantity = GasQuantity;
			cursor.moveToNext();
		}

	}

	/**
	 * Lists the selected year's records newest first. A header row tagged -1 goes on top, and each
	 * record row is tagged with its fid for ItemClick.
	 */
	private void showItem() {
		int cid = current_carid;
		String ym = pageTitle[current_data_page];

		StringBuffer sql = new StringBuffer();

		sql.append("select ").append("strftime('%Y-%m-%d',fdate,'localtime') fym,").append("ftypeid,fCost ,")
				.append("fdesc,fid,fUnitPrice,fGasQuantity,fTotalMileage ").append("from tbgas_item ")
				.append("where fCarId=").append(cid).append(" and ").append("strftime('%Y',fdate,'localtime')=")
				.append("'").append(ym).append("'").append(" order by fdate desc");
		Cursor cursor = sqliteUtil.openQuery(dbName, sql.toString());
		int ct = cursor.getCount();

		if (ct == 0) {
			showNoData();
		} else {
			LinearLayout layout = (LinearLayout) pageTabsViews.get(current_tabno).findViewById(
					R.id.id_cost_item_and_pie);
			layout.removeAllViews();

			LayoutInflater inflater = getLayoutInflater();

			// 1.头部
			View vcol = inflater.inflate(R.layout.gaswasting_item, null);
			LinearLayout ly = (LinearLayout) vcol.findViewById(R.id.id_cost_item);
			// ItemClick ignores negative tags, so tapping the header opens nothing.
			ly.setTag(-1); // 加油记录ID
			ly.setOnClickListener(ItemClick);
			layout.addView(vcol);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// 列表
				View v = inflater.inflate(R.layout.gaswasting_item, null);

				TextView tx = (TextView) v.findViewById(R.id.id_gas_date);
				// Drops the leading "YYYY-" of the local date, leaving month and day.
				tx.setText(cursor.getString(0).substring(5));

				tx = (TextView) v.findViewById(R.id.id_gas_type);
				// Indexes type names by ftypeid and keeps the first four characters, which
				// requires every type name to have at least four characters.
				tx.setText(aryGasTypeName[cursor.getInt(1)].substring(0, 4));

				tx = (TextView) v.findViewById(R.id.id_gas_quantity);
				tx.setText(String.format("%.2f", cursor.getDouble(6)));

				tx = (TextView) v.findViewById(R.id.id_gas_unitprice);
				tx.setText(String.format("%.2f", cursor.getDouble(5)));

				tx = (TextView) v.findViewById(R.id.id_gas_cost);
				tx.setText(String.format("%.2f", cursor.getDouble(2)));

				tx = (TextView) v.findViewById(R.id.id_gas_mileage);
				tx.setText(String.format("%.2f", cursor.getDouble(7)));

				int id = cursor.getInt(4);
				LinearLayout ly1 = (LinearLayout) v.findViewById(R.id.id_cost_item);

				ly1.setTag(id); // 加油记录ID
				ly1.setOnClickListener(ItemClick);

				layout.addView(v);

				cursor.moveToNext();
			}

		}
		cursor.close();

	}

	/**
	 * 加油一栏中的曲线图 显示当前年份最多10次加油的油耗记录,没有记录则显示无数据
	 */
	private void showGas() {
		int cid = current_carid;
		String ym = pageTitle[current_data_page];
		StringBuffer sql = new StringBuffer();

		sql.append("select strftime('%Y',fdate,'localtime') fym, ").append("fdate,fAverageGas ")
				.append("from tbgas_item ").append("where fCarId=").append(cid).append(" and ").append("fym='").append(ym)
				.append("'").append(" and fAverageGas >0.0 ");
		Debug.out("showGas():sql=", sql.toString());
		Cursor cursor = sqliteUtil.openQuery(dbName, sql.toString());
		int ct = cursor.getCount();
		if (ct == 0) {
			showNoData();
		} else {
			StringBuffer yLabels = new StringBuffer();
			StringBuffer xLabels = new StringBuffer();
			StringBuffer vDatas = new StringBuffer();

			yLabels.append("0|2|4|6|8|10|12|14|16|18|20");

			int i = 0;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Labels and values are pipe-separated, with a trailing "|", as the ChartLoader
				// parameters expect.
				xLabels.append(cursor.getString(1).substring(5)).append("|");
				vDatas.append(String.format("%.2f", cursor.getDouble(2))).append("|");
				i++;
				if (i >= 10) {
					break;
				}
				cursor.moveToNext();
			}

			Debug.out("xLabels=", xLabels.toString());

			layoutPanel.removeAllViews();

			ChartPanel chartPanel = new ChartPanel(this);

			// 定义显示的文字大小
			int siz = rc.getDimensionPixelSize(R.dimen.label_font_size);
			Debug.out("siz==========", siz);

			try {

				// ymax 20 matches the fixed 0 to 20 y labels; the chart is the panel width and two
				// thirds of it high.
				Chart chart = createCurveChart(xLabels.toString(), yLabels.toString(), vDatas.toString(), 20);

				chart.setWidth(layoutPanelWidth);
				chart.setHeight(layoutPanelWidth * 2 / 3);

				chartPanel.setChart(chart);
				layoutPanel.addView(chartPanel);
			} catch (Exception e) {
				e.printStackTrace();
				Debug.out("Could not create chart!");
			}

		}
		cursor.close();
	}

	/**
	 * 加油一栏中的曲线图 使用 achartengine显示当前年份的平均油耗记录
	 */
	private void showGas2() {
		int cid = current_carid;
		String ym = pageTitle[current_data_page];
		StringBuffer sql = new StringBuffer();

		// Only positive fAverageGas values are plotted, so the -1 markers from calAverageGas never
		// appear.
		sql.append("select strftime('%Y',fdate,'localtime') fym, ").append("fdate,fAverageGas ")
				.append("from tbgas_item ").append("where fCarId=").append(cid).append(" and ").append("fym='").append(ym)
				.append("'").append(" and fAverageGas >0.0 ");
		Debug.out("showGas2():sql=", sql.toString());
		Cursor cursor = sqliteUtil.openQuery(dbName, sql.toString());
		int ct = cursor.getCount();
		if (ct == 0) {
			showNoData();
		} else {

			// 定义显示的文字大小
			int siz = rc.getDimensionPixelSize(R.dimen.label_font_size);

			Debug.out("siz==========", siz);

			XYSeries seriesData = new XYSeries("");
			int no = 0;

			// 准备数据：x = 月 + 日/100
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				String fields = cursor.getString(1);
				// Reads month and day at fixed offsets, so fdate must start with a "YYYY-MM-DD"
				// layout.
				int yf = Integer.parseInt(fields.substring(5, 7));
				int rf = Integer.parseInt(fields.substring(8, 10));

				// x is the month plus the day over 100, so each month occupies one unit of the
				// axis. Example: month 3, day 15 gives 3.15.
				double dbx = yf + (double) rf / 100;
				double dby = cursor.getDouble(2);

				seriesData.add(dbx, dby);

				no++;
				cursor.moveToNext();
			}

			XYSeriesRenderer xyRenderer = new XYSeriesRenderer();
			xyRenderer.setLineWidth(3.0f);
			xyRenderer.setColor(Color.BLUE);
			xyRenderer.setPointStyle(PointStyle.CIRCLE);

			XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
			XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
			dataset.addSeries(seriesData);
			renderer.addSeriesRenderer(xyRenderer);
			renderer.setGridColor(0xFFCCCCCC);
			renderer.setLabelsColor(Color.BLACK);
			renderer.setXLabels(12);
			renderer.setYLabels(14);
			renderer.setLabelsTextSize(siz);
			renderer.setShowGrid(true);
			renderer.setXLabelsAlign(Align.LEFT);
			renderer.setYLabelsAlign(Align.LEFT);
			renderer.setZoomButtonsVisible(false);
			// Panning is limited to x from 1.01 to 12.31 and y from 0 to 20, one year of month/day
			// positions.
			double[] d1 = new double[] { 1.01, 12.31, 0.00, 20.00 };
			renderer.setPanLimits(d1);
			renderer.setMarginsColor(Color.WHITE);

			// 一般的线性曲线图
			View gview = ChartFactory.getLineChartView(this, dataset, renderer);

			// The chart view is as wide as the panel and three quarters of that high.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(layoutPanelWidth, layoutPanelWidth * 3 / 4);
			gview.setLayoutParams(lp);

			layoutPanel.removeAllViews();

			try {
				if (gview != null) {
					Debug.out("gview is ok ");
				}
				layoutPanel.addView(gview);
			} catch (Exception e) {
				e.printStackTrace();
				Debug.out("Could not create chart!");
			}

		}
		cursor.close();
	}

	/**
	 * 油费一栏中的条形图（每月油费用） show Cost
	 */

	void showCost() {
		int cid = current_carid;
		String ym = pageTitle[current_data_page];
		StringBuffer sql = new StringBuffer();

		// The fym and fm aliases are used in WHERE and GROUP BY, which SQLite accepts, giving one
		// row per month with a cost sum.
		sql.append("select strftime('%Y',fdate,'localtime') fym, ").append("strftime('%m',fdate,'localtime') fm,")
				.append("sum(fCost) ").append("from tbgas_item ").append("where fCarId=").append(cid).append(" and ")
				.append("fym='").append(ym).append("'").append(" group by fm ");
		Debug.out("showCost():sql=", sql.toString());
		Cursor cursor = sqliteUtil.openQuery(dbName, sql.toString());
		int ct = cursor.getCount();
		if (ct == 0) {
			showNoData();
		} else {

			StringBuffer yLabels = new StringBuffer();
			StringBuffer xLabels = new StringBuffer();
			StringBuffer vDatas = new StringBuffer();
			yLabels.append("0|100|200|300|400|500|600|700|800|900|1000");

			int i = 0;
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Each x label is the two-digit month number followed by the month suffix.
				xLabels.append(cursor.getString(1)).append("月|");
				vDatas.append(String.format("%.2f", cursor.getDouble(2))).append("|");

				i++;
				// At most 12 months are plotted; the y axis is fixed at 0 to 1000.
				if (i >= 12) {
					break;
				}
				cursor.moveToNext();
			}

			Debug.out("xLabels=", xLabels.toString());

			layoutPanel2.removeAllViews();

			ChartPanel chartPanel = new ChartPanel(this);
			try {

				// ymax 1000 matches the fixed 0 to 1000 y labels.
				Chart chart = createBarChart(xLabels.toString(), yLabels.toString(), vDatas.toString(), 1000);
				chart.setWidth(layoutPanelWidth);
				chart.setHeight(layoutPanelWidth * 3 / 4);
				chartPanel.setChart(chart);
				layoutPanel2.addView(chartPanel);
			} catch (Exception e) {
				Debug.out("Could not create chart!");
			}

		}
		cursor.close();
	}

	/**
	 * Builds an rchart bar chart from pipe-separated labels and values by setting ChartLoader
	 * parameters. The x scale runs from 0 to the number of labels.
	 */
	public Chart createBarChart(String xLabels, String yLabels, String vDatas, int ymax) {

		int siz = rc.getDimensionPixelSize(R.dimen.label_font_size);
		String sizs = Integer.toString(siz);

		ChartLoader cha = new ChartLoader();
		cha.clearParams();

		// split drops trailing empty strings, so "01月|02月|" gives xct = 2.
		String[] xs = xLabels.split("\\|");
		int xct = xs.length;
		Debug.out("xct=", xct);
		String xdatas = "";
		for (int i = 1; i <= xct; i++) {
			xdatas = xdatas + Integer.toString(i) + "|";
		}

		// The y axis runs from 0 to ymax, with small ticks every 100.
		cha.setParameter("YSCALE_MAX", "" + ymax);
		cha.setParameter("YSCALE_MIN", "0");
		cha.setParameter("XSCALE_MIN", "0");
		cha.setParameter("XSCALE_MAX", Integer.toString(xct));

		cha.setParameter("BIG_TICK_INTERVALY", "1");
		cha.setParameter("TICK_INTERVALY", "100");
		cha.setParameter("SERIE_DATA_1", vDatas);
		Debug.out("vDatas=", vDatas);

		cha.setParameter("SERIE_DATA_LABELS_1", vDatas);
		cha.setParameter("YAXIS_LABELS", yLabels);

		cha.setParameter("BIG_TICK_INTERVALX", "1");
		cha.setParameter("TICK_INTERVALX", "1");

		Debug.out("xdatas=", xdatas);
		Debug.out("xLabels=", xLabels);
		cha.setParameter("XAXIS_LABELS", xLabels);

		cha.setParameter("YAXIS_FONT", "Arial|NORMAL|" + sizs);
		cha.setParameter("YAXIS_FONT_COLOR", "0x898989");
		cha.setParameter("XAXIS_FONT", "Arial|NORMAL|" + sizs);
		cha.setParameter("XAXIS_FONT_COLOR", "0x898989");

		cha.setParameter("BIG_TICK_INTERVALY", "1");
		cha.setParameter("YAXIS_INTEGER", "false");
		cha.setParameter("YAXIS_LABEL_FORMAT", "#0.00");
		cha.setParameter("XAXIS_START_WITH_BIG_TICK", "FALSE");

		cha.setParameter("YAXIS_START_WITH_BIG_TICK", "FALSE");

		cha.setParameter("SERIE_TYPE_1", "BAR");
		cha.setParameter("SERIE_1", "Cost");
		cha.setParameter("SERIE_FONT_1", "Arial|NORMAL|" + sizs);
		cha.setParameter("SERIE_COLOR_1", "BLUE");
		cha.setParameter("SERIE_STYLE_1", "3|RED|LINE");
		cha.setParameter("SERIE_POINT_1", "true");
		cha.setParameter("SERIE_BORDER_TYPE_1", "RAISED");
		cha.setParameter("SERIE_BARS_COLORS_1", "RED|GREEN|YELLOW|CYAN");
		cha.setParameter("SERIE_NEEDLE_STYLE_1", "3.0|0x0|NORMAL");
		cha.setParameter("BARCHART_BARSPACE", "1");
		cha.setParameter("SERIE_BAR_STYLE_1", "RED");

		cha.setParameter("LEGEND_POSITION", "BOTTOM");
		cha.setParameter("LEGEND_MARGIN", "0");
		cha.setParameter("LEFT_MARGIN", "0.12");
		cha.setParameter("RIGHT_MARGIN", "0.1");
		cha.setParameter("TOP_MARGIN", "0.1");
		cha.setParameter("BOTTOM_MARGIN", "0.2");
		cha.setParameter("LEGEND", "TRUE");
		cha.setParameter("LEGEND_LABEL", " ");

		// Returns the chart unsized; callers set width and height from the measured panel.
		Chart c = cha.build(false, false);

		return c;

	}

	/**
	 * Create a curve chart
	 * 
	 * @return A chart object
	 */
	public Chart createCurveChart(String xLabels, String yLabels, String vDatas, int ymax) {

		ChartLoader cha = new ChartLoader();

		cha.clearParams();

		String[] xs = xLabels.split("\\|");
		int xct = xs.length;

		String xdatas = "";
		// x positions count from 1. Example: three labels give "1|2|3|".
		for (int i = 1; i <= xct; i++) {
			xdatas = xdatas + Integer.toString(i) + "|";
		}

		cha.setParameter("YSCALE_MAX", "" + ymax);
		cha.setParameter("YSCALE_MIN", "0");
		cha.setParameter("XSCALE_MIN", "0");
		cha.setParameter("XSCALE_MAX", Integer.toString(xct));

		cha.setParameter("BIG_TICK_INTERVALY", "1");
		// Small y ticks every 2, matching the 0 to 20 labels showGas passes.
		cha.setParameter("TICK_INTERVALY", "2");
		cha.setParameter("SERIE_DATA_1", vDatas);
		Debug.out("vDatas=", vDatas);

		cha.setParameter("SERIE_DATA_LABELS_1", vDatas);
		cha.setParameter("YAXIS_LABELS", yLabels);

		cha.setParameter("BIG_TICK_INTERVALX", "1");
		cha.setParameter("TICK_INTERVALX", "1");

		Debug.out("xdatas=", xdatas);
		Debug.out("xLabels=", xLabels);
		cha.setParameter("SERIE_DATAX_1", xdatas);
		cha.setParameter("XAXIS_LABELS", xLabels);

		cha.setParameter("YAXIS_FONT", "Serif|BOLD|10");
		cha.setParameter("YAXIS_FONT_COLOR", "0x0000ff");
		cha.setParameter("XAXIS_FONT", "Serif|BOLD|10");
		cha.setParameter("XAXIS_FONT_COLOR", "0x0000ff");

		cha.setParameter("YAXIS_TICKATBASE", "true");
		cha.setParameter("XAXIS_TICKATBASE", "false");
		cha.setParameter("BIG_TICK_INTERVALY", "1");
		cha.setParameter("YAXIS_INTEGER", "false");
		cha.setParameter("YAXIS_LABEL_FORMAT", "#0.00");
		cha.setParameter("XAXIS_START_WITH_BIG_TICK", "TRUE");

		cha.setParameter("YAXIS_START_WITH_BIG_TICK", "FALSE");

		cha.setParameter("LEGEND_VERTICAL", "FALSE");

		cha.setParameter("SERIE_TYPE_1", "CURVE");
		cha.setParameter("SERIE_1", "Gas");
		cha.setParameter("SERIE_FONT_1", "Serif|BOLD|10");
		cha.setParameter("SERIE_COLOR_1", "BLUE");
		cha.setParameter("SERIE_STYLE_1", "3|RED|LINE");
		cha.setParameter("SERIE_POINT_1", "true");

		cha.setParameter("LEGEND_POSITION", "BOTTOM");
		cha.setParameter("LEGEND_MARGIN", "0");
		cha.setParameter("LEFT_MARGIN", "0.12");
		cha.setParameter("RIGHT_MARGIN", "0.1");
		cha.setParameter("TOP_MARGIN", "0.1");
		cha.setParameter("BOTTOM_MARGIN", "0.2");
		cha.setParameter("LEGEND", "TRUE");
		cha.setParameter("LEGEND_LABEL", " ");
		Chart c = cha.build(false, false);

		return c;
	}

	/**
	 * Opens the edit dialog for a tapped list row: the tag holds the record's fid, and the record
	 * is re-read so the dialog gets every stored field.
	 */
	private OnClickListener ItemClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// 启动编辑界面dialog
			int id = (Integer) v.getTag();
			// The header row is tagged -1 and is skipped.
			if (id >= 0) {

				StringBuffer sql = new StringBuffer();

				sql.append("select ").append("strftime('%Y-%m-%d',fdate,'localtime') fym,").append("ftypeid,fCost ,")
						.append("fdesc,fid,fUnitPrice,fGasQuantity,fTotalMileage ").append("from tbgas_item ")
						.append("where fid=").append(id);

				Cursor cursor = sqliteUtil.openQuery(dbName, sql.toString());
				int ct = cursor.getCount();

				if (ct != 0) {
					cursor.moveToFirst();
					DialogFragment gasDialog = new GasWastingEditDialog();

					Bundle bundleData = new Bundle();
					bundleData.putStringArray("TYPENAME", aryGasTypeName);
					bundleData.putInt("CARID", current_carid);
					bundleData.putInt("ID", cursor.getInt(4));
					bundleData.putInt("GASTYPEID", cursor.getInt(1));
					bundleData.putDouble("GASCOST", cursor.getDouble(2));
					// The local "YYYY-MM-DD" date, the same key the handler's 200 and 300 cases
					// read to pick a page.
					bundleData.putString("GASDATE", cursor.getString(0));
					bundleData.putString("GASDESC", cursor.getString(3));

					bundleData.putDouble("GASUNITPRICE", cursor.getDouble(5));
					bundleData.putDouble("GASQUANTITY", cursor.getDouble(6));
					bundleData.putDouble("GASMILEAGE", cursor.getDouble(7));

					gasDialog.setArguments(bundleData);

					gasDialog.show(getFragmentManager(), "gaswasting");

				}
				cursor.close();
			}

		}
	};

	/**
	 * Serves the three page views built in onCreate. instantiateItem attaches the cached view and
	 * destroyItem detaches it, so drawn content survives swiping away and back.
	 */
	class TabPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageTabsViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageTabsViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageTabsViews.get(position));
			return pageTabsViews.get(position);
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		@Override
		public Parcelable saveState() {
			// No pager state is saved, so nothing is restored either.
			return null;
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public void finishUpdate(View container) {

		}

	}

	class TabPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			// position: 当前处于页面视图位置
			// positionOffset：当前页面偏移的百分比
			// positionOffsetPixels：当前页面偏移的像素位置

		}

		@Override
		public void onPageSelected(int position) {

			// A swipe records the new tab and draws its content if its flag is clear.
			current_tabno = position;
			setDefaultCurrentTabPage(current_tabno);

		}

	}

	/**
	 * Polls hasMeasured every 100 ms, then sends message 100 so the first draw runs on the UI
	 * thread.
	 */
	public class WaitingThread extends Thread {
		@Override
		public void run() {

			while (!hasMeasured) {
				try {

					Thread.sleep(100);
				} catch (Exception e) {
				}

			}

			// An interrupt is swallowed, so the loop ends only once hasMeasured becomes true.
			Message ms = mHandler.obtainMessage(100);
			mHandler.sendMessage(ms);

		}
	}

	/**
	 * A confirmed dialog deletes the record whose fid is in "ID", then posts message 400 through
	 * the static handler so consumption, pages and summary are rebuilt.
	 */
	@Override
	public void onDialogPositiveClick(DialogFragment dialog, int dialogindex, Bundle data) {
		SqliteUtil sqliteUtil = SqliteUtil.getInstance(myContext);
		StringBuffer sql = new StringBuffer();

		int iid = data.getInt("ID");
		sql.append("delete from tbgas_item where fid=").append(iid);
		Debug.out("sql=", sql);
		// The delete runs before the message is sent, so the reload reads the table without the
		// deleted row.
		sqliteUtil.execQuery(dbName, sql.toString());

		Message message = mainHandler.obtainMessage(400);
		mainHandler.sendMessage(message);
		dialog.dismiss();

	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog, int dialogindex, Bundle data) {
		dialog.dismiss();
		Debug.out("onDialogNegativeClick");
	}

	@Override
	protected void onDestroy() {
		// Clears the static handler only while it still points to this instance, so a newer
		// instance's handler is not removed.
		if (mainHandler == mHandler)
			mainHandler = null;
		super.onDestroy();
	}

}
