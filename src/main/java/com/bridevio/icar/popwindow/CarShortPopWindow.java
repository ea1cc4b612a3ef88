/*
 * Shows a two-list picker for a plate prefix. The left list holds province short names from the
 * cars_short endpoint, and the right list holds the letters of the selected province from
 * cars_letter. The constructor reads car_city.json from assets, builds the views and then starts
 * the province request. A successful reply fills the left list, selects its first row and goes
 * straight on to the letter request for that row. A request counter lets only the newest letter
 * reply fill the right list, and tapping a letter reports the province character and the letter
 * through CarShortPopBack, then closes the window.
 */
package com.bridevio.icar.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bridevio.common.http.HttpBase;
import com.bridevio.common.util.PreferenceUtils;
import com.bridevio.icar.R;
import com.bridevio.icar.adapter.FirstCharTextAdapter;
import com.bridevio.icar.adapter.ProvinceShortNameAdapter;
import com.bridevio.icar.entry.CarCityData;
import com.bridevio.icar.entry.CarLetterEntity;
import com.bridevio.icar.entry.CarShortEntity;
import com.bridevio.icar.entry.OneText;
import com.bridevio.icar.util.Constants;
import com.bridevio.icar.util.L;
import com.bridevio.icar.util.StringUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarShortPopWindow extends PopupWindow {

    public interface CarShortPopBack {

        public void carShortPopBack(String left, String right);
    }

    ListView lv_left, lv_right;
    ProvinceShortNameAdapter leftAdapter;
    FirstCharTextAdapter rightAdapter;
    List<OneText> leftCells = new ArrayList<OneText>();
    List<OneText> rightCells = new ArrayList<OneText>();
    private String leftText = "", rightText = "";

    CarShortPopBack mCallBack;

    private Context mContext;

    /**
     * Filled from assets in the constructor and handed out through getCarCityList.
     */
    private List<CarCityData.Configs> carCityList = new ArrayList<>();

    /**
     * initView casts the context to Activity to measure the navigation bar, so any other Context
     * throws ClassCastException. getProvinceShort runs last because its reply uses the adapters
     * and list views that initView creates.
     */
    public CarShortPopWindow(Context context, CarShortPopBack callBack) {
        super(context);
        mContext = context;
        mCallBack = callBack;
        initCarCityData();
        initView(context);
        getProvinceShort();
    }

    public List<CarCityData.Configs> getCarCityList() {
        return carCityList;
    }

    private void initCarCityData() {

        Gson gson = new Gson();
        // readAssetsFile supplies the JSON text, and Gson maps it onto CarCityData, whose configs
        // field becomes the list.
        CarCityData carCityData = gson.fromJson(StringUtil.readAssetsFile(mContext, "car_city.json"), CarCityData.class);
        carCityList = carCityData.configs;
    }

    private void getProvinceShort() {
        HashMap<String, String> mHashMap = new HashMap<>();

        // Both requests in this window send the same api_version and the token stored in
        // preferences.
        mHashMap.put("api_version", "3.771");
        mHashMap.put("token", PreferenceUtils.getString(mContext, "token"));

        HttpBase.doTaskGetToString(mContext, Constants.URL_EVI_CAR_API2_VAUE + "/car/cars_short/", mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object o) {
                // data.first_letter is a list of letter groups, each with its own cars_short
                // entries. They are flattened in order into leftCells.
                Gson gson = new Gson();

                CarShortEntity carShortEntity = gson.fromJson(o.toString(), CarShortEntity.class);

                List<CarShortEntity.First_letter> first_letters = carShortEntity.getData().getFirst_letter();


                for (int i = 0; i < first_letters.size(); i++) {
                    CarShortEntity.First_letter first_letter = first_letters.get(i);
                    List<CarShortEntity.Cars_short> cars_short = first_letter.getCars_short();
                    for (int j = 0; j < cars_short.size(); j++) {

                        OneText textCell = new OneText();
                        // The name is short_province followed by short_name in full-width
                        // parentheses. Only the very first entry overall (i 0, j 0) starts
                        // selected.
                        textCell.setName(cars_short.get(j).getShort_province() + "（" + cars_short.get(j).getShort_name() + "）");
                        textCell.setId(cars_short.get(j).getShort_id());
                        if (i == 0 && j == 0) {
                            textCell.setSelected(true);
                        } else {

                            textCell.setSelected(false);
                        }
                        leftCells.add(textCell);
                    }

                }

                String first_province_name = leftCells.get(0).getName();

                // Takes the character just before the closing parenthesis. Example: a name "P（A）"
                // has length 4, so substring(2, 3) gives "A". If the reply has no entries,
                // leftCells.get(0) throws.
                leftText = first_province_name.substring(first_province_name.length() - 2, first_province_name.length() - 1);

                leftAdapter.setLayoutInflater(LayoutInflater.from(mContext));

                leftAdapter.update(leftCells);
                // The adapter is bound only now, after the rows exist.
                lv_left.setAdapter(leftAdapter);



                //初始默认为第0个位置,获取城市简称对应的地点数据
                getCityShort(leftCells.get(0).getId());
            }

            @Override
            public void onFail(String rs) {

            }
        });


    }

    /**
     * Stays true until the first cars_letter reply is shown. That reply binds the adapter, and
     * later replies only refresh it.
     */
    private boolean is_first_get_city = true;

    // Only the latest cars_letter request may fill the right list; shownLeftText is the province
    // character that belongs to the letters currently shown there.
    private int cityRequestSeq = 0;
    private String shownLeftText = "";

    private void getCityShort(String short_id) {
        HashMap<String, String> mHashMap = new HashMap<>();

        mHashMap.put("api_version", "3.771");
        mHashMap.put("token", PreferenceUtils.getString(mContext, "token"));
        mHashMap.put("short_id", short_id);
        // Each call takes a new number and keeps the leftText of that moment. Example: taps on
        // rows A then B start requests 1 and 2. If 1 answers after 2, it fails the check in
        // onSuccess and is dropped, so the list and shownLeftText stay on B.
        final int requestSeq = ++cityRequestSeq;
        final String requestLeftText = leftText;

        HttpBase.doTaskGetToString(mContext, Constants.URL_EVI_CAR_API2_VAUE + "/car/cars_letter/", mHashMap, new HttpBase.OnResult() {
            @Override
            public void onSuccess(Object o) {


                if (requestSeq != cityRequestSeq) {
                    return;
                }
                Gson gson = new Gson();
                CarLetterEntity carLetterEntity = gson.fromJson(o.toString(), CarLetterEntity.class);
                List<CarLetterEntity.Cars_letter> cars_letter = carLetterEntity.getData().getCars_letter();


                // shownLeftText is set together with the rows, so the callback pairs a letter with
                // the province its list was loaded for, not with a row tapped since then.
                rightCells.clear();
                shownLeftText = requestLeftText;

                for (int i = 0; i < cars_letter.size(); i++) {
                    OneText textCell = new OneText();
                    // Row text is letter_name, a space, then letter_city. Only the first row
                    // starts selected.
                    textCell.setName(cars_letter.get(i).getLetter_name() + " " + cars_letter.get(i).getLetter_city());

                    if (i == 0) {

                        textCell.setSelected(true);
                    } else {
                        textCell.setSelected(false);
                    }


                    rightCells.add(textCell);


                }


                rightAdapter.setLayoutInflater(LayoutInflater.from(mContext));
                rightAdapter.update(rightCells);

                if (is_first_get_city) {
                    lv_right.setAdapter(rightAdapter);
                    is_first_get_city = false;
                } else {
                    rightAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFail(String rs) {

            }
        });


    }


    /**
     * 获取底部虚拟按键的高度
     *
     * @param ac
     * @return
     */
    public static int getSoftButtonsBarSizePort(Activity ac) {
        // getRealMetrics is only available with API 17 and +
        int navigationBarHeight = 0;
        // Below API 17 the result is 0. Otherwise it is the real display height minus the usable
        // height, and never negative. Example: real 1920 and usable 1794 give 126.
        if (Build.VERSION.SDK_INT >= 17) {
            DisplayMetrics metrics = new DisplayMetrics();
            ac.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            ac.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight)
                navigationBarHeight = realHeight - usableHeight;
            else
                navigationBarHeight = 0;
        }
        return navigationBarHeight;
    }

    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popwindow_car_short, null);

        View v_line = contentView.findViewById(R.id.v_line);
        v_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        lv_left = (ListView) contentView.findViewById(R.id.lv_left);
        lv_right = (ListView) contentView.findViewById(R.id.lv_right);
        leftAdapter = new ProvinceShortNameAdapter();
        rightAdapter = new FirstCharTextAdapter();
        String[] aryProvinceShortName = context.getResources().getStringArray(R.array.aryProvinceShortName);
        String[] aryFirstChar = context.getResources().getStringArray(R.array.aryFirstChar);
        // Marks the tapped row and takes leftText with the same substring as the first load. The
        // tapped row's letters then replace the right list, as long as their reply is still the
        // newest.
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < leftCells.size(); i++)
                    leftCells.get(i).setSelected(false);
                String province_name = leftCells.get(position).getName();
                leftText = province_name.substring(province_name.length() - 2, province_name.length() - 1);
                leftCells.get(position).setSelected(true);
                leftAdapter.notifyDataSetChanged();

                getCityShort(leftCells.get(position).getId());

            }
        });

        lv_right.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String right_letter = rightCells.get(position).getName();
                // The first character of the row text, which is the first character of
                // letter_name.
                rightText = right_letter.substring(0, 1);
                mCallBack.carShortPopBack(shownLeftText, rightText);
                dismiss();
            }
        });

        /**
         * 获取虚拟按键的高度（通过getSoftButtonsBarSizePort()方法获取）
         * 作用是为了让ListView的大小更加适配
         *
         */
        int barsize = getSoftButtonsBarSizePort((Activity) mContext);
        L.v(barsize);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Both lists get a bottom margin equal to the navigation bar height, so their last rows
        // sit above the bar. The right list's params also carry weight 1.
        lp1.bottomMargin = barsize;
        lv_left.setLayoutParams(lp1);//重新设置控件的大小。

        /**
         * 为lv_right设置底边距
         */

        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        lp2.bottomMargin = barsize;
        lv_right.setLayoutParams(lp2);//重新设置控件的大小。


        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // Focusable, with an empty BitmapDrawable background and outside touches enabled, so a
        // touch outside the window dismisses it.
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setTouchable(true);
        this.setOutsideTouchable(true);
    }

}
