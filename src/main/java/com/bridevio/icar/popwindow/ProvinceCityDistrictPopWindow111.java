/*
 * Builds the view for a three-column province, city and district picker and hands it out through
 * getRootView, leaving any popup around it to the caller. It reads the shared ProvinceCityDistrict
 * from MyApplication and preselects the province and city whose names are stored in preferences.
 * The middle list is filled from the selected province, and the right list from the selected city
 * with a leading "全部" entry. Each click clears the selection flags in its column, records the
 * position and rebuilds the columns to its right, with initLv2 run before initLv3 because initLv3
 * indexes cities by the positionMiddle that initLv2 sets. A district click reports through
 * DistinctCallBack, and taps on v_line go to the OnOutsideClickListener.
 */
package com.bridevio.icar.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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

public class ProvinceCityDistrictPopWindow111 {
	private OnOutsideClickListener oListener;
	private View rootView;
	ProvinceShortNameAdapter leftAdapter;
	FirstCharTextAdapter middleAdapter;
	FirstCharTextAdapter rightAdapter;
	ListView lv_left;
	ListView lv_mid;
	ListView lv_right;
	TextView tv_latest;
	List<OneText> leftCells = new ArrayList<OneText>();
	List<OneText> middleCells = new ArrayList<OneText>();
	List<OneText> rightCells = new ArrayList<OneText>();
	private Context mContext;
	DistinctCallBack mCallBack;
	private String leftText = "";
	private String middleText = "";
	private String rightText = "";
	private String rightId = "";
	/**
	 * Indexes into provinces, into the current province's cities, and into rightCells, where index
	 * 0 is the "全部" entry.
	 */
	public int positionLeft;
	public int positionMiddle;
	public int positionRight;
	ProvinceCityDistrict mProvinceCityDistrict;

	public interface DistinctCallBack {
		public void selectDistinct(String province, String city,
				String distinct, String id);
	}

	public ProvinceCityDistrictPopWindow111(final Context context,
			DistinctCallBack mCallBack) {
		this.mContext = context;
		this.mCallBack = mCallBack;
		initView(context);
	}

