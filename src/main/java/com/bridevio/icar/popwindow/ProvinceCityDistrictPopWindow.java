/*
 * Provides a three-column picker for province, city and district, built from the hierarchy
 * returned by MyApplication.getCity(). Initial selections come from the stored province, city and
 * district names, with defaults when none are stored. positionLeft and positionMiddle index into
 * the province and city lists, and initLv2 must run before initLv3 because the district list is
 * read through positionMiddle. A province tap rebuilds the cities and then the districts, while a
 * city tap rebuilds only the districts. A district tap reports the result through DistinctCallBack
 * and closes the popup.
 */
package com.bridevio.icar.popwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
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

// 省市区三级联动弹窗，各级列表项的核心字段都是id和name
public class ProvinceCityDistrictPopWindow extends PopupWindow {
    DistinctCallBack mCallBack;
    FirstCharTextAdapter rightAdapter, middleAdapter;
    ProvinceShortNameAdapter leftAdapter;
    ListView lv_left, lv_right, lv_mid;
    TextView tv_latest;
    ProvinceCityDistrict mProvinceCityDistrict;// 通过约定好的javabean接管所有信息
    List<OneText> leftCells = new ArrayList<OneText>();
    List<OneText> middleCells = new ArrayList<OneText>();
    List<OneText> rightCells = new ArrayList<OneText>();

    /**
     * Hold the currently selected province and city names; initLv2 matches against middleText to
     * keep the same city selected across rebuilds.
     */
    private String leftText = "";
    private String middleText = "";
    private String rightText = "";
    private String rightId = "";

    public ProvinceCityDistrictPopWindow(Context mContext, DistinctCallBack callBack) {
        super(mContext);
        // Must be set before initView, which reads preferences through mContext.
        this.mContext = mContext;
        mCallBack = callBack;
        initView(mContext);
    }

