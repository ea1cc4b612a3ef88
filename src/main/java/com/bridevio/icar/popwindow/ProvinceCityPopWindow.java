/*
 * A PopupWindow holding a two-column province and city picker that starts with the first province
 * and its first city selected. The stored province and city names are shown only as text in the
 * header row of the left list. That header shifts the left list's click positions by one. Choosing
 * a city writes the choice to preferences under main_page_ keys, passes it to CityBack and
 * dismisses the window. Both lists get a bottom margin equal to the height of the soft navigation
 * bar.
 */
package com.bridevio.icar.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.FirstCharTextAdapter;
import com.bridevio.icar.adapter.ProvinceShortNameAdapter;
import com.bridevio.icar.application.MyApplication;
import com.bridevio.icar.entry.OneText;
import com.bridevio.icar.entry.ProvinceCityDistrict;

import java.util.ArrayList;
import java.util.List;

public class ProvinceCityPopWindow extends PopupWindow {
	ProvinceShortNameAdapter leftAdapter;
	FirstCharTextAdapter middleAdapter;
	ListView lv_left;
	ListView lv_mid;
	TextView tv_latest;
	private Context mContext;
	List<OneText> leftCells = new ArrayList<OneText>();
	List<OneText> middleCells = new ArrayList<OneText>();
	private String leftText = "";
	private String middleText = "";
	CityBack mCallBack;
	public int positionLeft;
	public int positionMiddle;
	ProvinceCityDistrict mProvinceCityDistrict;

	public interface CityBack {
		public void selectDistinct(String province, String city, String id);
	}

	public ProvinceCityPopWindow(Context context, CityBack callBack) {
		super(context);
		this.mContext = context;
		this.mCallBack = callBack;
		initView(context);
	}

	/**
	 * getMetrics gives the usable height without the navigation bar and getRealMetrics the full
	 * height, so the difference is the bar's height; for example, a real height of 1920 and a
	 * usable height of 1794 give 126. It returns 0 when there is no difference.
	 */
	public static int getSoftButtonsBarSizePort(Activity activity) {
		// getRealMetrics is only available with API 17 and +
		int usableHeight;
		int realHeight;
		if (Build.VERSION.SDK_INT >= 17) {
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			usableHeight = metrics.heightPixels;
			activity.getWindowManager().getDefaultDisplay()
					.getRealMetrics(metrics);
			realHeight = metrics.heightPixels;
			if (realHeight > usableHeight)
				return realHeight - usableHeight;
			else
				return 0;
		}
		return 0;
	}

	private void initView(final Context context) {
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mLayoutInflater.inflate(
				R.layout.popwindow_province_city_level2, null);
		View v_line = rootView.findViewById(R.id.v_line);
		v_line.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

		lv_left = (ListView) rootView.findViewById(R.id.lv_left);
		lv_mid = (ListView) rootView.findViewById(R.id.lv_mid);

		View header = mLayoutInflater.inflate(R.layout.layout_lv_head, null);
		lv_left.addHeaderView(header);

		tv_latest = (TextView) header.findViewById(R.id.tv_latest);

		leftAdapter = new ProvinceShortNameAdapter();
		middleAdapter = new FirstCharTextAdapter();

		// 获取缓存中的值
		String locationPro = PreferenceUtils.getString(mContext,
				"province_name", "");
		String locationRegion = PreferenceUtils.getString(mContext,
				"city_name", "");
		tv_latest.setText(locationPro + " " + locationRegion);
		
		mProvinceCityDistrict = MyApplication.getCity();

		// 初始了左边的数据
		for (int i = 0; i < mProvinceCityDistrict.provinces.size(); i++) {
			OneText textCell = new OneText();
			textCell.setName(mProvinceCityDistrict.provinces.get(i).name);
			textCell.setId(mProvinceCityDistrict.provinces.get(i).id);

			if (i == 0) {
				textCell.setSelected(true);
			} else {
				textCell.setSelected(false);
			}
			leftCells.add(textCell);
		}

		// middleText stays empty until a city is clicked.
		leftText = leftCells.get(0).getName();

		leftAdapter.setLayoutInflater(LayoutInflater.from(context));
		leftAdapter.update(leftCells);
		lv_left.setAdapter(leftAdapter);

		lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// 点击左边listview头时不处理
				if (position == 0) {
					return;
				}
					for (int i = 0; i < leftCells.size(); i++) {
						leftCells.get(i).setSelected(false);
					}
					positionLeft = position - 1;
					leftCells.get(position - 1).setSelected(true);
					leftAdapter.notifyDataSetChanged();

					leftText = leftCells.get(position - 1).getName();
					initLv2();
					// Reset after initLv2, which always marks city index 0 as selected, so the
					// index matches the highlighted row.
					positionMiddle = 0;
			}
		});

		// 初始化第二个listview
		initLv2();

		middleAdapter.setLayoutInflater(LayoutInflater.from(mContext));
		middleAdapter.update(middleCells);
		lv_mid.setAdapter(middleAdapter);

		lv_mid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				for (int i = 0; i < middleCells.size(); i++) {
					middleCells.get(i).setSelected(false);
				}

				positionMiddle = position;
				middleCells.get(position).setSelected(true);

				middleAdapter.notifyDataSetChanged();

				middleText = middleCells.get(position).getName();

				tv_latest.setText(leftText + "  " + middleText);

				// These keys differ from the province_name and city_name keys read when the window
				// is built, so the header text shown on the next build is not changed by this
				// choice.
				PreferenceUtils.setString(mContext, "main_page_province_city",
						leftText + "  " + middleText);
				PreferenceUtils.setString(mContext, "main_page_city",
						middleText);
				PreferenceUtils.setString(mContext, "main_page_city_id",
						middleCells.get(position).getId());

				mCallBack.selectDistinct(leftText, middleText, middleCells
						.get(position).getId());

				dismiss();
			}
		});

		// The cast requires the window to be built with an Activity as its context; any other
		// Context throws ClassCastException.
		int barsize = getSoftButtonsBarSizePort((Activity) mContext);
		// With zero width and weights 0.5 and 1, the two lists split the row one third to two
		// thirds.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT, 0.5f);
		lp1.bottomMargin = barsize;
		lv_left.setLayoutParams(lp1);

		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT, 1f);
		lp2.bottomMargin = barsize;
		lv_mid.setLayoutParams(lp2);

		setContentView(rootView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// A non-null background lets setOutsideTouchable dismiss the window on touches outside it
		// on older platform versions.
		setBackgroundDrawable(new BitmapDrawable());
		setTouchable(true);
		setOutsideTouchable(true);
	}

	/**
	 * Only resets the indices; the lists and their selection flags are not rebuilt.
	 */
	public void setDefault() {
		positionLeft = 0;
		positionMiddle = 0;
	}

	/**
	 * Refills middleCells with the cities of the province at positionLeft, always marking the
	 * first as selected, so positionLeft must be set first.
	 */
	private void initLv2() {
		middleCells.clear();
		for (int i = 0; i < mProvinceCityDistrict.provinces.get(positionLeft).cities
				.size(); i++) {
			OneText textCell = new OneText();
			textCell.setName(mProvinceCityDistrict.provinces.get(positionLeft).cities
					.get(i).name);
			textCell.setId(mProvinceCityDistrict.provinces.get(positionLeft).cities
					.get(i).id);
			if (i == 0) {
				textCell.setSelected(true);
			} else {
				textCell.setSelected(false);
			}
			middleCells.add(textCell);
		}
		middleAdapter.notifyDataSetChanged();
	}
}