	private void initView(final Context context) {
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = mLayoutInflater.inflate(R.layout.popwindow_level3, null);
		View v_line = rootView.findViewById(R.id.v_line);
		v_line.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (oListener != null) {
					oListener.onOutsideClick(v);
				}
			}
		});

		lv_left = (ListView) rootView.findViewById(R.id.lv_left);
		lv_right = (ListView) rootView.findViewById(R.id.lv_right);
		lv_mid = (ListView) rootView.findViewById(R.id.lv_mid);
		tv_latest = (TextView) rootView.findViewById(R.id.tv_latest);

		leftAdapter = new ProvinceShortNameAdapter();
		middleAdapter = new FirstCharTextAdapter();
		rightAdapter = new FirstCharTextAdapter();

		mProvinceCityDistrict = MyApplication.getCity();

		leftText = PreferenceUtils.getString(context, "province_name", "广东");
		middleText = PreferenceUtils.getString(context, "city_name", "广州");
		rightText = PreferenceUtils.getString(context, "district_name", "");
		// The stored names are joined without separators, so "广东", "广州" and "天河" show as
		// "定位:广东广州天河".
		tv_latest.setText("定位:" + leftText + middleText + rightText);

		// 初始了左边的数据
		for (int i = 0; i < mProvinceCityDistrict.provinces.size(); i++) {
			OneText textCell = new OneText();
			textCell.setName(mProvinceCityDistrict.provinces.get(i).name);
			textCell.setId(mProvinceCityDistrict.provinces.get(i).id);

			// If no province matches the stored name, positionLeft keeps its default 0, so the
			// first province's cities are loaded, yet no left cell is marked selected.
			if (mProvinceCityDistrict.provinces.get(i).name.equals(leftText)) {
				positionLeft = i;
				textCell.setSelected(true);
			} else {
				textCell.setSelected(false);
			}
			leftCells.add(textCell);
		}

		leftAdapter.setLayoutInflater(LayoutInflater.from(context));
		leftAdapter.update(leftCells);
		lv_left.setAdapter(leftAdapter);

		lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				for (int i = 0; i < leftCells.size(); i++) {
					leftCells.get(i).setSelected(false);
				}
				// positionLeft must be set before initLv2 and initLv3 run, because both read it.
				// middleText is kept, so initLv2 reselects a city of the same name in the new
				// province if one exists, else the first city.
				positionLeft = position;
				leftCells.get(position).setSelected(true);
				leftAdapter.notifyDataSetChanged();

				leftText = leftCells.get(position).getName();
				initLv2();
				initLv3();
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

				initLv3();
			}
		});

		initLv3();
		rightAdapter.setLayoutInflater(LayoutInflater.from(mContext));
		rightAdapter.update(rightCells);
		lv_right.setAdapter(rightAdapter);

		lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				for (int i = 0; i < rightCells.size(); i++) {
					rightCells.get(i).setSelected(false);
				}
				positionRight = position;
				rightCells.get(position).setSelected(true);
				rightAdapter.notifyDataSetChanged();

				rightText = rightCells.get(position).getId();
				// The "全部" row reports the province, the city and the city's id. Any other row
				// reports the city name, the district name and the district's id, in the first,
				// second and fourth parameters.
				if (position == 0) {
					// position为0时是“全部”项
					rightText = rightCells.get(position).getName();
					rightId = rightCells.get(position).getId();
					mCallBack.selectDistinct(leftText, middleText, "",
							middleCells.get(positionMiddle).getId());
				} else {
					rightText = rightCells.get(position).getName();
					rightId = rightCells.get(position).getId();
					mCallBack.selectDistinct(middleText, rightText, "",
							rightCells.get(positionRight).getId());
				}
			}
		});

	}

	public View getRootView() {
		return rootView;
	}

	/**
	 * Only resets the three indices; the lists, their selection flags and the displayed rows are
	 * left as they are.
	 */
	public void setDefault() {
		positionLeft = 0;
		positionMiddle = 0;
		positionRight = 0;
	}

	/**
	 * Refills middleCells from the province at positionLeft and selects the city whose name equals
	 * middleText. The province needs at least one city, since the fallback reads
	 * middleCells.get(0).
	 */
	private void initLv2() {
		middleCells.clear();
		// Stays true when no city name matched middleText, which triggers the fallback to the
		// first city.
		boolean positionIsZero = true;
		for (int i = 0; i < mProvinceCityDistrict.provinces.get(positionLeft).cities
				.size(); i++) {
			OneText textCell = new OneText();
			textCell.setName(mProvinceCityDistrict.provinces.get(positionLeft).cities
					.get(i).name);
			textCell.setId(mProvinceCityDistrict.provinces.get(positionLeft).cities
					.get(i).id);
			if (mProvinceCityDistrict.provinces.get(positionLeft).cities.get(i).name
					.equals(middleText)) {
				positionMiddle = i;
				positionIsZero = false;
				textCell.setSelected(true);
			} else {
				textCell.setSelected(false);
			}
			middleCells.add(textCell);
		}
		if (positionIsZero) {
			middleCells.get(0).setSelected(true);
			positionMiddle = 0;
			// middleText is updated to the fallback city so later callbacks report the city
			// actually shown as selected.
			middleText = middleCells.get(0).getName();
		}
		middleAdapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds rightCells for the city at positionMiddle, which must already be valid for the
	 * current province; initLv2 guarantees this by always resetting positionMiddle.
	 */
	private void initLv3() {

		// Read from preferences on every call, so the stored district is highlighted whenever a
		// city containing a district of that name is shown.
		String districtName = PreferenceUtils.getString(mContext,
				"district_name", "");

		rightCells.clear();

		// Inserted first, so district i of the city appears at row i + 1 and a click at row 0
		// means the whole city. This entry is never marked selected here.
		OneText textCellTop = new OneText();
		textCellTop.setId("all");
		textCellTop.setName("全部");
		rightCells.add(textCellTop);

		for (int i = 0; i < mProvinceCityDistrict.provinces.get(positionLeft).cities
				.get(positionMiddle).districts.size(); i++) {
			OneText textCell = new OneText();
			textCell.setName(mProvinceCityDistrict.provinces.get(positionLeft).cities
					.get(positionMiddle).districts.get(i).name);
			textCell.setId(mProvinceCityDistrict.provinces.get(positionLeft).cities
					.get(positionMiddle).districts.get(i).id);

			if (mProvinceCityDistrict.provinces.get(positionLeft).cities
					.get(positionMiddle).districts.get(i).name
					.equals(districtName)) {
				textCell.setSelected(true);
			}

			rightCells.add(textCell);
		}

		rightAdapter.notifyDataSetChanged();
	}

	// 接收点击pop外层，然后触发listener
	public interface OnOutsideClickListener {
		void onOutsideClick(View v);
	}

	public void setOnOutsideClickListener(OnOutsideClickListener l) {
		this.oListener = l;
	}

}