    /**
     * positionRight counts the leading "全部" row, so district i of the city sits at positionRight i
     * + 1.
     */
    public int positionLeft, positionMiddle, positionRight;
    private Context mContext;

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.popwindow_level3, null);
        View v_line = mMenuView.findViewById(R.id.v_line);
        v_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        lv_left = (ListView) mMenuView.findViewById(R.id.lv_left);
        lv_right = (ListView) mMenuView.findViewById(R.id.lv_right);
        lv_mid = (ListView) mMenuView.findViewById(R.id.lv_mid);
        tv_latest = (TextView) mMenuView.findViewById(R.id.tv_latest);
        leftAdapter = new ProvinceShortNameAdapter();
        middleAdapter = new FirstCharTextAdapter();
        rightAdapter = new FirstCharTextAdapter();
        mProvinceCityDistrict = MyApplication.getCity();//读取静态变量

        leftText = PreferenceUtils.getString(mContext, "province_name","广东");
        middleText = PreferenceUtils.getString(mContext, "city_name","广州");
        rightText = PreferenceUtils.getString(mContext, "district_name","");
        // With nothing stored, the label reads "定位:广东广州" because the district default is empty.
        tv_latest.setText("定位:" + leftText + middleText + rightText);

        //初始化左视图
        for (int i = 0; i < mProvinceCityDistrict.provinces.size(); i++) {
            OneText textCell = new OneText();
            textCell.setName(mProvinceCityDistrict.provinces.get(i).name);
            textCell.setId(mProvinceCityDistrict.provinces.get(i).id);
            // Matches by exact name; if no province matches, positionLeft keeps its initial value
            // 0, and if several match, the last one wins.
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag first so only one row is marked selected.
                for (int i = 0; i < leftCells.size(); i++) {
                    leftCells.get(i).setSelected(false);
                }
                positionLeft = position;
                leftCells.get(position).setSelected(true);
                leftAdapter.notifyDataSetChanged();
                leftText = leftCells.get(position).getName();
                // middleText is left unchanged, so the new province keeps a city of the same name
                // if it has one; otherwise initLv2 falls back to its first city. initLv3 then uses
                // the updated positionMiddle.
                initLv2();
                initLv3();
            }
        });
        // Fills middleCells before the adapter receives the list through update.
        initLv2();
        //每一项都是OneText的ListView
        middleAdapter.setLayoutInflater(LayoutInflater.from(mContext));
        middleAdapter.update(middleCells);
        lv_mid.setAdapter(middleAdapter);
        lv_mid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < middleCells.size(); i++) {
                    middleCells.get(i).setSelected(false);
                }
                positionMiddle = position;
                middleCells.get(position).setSelected(true);
                middleAdapter.notifyDataSetChanged();
                middleText = middleCells.get(position).getName();
                initLv3();// 点击事件跟随ListView的position，是哪一项去哪一项里读取值，刷新三级视图
            }
        });
        // Fills rightCells, which initLv3 needs positionMiddle from initLv2 to do.
        initLv3();
        rightAdapter.setLayoutInflater(LayoutInflater.from(mContext));
        rightAdapter.update(rightCells);
        lv_right.setAdapter(rightAdapter);
        lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < rightCells.size(); i++) {
                    rightCells.get(i).setSelected(false);
                }
                positionRight = position;
                rightCells.get(position).setSelected(true);
                rightAdapter.notifyDataSetChanged();
                rightText = rightCells.get(position).getId();
                // 第一项是"全部"，回传城市的id
                if (position == 0) {
                    rightText = rightCells.get(position).getName();
                    rightId = rightCells.get(position).getId();
                    mCallBack.selectDistinct(leftText, middleText, "", middleCells.get(positionMiddle).getId());
                } else {
                    rightText = rightCells.get(position).getName();
                    rightId = rightCells.get(position).getId();
                    mCallBack.selectDistinct(middleText, rightText, "", rightCells.get(positionRight).getId());
                }
                // Dismisses only after the callback, so the receiver gets the choice before the
                // popup closes.
                dismiss();
            }
        });
        // 设置弹出窗口的View
        this.setContentView(mMenuView);
        // 设置弹出窗口的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗口的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗口可获取焦点
        this.setFocusable(true);
        // 设置弹出窗口的背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可触
        this.setTouchable(true);
        this.setOutsideTouchable(true);
    }


    /**
     * Resets only the indices; the cell lists and their selected flags are not rebuilt here.
     */
    public void setDefault() {
        positionLeft = 0;
        positionMiddle = 0;
        positionRight = 0;
    }
    // 初始化二级视图（城市）
    private void initLv2() {
        // middleCells is the list the adapter holds, so it is cleared and refilled in place
        // instead of being replaced.
        middleCells.clear();
        boolean positionIsZero = true;
        // Requires positionLeft to be a valid index into provinces.
        for (int i = 0; i < mProvinceCityDistrict.provinces.get(positionLeft).cities.size(); i++) {
            OneText textCell = new OneText();
            textCell.setName(mProvinceCityDistrict.provinces.get(positionLeft).cities.get(i).name);
            textCell.setId(mProvinceCityDistrict.provinces.get(positionLeft).cities.get(i).id);
            // A name match moves positionMiddle to that city; otherwise the fallback below picks
            // index 0.
            if (mProvinceCityDistrict.provinces.get(positionLeft).cities.get(i).name.equals(middleText)) {
                positionMiddle = i;
                positionIsZero = false;
                textCell.setSelected(true);
            } else {
                textCell.setSelected(false);
            }
            middleCells.add(textCell);
        }
        // The fallback needs the province to have at least one city; with none, get(0) throws
        // IndexOutOfBoundsException.
        if (positionIsZero) {//如果二级视图没有找到默认城市，那么就是第一个
            middleCells.get(0).setSelected(true);
            positionMiddle = 0;
            middleText = middleCells.get(0).getName();
        }
        middleAdapter.notifyDataSetChanged();
    }
    // 初始化三级视图（区县），第一项为"全部"
    private void initLv3() {
        // Highlighting follows the stored district name, not the last district tapped, and it
        // matches by name in whichever city is shown.
        String districtName = PreferenceUtils.getString(mContext, "district_name", "");
        rightCells.clear();
        // The synthetic first row has id "all" and is never marked selected by this method.
        OneText textCellTop = new OneText();
        textCellTop.setId("all");
        textCellTop.setName("全部");
        rightCells.add(textCellTop);
        // Reads districts through positionLeft and positionMiddle, so both must already point at
        // the current province and city.
        for (int i = 0; i < mProvinceCityDistrict.provinces.get(positionLeft).cities.get(positionMiddle).districts.size(); i++) {
            OneText textCell = new OneText();
            textCell.setName(mProvinceCityDistrict.provinces.get(positionLeft).cities.get(positionMiddle).districts.get(i).name);
            textCell.setId(mProvinceCityDistrict.provinces.get(positionLeft).cities.get(positionMiddle).districts.get(i).id);
            if (mProvinceCityDistrict.provinces.get(positionLeft).cities.get(positionMiddle).districts.get(i).name.equals(districtName))
            {
                textCell.setSelected(true);
            }
            rightCells.add(textCell);
        }
        rightAdapter.notifyDataSetChanged();
    }

    /**
     * The picker always passes "" as the third argument; the last argument is either a city id or
     * a district id, depending on the row tapped.
     */
    public interface DistinctCallBack {
        void selectDistinct(String province, String city, String distinct, String distinctid);
    }

}
