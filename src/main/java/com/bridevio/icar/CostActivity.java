/*
 * Shows a car's recorded costs from the "dbcost" SQLite database, paged by year or by month,
 * either as a 3D pie of per-type totals or as a list of single entries. initData loads the list of
 * periods and selects the most recent one. setDefaultCurrentTabPage then highlights the toggles,
 * shows the period title and renders the visible page through showPie or showItem, using the
 * isDataLoaded flags so a page is not built twice. The first render waits on a background thread
 * until the pie panel has been measured, then runs through mHandler on the UI thread. mHandler
 * also takes numbered messages that refresh the display after costs or cost types change,
 * including the deletion done in onDialogPositiveClick.
 */
package com.bridevio.icar;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.java4less.rchart.Chart;
import com.java4less.rchart.FillStyle;
import com.java4less.rchart.Legend;
import com.java4less.rchart.LineStyle;
import com.java4less.rchart.PieDataSerie;
import com.java4less.rchart.PiePlotter;
import com.java4less.rchart.Title;
import com.java4less.rchart.android.ChartPanel;
import com.java4less.rchart.gc.ChartColor;
import com.java4less.rchart.gc.ChartFont;
import com.java4less.rchart.gc.GraphicsProvider;

import java.util.ArrayList;

public class CostActivity extends BaseActivity {
	private static final int _MESSAGE_SHOW_DATA = 0;// 显示数据
	/**
	 * __PIE and the value 1 index both the pager pages and isDataLoaded. __YEAR and __MONTH are
	 * the two values of current_data_type, so 1 - x toggles between them.
	 */
	private static final int __PIE = 0;
	private static final int __MONTH = 1;
	private static final int __YEAR = 0;
	public Resources rc;
	SqliteUtil sqliteUtil;
	private ViewPager viewPager;
	private Context myContext = this;
	private ArrayList<View> pageTabsViews;
	private LinearLayout layoutPanel;
	/**
	 * Set once by the pre-draw listener on the UI thread and polled by WaitingThread on another
	 * thread, so it is volatile for the loop to see the change.
	 */
	private volatile boolean hasMeasured = false;
	private int layoutPanelWidth = 0;
	private int layoutPanelHeight = 0;
	private String[] pageTitle;
	String[] aryCostTypeName;
	String[] aryCarName;
	/**
	 * Car id used in every query's fCarId filter and as the index into aryCarName; it is 1 at
	 * start, and the menu sets it to 0 or 1.
	 */
	private int current_carid;
	/**
	 * dataPageCounter is the number of periods found by initData, and current_data_page is an
	 * index into pageTitle. The next and previous buttons keep it within 0..dataPageCounter-1, and
	 * it is 0 when there are no periods.
	 */
	private int dataPageCounter = 0, current_data_page;
	private int current_show_type = 0;
	private int current_data_type = 0;
	/**
	 * One flag per pager page, telling whether its panel already holds content for the current
	 * car, period and data type. Every data change clears both flags so the next
	 * setDefaultCurrentTabPage call redraws.
	 */
	private boolean[] isDataLoaded = new boolean[2];
	/**
	 * Static reference to this activity's handler, set in onCreate and cleared in onDestroy.
	 */
	public static Handler mainHandler;
	/**
	 * aryItemName, aryItemValue and dblTotal are filled by showPie3D from the shown slices and
	 * read by the note button's click handler.
	 */
	private String[] aryItemName;
	private String[] aryItemValue;
	private double dblTotal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rc = this.getResources();
		setContentView(R.layout.activity_cost);
		// The cost database is initialised before SqliteUtil is obtained and before
		// getCostTypeName and getCarName query it.
		DataProvider.initCostDatabase(myContext);
		sqliteUtil = SqliteUtil.getInstance(myContext);
		setWinHeader(400);
		aryCostTypeName = getCostTypeName();
		aryCarName = getCarName();
		CostActivity.mainHandler = mHandler;

		// ---- viewpager设置
		LinearLayout tab_pie = (LinearLayout) CostActivity.this
				.findViewById(R.id.id_pie_item_bar);
		tab_pie.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips between page 0 and page 1; the pager's listener also calls
				// setDefaultCurrentTabPage when the page actually changes.
				current_show_type = 1 - current_show_type;
				setDefaultCurrentTabPage(current_show_type);
				viewPager.setCurrentItem(current_show_type);
			}
		});
		LinearLayout tab_year_month = (LinearLayout) CostActivity.this
				.findViewById(R.id.id_year_month_bar);
		tab_year_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching between year and month rebuilds the period list, which also jumps to
				// the latest period and clears both panels before the redraw.
				current_data_type = 1 - current_data_type;
				initData(current_carid, current_data_type);
				setDefaultCurrentTabPage(current_show_type);
			}
		});
		LayoutInflater inflater = getLayoutInflater();
		viewPager = (ViewPager) this.findViewById(R.id.id_pages);
		pageTabsViews = new ArrayList<View>();
		// Both pages use the same empty layout, and each holds its own id_cost_item_and_pie panel
		// that the show methods fill.
		View view = inflater.inflate(R.layout.empty_pager_for_cost_and_gaswasting,
				null);
		pageTabsViews.add(view);

		view = inflater.inflate(R.layout.empty_pager_for_cost_and_gaswasting, null);
		pageTabsViews.add(view);
		viewPager.setAdapter(new TabPageAdapter());// 设置viewPager的Adapter用于绑定;
		viewPager.setOnPageChangeListener(new TabPageChangeListener());// 设置viewPager的page改变事件触发
		// layoutPanel is the panel of page 0, the one showPie3D draws into; its measured width
		// sizes the chart.
		layoutPanel = (LinearLayout) pageTabsViews.get(0).findViewById(
				R.id.id_cost_item_and_pie);
		//---------------
		ViewTreeObserver viewTreeObserver = layoutPanel.getViewTreeObserver();
		viewTreeObserver
				.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// Only the first pass stores the size; returning true lets drawing go on.
						if (!hasMeasured) {
							layoutPanelHeight = layoutPanel.getMeasuredHeight();
							layoutPanelWidth = layoutPanel.getMeasuredWidth();

							hasMeasured = true;
						}
						return true;
					}
				});
		//-----------------
		// --- 显示数据
		current_carid = 1;
		current_data_type = __YEAR;
		current_show_type = __PIE;
		current_data_page = 0;
		// pageTabsViews must exist before this call because initData clears both pages' panels.
		// Rendering is then deferred: the chart needs layoutPanelWidth, which is known only after
		// the first layout, so WaitingThread posts message 100 once it is.
		initData(current_carid, current_data_type);
		// --- 等待布局测量完成后再显示数据
		new WaitingThread().start();
		//----------------------
		LinearLayout bt_add = (LinearLayout) CostActivity.this
				.findViewById(R.id.id_add_bt);
		bt_add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DialogFragment newFragment = new CostEditDialog();
				Bundle costData = new Bundle();
				costData.putStringArray("TYPENAME", aryCostTypeName);
				costData.putInt("CARID", current_carid);
				// ID 0 is passed for a new entry, whereas ItemClick passes the fid of the tapped
				// row.
				costData.putInt("ID", 0);
				newFragment.setArguments(costData);
				newFragment.show(CostActivity.this.getFragmentManager(), "cost");
			}
		});
		LinearLayout bt_next = (LinearLayout) CostActivity.this
				.findViewById(R.id.id_next_bt);
		bt_next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Pages run from 0 to dataPageCounter-1. For example, with 3 periods and page 2
				// showing, next only shows the tail-page toast.
				if (current_data_page + 1 >= dataPageCounter) {
					Toast.makeText(CostActivity.this.getApplicationContext(),
							rc.getString(R.string.tail_page), Toast.LENGTH_SHORT)
							.show();
				} else {
					current_data_page++;
					// Clearing both flags makes the visible page redraw for the new period; the
					// hidden page redraws when it is next selected.
					isDataLoaded[0] = false;
					isDataLoaded[1] = false;
					setDefaultCurrentTabPage(current_show_type);
				}
			}
		});
		LinearLayout bt_prev = (LinearLayout) CostActivity.this
				.findViewById(R.id.id_prev_bt);
		bt_prev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (current_data_page <= 0) {
					Toast.makeText(CostActivity.this.getApplicationContext(),
							rc.getString(R.string.head_page), Toast.LENGTH_SHORT)
							.show();
				} else {
					current_data_page--;
					isDataLoaded[0] = false;
					isDataLoaded[1] = false;
					setDefaultCurrentTabPage(current_show_type);
				}
			}
		});

		// -------------------
		ImageView heder_menu = (ImageView) findViewById(R.id.id_menu_image);
		heder_menu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popMenu(v);
			}
		});

	}

	/**
	 * Inflates menu_cost into a popup anchored at v. The two car choices reload data for car 0 or
	 * car 1 in yearly mode and refresh the header totals. The type choice opens CostTypeEditDialog
	 * with the current type names.
	 */
	private void popMenu(View v) {
		// 第一步：获取到PopupMenu
		PopupMenu popupMenu = new PopupMenu(this.getApplicationContext(), v);
		// 第二步：得到menu的inflater
		MenuInflater inflater = new MenuInflater(getApplicationContext());
		// 第三部：将menu设置到PopupMenu里面，这样菜单就出来了
		inflater.inflate(R.menu.menu_cost, popupMenu.getMenu());
		// 一定一定记住要show
		popupMenu.show();
		// 有了PopupMenu就可以去操作menu里面的item,所以就要给popupMenu添加点击事件
		popupMenu
				.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(MenuItem item) {
						int i = item.getItemId();
						if (i == R.id.id_menu_cost_democar) {
							current_carid = 0;
							// Switching cars always resets to yearly mode.
							current_data_type = 0;
							initData(current_carid, current_data_type);
							isDataLoaded[0] = false;
							isDataLoaded[1] = false;
							setDefaultCurrentTabPage(current_show_type, true);
						} else if (i == R.id.id_menu_cost_mycar) {
							current_carid = 1;
							current_data_type = 0;
							initData(current_carid, current_data_type);
							isDataLoaded[0] = false;
							isDataLoaded[1] = false;
							setDefaultCurrentTabPage(current_show_type, true);
						} else if (i == R.id.id_menu_cost_type) {
							DialogFragment newFragment = new CostTypeEditDialog();
							Bundle costtypeData = new Bundle();
							costtypeData.putStringArray("TYPENAME", aryCostTypeName);
							newFragment.setArguments(costtypeData);
							newFragment.show(CostActivity.this.getFragmentManager(),
									"costtype");

						}
						popupMenu.dismiss();
						return false;
					}
				});
	}

	/**
	 * Runs one grouped query over tbcost_item for the car, giving one row per year ("%Y") or per
	 * year-month ("%Y-%m") in local time, sorted ascending; these strings become pageTitle. For
	 * example, entries in 2013 and 2015 give pageTitle {"2013","2015"}, dataPageCounter 2 and
	 * current_data_page 1. It does not render; callers follow it with setDefaultCurrentTabPage.
	 */
	private void initData(int cid, int data_type) {

		// ----------- 获取年月标题
		StringBuffer sql = new StringBuffer();
		if (data_type == __MONTH) {// yearmonth
			sql.append(
					"select strftime('%Y-%m',fdate,'localtime') fym,count(*) from tbcost_item where fCarId=")
					.append(cid).append(" group by fym order by fym ");
		} else {// year
			sql.append(
					"select strftime('%Y',fdate,'localtime') fym,count(*) from tbcost_item where fCarId=")
					.append(cid).append(" group by fym order by fym ");
		}
		Debug.out("initData() sql=", sql.toString());
		Cursor cursor = sqliteUtil.openQuery("dbcost", sql.toString());
		int ct = cursor.getCount();
		dataPageCounter = ct;
		// pageTitle is replaced only when at least one period exists. With none, it keeps its
		// previous contents, and a dataPageCounter of 0 tells callers not to read it.
		if (dataPageCounter > 0) {
			pageTitle = new String[ct];
			int i = 0;
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				int column = 0;
				pageTitle[i] = cursor.getString(column);
				Debug.out("PageTitle=", pageTitle[i]);
				i++;
			}
		}
		cursor.close();
		// 把最后一页当当前页
		Debug.out("init ... dataPageCounter=", dataPageCounter);
		isDataLoaded[0] = false;
		isDataLoaded[1] = false;
		// Selects the last, most recent period, clamped to 0 when there are none.
		current_data_page = dataPageCounter - 1;
		if (current_data_page < 0) {
			current_data_page = 0;
		}
		View view = pageTabsViews.get(0);
		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.id_cost_item_and_pie);
		// Clearing both panels together with the flags keeps content from the previous car or mode
		// from staying visible.
		layout.removeAllViews();
		view = pageTabsViews.get(1);
		layout = (LinearLayout) view.findViewById(R.id.id_cost_item_and_pie);
		layout.removeAllViews();
	}

	/**
	 * Fills four header totals for the car: since the start of the current month, and over the
	 * last 3, 6 and 12 months counted from the start of today. Each value shows two decimals, e.g.
	 * 1234.5 becomes "1234.50".
	 */
	private void setHeaderData(int cid) {
		StringBuffer sql = new StringBuffer();
		sql.append("select sum(fcost) from tbcost_item where fCarId=").append(cid)
				.append(" and fdate > date('now','start of month')");
		Cursor cursor = sqliteUtil.openQuery("dbcost", sql.toString());
		int ct = cursor.getCount();
		double dbl_month = 0.0;
		// A SUM without GROUP BY returns one row even when nothing matches, so this branch reads
		// that row.
		if (ct > 0) {
			cursor.moveToFirst();
			dbl_month = cursor.getDouble(0);
		}
		cursor.close();
		// --- display
		TextView tv = (TextView) findViewById(R.id.id_st_month);
		tv.setText(String.format("%.2f", dbl_month));

		// ------
		sql.setLength(0);
		sql.append("select sum(fcost) from tbcost_item where fCarId=").append(cid)
				.append(" and fdate > date('now','start of day','-3 months')");
		cursor = sqliteUtil.openQuery("dbcost", sql.toString());
		ct = cursor.getCount();
		double dbl_3month = 0.0;
		if (ct > 0) {
			cursor.moveToFirst();
			dbl_3month = cursor.getDouble(0);
		}
		cursor.close();
		tv = (TextView) findViewById(R.id.id_st_3month);
		tv.setText(String.format("%.2f", dbl_3month));
		// ------
		sql.setLength(0);
		sql.append("select sum(fcost) from tbcost_item where fCarId=").append(cid)
				.append(" and fdate > date('now','start of day','-6 months')");
		cursor = sqliteUtil.openQuery("dbcost", sql.toString());
		ct = cursor.getCount();
		double dbl_6month = 0.0;
		if (ct > 0) {
			cursor.moveToFirst();
			dbl_6month = cursor.getDouble(0);
		}
		cursor.close();
		tv = (TextView) findViewById(R.id.id_st_6month);
		tv.setText(String.format("%.2f", dbl_6month));
		// ------
		sql.setLength(0);
		sql.append("select sum(fcost) from tbcost_item where fCarId=").append(cid)
				.append(" and fdate > date('now','start of day','-12 months')");
		cursor = sqliteUtil.openQuery("dbcost", sql.toString());
		ct = cursor.getCount();
		double dbl_1year = 0.0;
		if (ct > 0) {
			cursor.moveToFirst();
			dbl_1year = cursor.getDouble(0);
		}
		cursor.close();
		tv = (TextView) findViewById(R.id.id_st_1year);
		tv.setText(String.format("%.2f", dbl_1year));
	}

	/**
	 * This form can also recompute the header totals, which is needed after the car changes or
	 * entries are added, edited or deleted.
	 */
	void setDefaultCurrentTabPage(int tabpageno, boolean updateHeader) {
		if (updateHeader) {
			setHeaderData(current_carid);
		}
		setDefaultCurrentTabPage(tabpageno);
	}

	/**
	 * Updates the toggles, title and content for the current state. tabpageno only picks which of
	 * the pie and item labels is red and is checked against the page count; the panel that gets
	 * content follows current_show_type. Content is built only while its isDataLoaded flag is
	 * false, so repeated calls for an unchanged page redo only the labels.
	 */
	void setDefaultCurrentTabPage(int tabpageno) {
		if (tabpageno < pageTabsViews.size()) {
			showCarName(current_carid);
			// ---------- 标题
			TextView tv = (TextView) CostActivity.this
					.findViewById(R.id.id_st_pie);
			if (tabpageno == 0) {
				tv.setTextColor(rc.getColor(R.color.text_red));
				tv = (TextView) CostActivity.this.findViewById(R.id.id_st_item);
				tv.setTextColor(rc.getColor(R.color.text_dark));
			} else {
				tv.setTextColor(rc.getColor(R.color.text_dark));
				tv = (TextView) CostActivity.this.findViewById(R.id.id_st_item);
				tv.setTextColor(rc.getColor(R.color.text_red));
			}
			// ---------- 年、月
			tv = (TextView) CostActivity.this.findViewById(R.id.id_st_year);
			if (current_data_type == __YEAR) {
				tv.setTextColor(rc.getColor(R.color.text_red));
				tv = (TextView) CostActivity.this.findViewById(R.id.id_st_month);
				tv.setTextColor(rc.getColor(R.color.text_dark));
			} else {
				tv.setTextColor(rc.getColor(R.color.text_dark));
				tv = (TextView) CostActivity.this.findViewById(R.id.id_st_month);
				tv.setTextColor(rc.getColor(R.color.text_red));
			}
			// ---------- 当前页Title
			String txtTitle;
			// Common.parseToChDate turns the stored period string into the display title; with no
			// periods a fixed resource text is shown instead.
			if (dataPageCounter == 0) {
				txtTitle = rc.getString(R.string.cost_notitle);
			} else {
				txtTitle = Common.parseToChDate(pageTitle[current_data_page]);
			}
			tv = (TextView) CostActivity.this.findViewById(R.id.id_st_ym_cost);
			tv.setText(txtTitle);
			// ----------- 显示
			Debug.out("dataPageCounter=", dataPageCounter);
			LinearLayout layout = (LinearLayout) pageTabsViews.get(
					current_show_type).findViewById(R.id.id_cost_item_and_pie);
			if (!isDataLoaded[current_show_type]) {
				Debug.out("dataPageCounter=", dataPageCounter);
				if (dataPageCounter == 0) {
					showNoData();
				} else {
					// The flag is set before rendering; showItem and showPie may fall back to
					// showNoData, which sets it as well.
					isDataLoaded[current_show_type] = true;
					if (current_show_type == __PIE) {
						showPie();
					} else {
						showItem();
					}
				}
			}
		}

	}

	/**
	 * Lists the entries of the current period, newest first, one cost_item row each showing the
	 * local date, type name, cost with two decimals and description. The year or year-month filter
	 * repeats the strftime format used by initData, so it matches the page title.
	 */
	private void showItem() {
		int data_type = current_data_type;
		int cid = current_carid;
		String ym = pageTitle[current_data_page];

		StringBuffer sql = new StringBuffer();
		if (data_type == __MONTH) {
			sql.append(
					"select strftime('%Y-%m-%d',fdate,'localtime') fym,ftypeid,fCost ,fdesc,fid from tbcost_item where fCarId=")
					.append(cid).append(" and strftime('%Y-%m',fdate,'localtime')='")
					.append(ym).append("'").append(" order by fdate desc");
		} else {
			sql.append(
					"select strftime('%Y-%m-%d',fdate,'localtime') fym,ftypeid,fCost ,fdesc,fid from tbcost_item where fCarId=")
					.append(cid).append(" and strftime('%Y',fdate,'localtime')='")
					.append(ym).append("'").append(" order by fdate desc");
		}
		Cursor cursor = sqliteUtil.openQuery("dbcost", sql.toString());
		int ct = cursor.getCount();
		if (ct == 0) {
			showNoData();
		} else {
			int key = 0;
			LinearLayout layout = (LinearLayout) pageTabsViews.get(
					current_show_type).findViewById(R.id.id_cost_item_and_pie);
			layout.removeAllViews();
			LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.cost_item, null);
			LinearLayout ll = (LinearLayout) view.findViewById(R.id.id_cost_item);
			// The first row is inflated without data as a header; tag -1 makes ItemClick ignore
			// clicks on it.
			ll.setTag(-1);
			ll.setOnClickListener(ItemClick);
			layout.addView(view);
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				view = inflater.inflate(R.layout.cost_item, null);
				TextView tv = (TextView) view.findViewById(R.id.id_cost_date);
				tv.setText(cursor.getString(0));

				tv = (TextView) view.findViewById(R.id.id_cost_type);
				// ftypeid is used directly as an index into aryCostTypeName, so each stored type
				// id must match the position of its name in that array.
				tv.setText(aryCostTypeName[cursor.getInt(1)]);

				tv = (TextView) view.findViewById(R.id.id_cost_cost);
				tv.setText(String.format("%.2f", cursor.getDouble(2)));

				tv = (TextView) view.findViewById(R.id.id_cost_desc);
				tv.setText(cursor.getString(3));
				key = cursor.getInt(4);
				ll = (LinearLayout) view.findViewById(R.id.id_cost_item);
				// The row's fid becomes the tag that ItemClick uses to reload the record.
				ll.setTag(key);
				ll.setOnClickListener(ItemClick);
				layout.addView(view);
			}
		}
		cursor.close();

	}

	/**
	 * Totals costs per type for the current period, largest first, and passes at most the ten
	 * biggest totals with their type ids to showPie3D. For example, 12 types with costs give 10
	 * slices, and the two smallest are left out.
	 */
	private void showPie() {
		int data_type = current_data_type;
		int cid = current_carid; // 得到正在操作车辆标识
		String ym = pageTitle[current_data_page];
		StringBuffer sql = new StringBuffer();
		if (data_type == __MONTH) {
			sql.append(
					"select strftime('%Y-%m',fdate,'localtime') fym,ftypeid,sum(fCost) fsum ,count(*) from tbcost_item where fCarId=")
					.append(cid).append(" and fym='").append(ym).append("'")
					.append(" group by fym,ftypeid order by fsum desc");
		} else {
			sql.append(
					"select strftime('%Y',fdate,'localtime') fym,ftypeid,sum(fCost) fsum ,count(*) from tbcost_item where fCarId=")
					.append(cid).append(" and fym='").append(ym).append("'")
					.append(" group by fym,ftypeid order by fsum desc");
		}
		Debug.out("showPie():sql=", sql.toString());
		Cursor cursor = sqliteUtil.openQuery("dbcost", sql.toString());
		int ct = cursor.getCount();
		if (ct == 0) {
			showNoData();
		} else {
			// at most 10 slices are shown
			int n = Math.min(ct, 10);
			double[] typeda = new double[n];
			int[] typeid = new int[n];
			int i = 0;
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
				typeda[i] = cursor.getDouble(2);
				typeid[i] = cursor.getInt(1);
				i++;
				// Stopping at ten rows matches the ten fill colours and group flags defined in
				// showPie3D.
				if (i >= 10) {
					break;
				}
			}
			showPie3D(typeda, typeid);
		}
		cursor.close();
	}

	/**
	 * 获取消费类别
	 */
	private String[] getCostTypeName() {
		// Reads every type name in query order; the array position is what ftypeid indexes
		// elsewhere.
		String sql = "select fTypeName from tbcost_type";
		Cursor cursor = sqliteUtil.openQuery("dbcost", sql);
		int ct = cursor.getCount();
		String[] typename = new String[ct];
		int i = 0;
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			typename[i++] = cursor.getString(0);
		}
		cursor.close();
		return typename;
	}
	/**
	 * Names come ordered by fCarId, and showCarName indexes this array by car id. The position
	 * therefore equals the id only when the ids run 0, 1, 2 and so on without gaps.
	 */
	private String[] getCarName() {
		String sql = "select fCarId,fName from tbcost_car order by fCarId";
		Cursor cursor = sqliteUtil.openQuery("dbcost", sql);
		int ct = cursor.getCount();
		String[] carname = new String[ct];
		int i = 0;
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			carname[i] = cursor.getString(1);
			Debug.out(carname[i]);
			i++;
		}
		cursor.close();
		return carname;
	}

	/**
	 * Replaces the visible page's content with the cost_nodata layout and marks it loaded, so it
	 * is not rebuilt until the data changes.
	 */
	private void showNoData() {
		showCarName(current_carid);
		LinearLayout layout = (LinearLayout) pageTabsViews.get(current_show_type)
				.findViewById(R.id.id_cost_item_and_pie);
		layout.removeAllViews();
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.cost_nodata, null);
		layout.addView(view);
		isDataLoaded[current_show_type] = true;

	}

	private void showCarName(int cid) {
		TextView textView = (TextView) findViewById(R.id.id_mycar_name);
		// An id with no matching name shows an empty label instead of indexing past the array.
		if (cid >= aryCarName.length) {
			textView.setText("");
		} else {
			textView.setText(aryCarName[cid]);
		}
	}

	/**
	 * Builds the chart into layoutPanel on page 0. Each amount in da becomes one slice, coloured
	 * in order from the ten-colour list and labelled with the type name and percentage. The chart
	 * is as wide as the measured panel and two thirds as tall, e.g. 720 px wide gives 480 px high,
	 * so it needs layoutPanelWidth from the pre-draw pass. Below the chart, a note bar opens
	 * SpinnerSticker with the names, amounts and total.
	 */
	private void showPie3D(double[] da, int[] typeid) {
		double chart_scale[] = da;
		FillStyle chart_color[] = { new FillStyle(GraphicsProvider.getColor(ChartColor.BLUE)),
									new FillStyle(GraphicsProvider.getColor(ChartColor.YELLOW)),
									new FillStyle(GraphicsProvider.getColor(ChartColor.GREENYELLOW)),
									new FillStyle(GraphicsProvider.getColor(ChartColor.BLUEVIOLET)),
									new FillStyle(GraphicsProvider.getColor(ChartColor.GREEN)),
									new FillStyle(GraphicsProvider.getColor(ChartColor.RED)),
									new FillStyle(GraphicsProvider.getColor(ChartColor.ALICEBLUE)),
									new FillStyle(GraphicsProvider.getColor(ChartColor.BROWN)),
									new FillStyle(GraphicsProvider.getColor(ChartColor.CYAN)),
									new FillStyle(GraphicsProvider.getColor(ChartColor.DARKGRAY)) };
		// There is one entry per colour; da has at most ten entries because showPie caps it.
		boolean chart_group[] = { false, false, false, false, false, false, false, false, false, false };
		String chart_label[] = new String[typeid.length];
		for (int i = 0; i < typeid.length; i++) {
			chart_label[i] = aryCostTypeName[typeid[i]];
		}
		PieDataSerie pds = new PieDataSerie(chart_scale, chart_color,
				chart_group, chart_label);
		pds.valueFont = GraphicsProvider.getFont("Arial", ChartFont.PLAIN, 14);
		pds.textDistanceToCenter = 1.4;

		Title title = new Title(" ");

		PiePlotter pp = new PiePlotter();
		pp.effect3D = true;

		pp.border = new LineStyle(1.0F, GraphicsProvider.getColor(ChartColor.BLACK), 1);

		pp.labelFormat = "#LABEL##PERCENTAGE#";
		pp.radiusModifier = 3.2;
		pp.space = 10;
		Legend legend = new Legend();
		legend.legendLabel = " ";
		// The old chart and note bar are removed before the new ones are added.
		layoutPanel.removeAllViews();
		Chart chart1 = new Chart(title, pp, null, null);
		chart1.layout = 1;
		chart1.back = new FillStyle(GraphicsProvider.getColor(ChartColor.WHITE));
		chart1.topMargin = 0.1;
		chart1.bottomMargin = 0.4;
		chart1.leftMargin = 0.1;
		chart1.legend = legend;

		chart1.setHeight(layoutPanelWidth * 2 / 3);
		chart1.setWidth(layoutPanelWidth);

		chart1.addSerie(pds);

		ChartPanel chartPanel1 = new ChartPanel(this);

		chartPanel1.setChart(chart1);
		layoutPanel.addView(chartPanel1);
		// --------------------
		aryItemName = new String[da.length];
		aryItemValue = new String[da.length];
		// Only the shown slices are totalled. For example, slices of 120.5 and 79.5 give 200.0,
		// shown as "200.00" after the period title in the note.
		dblTotal = 0.0;
		for (int i = 0; i < da.length; i++) {
			aryItemName[i] = aryCostTypeName[typeid[i]];
			aryItemValue[i] = Double.toString(da[i]);
			dblTotal = dblTotal + da[i];
		}
		LayoutInflater inflater = getLayoutInflater();
		final View view = inflater.inflate(R.layout.cost_pie_note, null);
		layoutPanel.addView(view);
		LinearLayout bt_note = (LinearLayout) view
				.findViewById(R.id.id_pie_note_bar);
		bt_note.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(myContext, SpinnerSticker.class);
				intent.putExtra("ItemName", aryItemName);
				intent.putExtra("ItemValue", aryItemValue);
				// pageTitle and current_data_page are read when the bar is clicked, not when the
				// chart was built.
				String ti = Common
						.parseToChDate(pageTitle[current_data_page])
						+ " "
						+ String.format("%.2f", dblTotal);
				intent.putExtra("ItemTitle", ti);
				intent.putExtra("DefaultValue", -1);
				startActivityForResult(intent, 0);
			}
		});
	}

	// ---------------------------------
	class TabPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int pos) {
			// Swiping and setCurrentItem both land here; the page position doubles as the show
			// type, 0 for the pie and 1 for the list.
			current_show_type = pos;
			setDefaultCurrentTabPage(current_show_type);
		}
	}

	/**
	 * Serves the two fixed pre-inflated views. Each view is also its own key object, which
	 * isViewFromObject compares by identity.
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
			// Nothing is persisted; the pages are rebuilt from the database.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

	}

	/**
	 * Polls hasMeasured every 100 ms off the UI thread, then posts message 100 so the first render
	 * happens on the UI thread with a known panel size. An exception during sleep is ignored and
	 * polling goes on.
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
			Message ms = mHandler.obtainMessage(100);
			mHandler.sendMessage(ms);
		}
	}

	/**
	 * Created during activity construction, so it handles messages on the main looper. Message 100
	 * is the first render. 200 and 300 carry a Bundle whose COSTDATE picks the period to show. 400
	 * only falls through to the common refresh after the switch, which clears the flags and
	 * updates the header totals. 1000 carries new type names and refreshes without header totals.
	 * Other codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				isDataLoaded[0] = false;
				isDataLoaded[1] = false;
				setDefaultCurrentTabPage(current_show_type, true);
				return;
			case 200:
			case 300:
				// 如果页面没有数据，就要重置一下数据
				if (dataPageCounter == 0) {
					// With no periods, pageTitle has nothing to compare against, so the list is
					// rebuilt first.
					initData(current_carid, current_data_type);
				}
				// 根据传递的数据，找当前操作的数据要求显示当前的数据的页面索引
				Bundle bd = (Bundle) msg.obj;
				String xdate = bd.getString("COSTDATE");
				String pdate = pageTitle[current_data_page];
				// If the date is in the same period as the current page, that page is just
				// redrawn. Otherwise the period list is rebuilt, since the change may have added a
				// period, and the page holding that date is selected. If none matches, the latest
				// period chosen by initData stays selected.
				if (Common.isDateEquals(xdate, pdate, current_data_type)) {
					isDataLoaded[0] = false;
					isDataLoaded[1] = false;
					setDefaultCurrentTabPage(current_show_type, true);
					return;
				}
				// --- 重新查找数据 ---
				initData(current_carid, current_data_type);
				for (int i = 0; i < pageTitle.length; i++) {
					String pn = pageTitle[i];
					if (Common.isDateEquals(xdate, pn, current_data_type)) {
						current_data_page = i;
						break;
					}
				}
				break;
			// Nothing extra; control reaches the common refresh after the switch.
			case 400:
				break;
			case 1000:
				Bundle b = (Bundle) msg.obj;
				aryCostTypeName = b.getStringArray("TYPENAME");
				
				// The type names changed, so both pages redraw; header totals do not depend on
				// type names.
				isDataLoaded[0] = false;
				isDataLoaded[1] = false;
				setDefaultCurrentTabPage(current_show_type);
				return;
			default:
				return;
			}
			isDataLoaded[0] = false;
			isDataLoaded[1] = false;
			setDefaultCurrentTabPage(current_show_type, true);
		}
	};

	/**
	 * Reads the row's tag. For a real entry it reloads the record by fid and opens CostEditDialog
	 * with its type, cost, local date and description.
	 */
	private View.OnClickListener ItemClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tags are set only in showItem, always as Integer values.
			int key = (int) v.getTag();
			if (key >= 0) {
				StringBuffer sql = new StringBuffer();
				sql.append(
						"select strftime('%Y-%m-%d',fdate,'localtime') fym,ftypeid,fCost ,fdesc,fid from tbcost_item where fid=")
						.append(key);
				Cursor cursor = sqliteUtil.openQuery("dbcost", sql.toString());
				int ct = cursor.getCount();
				if (ct != 0) {
					cursor.moveToFirst();
					DialogFragment newFragment = new CostEditDialog();
					Bundle mEdit = new Bundle();
					mEdit.putStringArray("TYPENAME", aryCostTypeName);
					mEdit.putInt("CARID", current_carid);
					mEdit.putInt("ID", cursor.getInt(4));
					mEdit.putInt("COSTTYPEID", cursor.getInt(1));
					mEdit.putDouble("COSTCOST", cursor.getDouble(2));
					mEdit.putString("COSTDATE", cursor.getString(0));
					mEdit.putString("COSTDESC", cursor.getString(3));
					newFragment.setArguments(mEdit);
					newFragment.show(getFragmentManager(), "cost");
				}
				cursor.close();
			}

		}
	};

	@Override
	public void onDialogPositiveClick(DialogFragment dialog, int dialogindex,
			Bundle editdata) {
		// Deletes the entry whose ID the dialog returned, then posts 400 so the handler refreshes
		// the pages and header totals.
		SqliteUtil sqliteUtil = SqliteUtil.getInstance(myContext);
		StringBuffer sql = new StringBuffer();
		int iid = editdata.getInt("ID");
		sql.append("delete from tbcost_item where fid=").append(iid);
		Debug.out("sql=", sql);
		sqliteUtil.execQuery("dbcost", sql.toString());
		// mainHandler is read from the static field that onCreate set to mHandler.
		Message ms = mainHandler.obtainMessage(400);
		mainHandler.sendMessage(ms);
		dialog.dismiss();
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog, int dialogindex,
			Bundle editdata) {
		dialog.dismiss();
		Debug.out("onDialogNegativeClick");
	}

	@Override
	protected void onDestroy() {
		// The static field is cleared only while it still points at this instance's handler, so a
		// handler set by another instance stays in place.
		if (mainHandler == mHandler)
			mainHandler = null;
		super.onDestroy();
	}

}
