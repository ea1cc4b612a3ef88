/*
 * Keeps one day's car mark data: setCarMark saves it as JSON in SPUtils under a key equal to the
 * day it was saved (yyyyMMdd), and records that day under LOCATION_TODAY. Reads go through
 * getCarMark, which uses the in-memory copy or reloads it from storage, and the province and city
 * lists are derived from it and cached. getDefaultMarkProvinceIndex stores its result in
 * provinceIndex, which getDefaultMarkCityIndex then uses, so the province lookup must run before
 * the city lookup.
 */
package com.welbetix.public_library.mvp.data.common;

import android.text.TextUtils;

import com.welbetix.public_library.mvp.data.bean.CarMarkAll;
import com.welbetix.public_library.mvp.data.bean.CarMarkCityModel;
import com.welbetix.public_library.mvp.data.bean.CarMarkProvinceModel;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.gson_util.MyJsonUtils;
import com.example.mvplibrary.utils.system_utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车标工具类
 */

public class CarMarkUtil {

    /**
     * In-memory caches over the stored data; clearAllData resets all of them together.
     */
    private static CarMarkAll carMarkAll;
    private static List<CarMarkProvinceModel> provinceCarMarkList;
    private static List<List<CarMarkCityModel>> cityCarMarkList;

    /**
     * Set by getDefaultMarkProvinceIndex and read by getDefaultMarkCityIndex to choose which
     * province's city list to search.
     */
    private static int provinceIndex = 0;
    private static int cityIndex = 0;

    //保存当天的车标，第二天不能使用
    private static String LOCATION_TODAY = "location_today";
    /**
     * Cached copy of the stored day string, loaded lazily by getToday; an empty value means it has
     * not been read yet or was cleared.
     */
    private static String today = "";

    //判断车标是否过期
    public static boolean isOverdue() {
        // True only when a day has been stored and it is the same calendar day as now; with no
        // stored day, or a day from before, it returns false.
        if (TextUtils.isEmpty(getToday()) || !TimeUtil.isSameDay(TimeUtil.getInTime(), TimeUtil.getStringToLong(getToday(), "yyyyMMdd"))) {
            return false;
        } else {
            return true;
        }
    }

    public static void setCarMark(CarMarkAll carMarkAll) {
        if (carMarkAll == null) {
            return;
        }
        // Must run first, because the JSON is stored under the new day string. Province and city
        // lists built earlier are reset here.
        setToday();
        CarMarkUtil.carMarkAll = carMarkAll;
        provinceCarMarkList = null;
        cityCarMarkList = null;
        String carMarkJson = MyJsonUtils.toJson(carMarkAll);
        SPUtils.putString(getToday(), carMarkJson);
    }

    //清除所有数据，尽量以下面的get方法获取数据
    public static void clearAllData() {
        // The data key is removed first, while today still holds the stored day; once
        // LOCATION_TODAY and today are cleared, getToday could no longer find that key.
        SPUtils.remove(getToday());
        SPUtils.remove(LOCATION_TODAY);
        today = "";
        carMarkAll = null;
        provinceCarMarkList = null;
        cityCarMarkList = null;
        provinceIndex = 0;
        cityIndex = 0;
    }

    //获取车标实体类
    public static CarMarkAll getCarMark() {
        if (carMarkAll != null) {
            return carMarkAll;
        }
        String carMarkJson = SPUtils.getString(getToday(), "");
        carMarkAll = MyJsonUtils.JsonO(carMarkJson, CarMarkAll.class);
        // Missing or unparsable JSON yields an empty CarMarkAll, which is cached too, so
        // getCarMark never returns null and keeps returning that object until setCarMark or
        // clearAllData replaces it.
        if (carMarkAll == null) {
            carMarkAll = new CarMarkAll();
        }
        return carMarkAll;
    }

    /**
     * 获取车省标
     */
    public static List<CarMarkProvinceModel> getProvinceCarMarkList() {
        if (!Arith.hasList(provinceCarMarkList)) {
            if (Arith.hasList(getCarMark().getProvs())) {
                provinceCarMarkList = getCarMark().getProvs();
            } else {
                provinceCarMarkList = new ArrayList<CarMarkProvinceModel>();
            }
        }
        return provinceCarMarkList;
    }

    /**
     * 获取车市标，不包含车省标
     */
    public static List<List<CarMarkCityModel>> getCityCarMarkList() {
        // Builds one entry per province, in province order, from its getCars_letter list, so index
        // i here matches province i. With no provinces nothing is built and the cached value,
        // possibly null, is returned.
        if (!Arith.hasList(cityCarMarkList) && Arith.hasList(getProvinceCarMarkList())) {
            cityCarMarkList = new ArrayList<List<CarMarkCityModel>>();
            for (int i = 0; i < getProvinceCarMarkList().size(); i++) {
                List<CarMarkCityModel> carMarkCityModelList = getProvinceCarMarkList().get(i).getCars_letter();
                cityCarMarkList.add(carMarkCityModelList);
            }
            return cityCarMarkList;
        } else {
            return cityCarMarkList;
        }
    }

    /**
     * 通过车标省名称获取车标省的下标
     */
    public static int getDefaultMarkProvinceIndex(String shortName) {
        provinceIndex = 0;
        // With no name given, matching uses the default mark's short id; with a name given, the
        // default mark is not needed. No match leaves index 0, the same as a match on the first
        // province: for provinces with short names A, B, C, shortName B gives 1 while Z gives 0.
        if (getCarMark() == null || (getCarMark().getDefault_mark() == null && TextUtils.isEmpty(shortName))) {
            return provinceIndex;
        }

        int i = 0;
        while (getProvinceCarMarkList() != null && i < getProvinceCarMarkList().size()) {
            if (TextUtils.isEmpty(shortName)) {
                if (TextUtils.equals(getProvinceCarMarkList().get(i).getShort_id(), getCarMark().getDefault_mark().getShort_id())) {
                    provinceIndex = i;
                    break;
                }
            } else {
                if (TextUtils.equals(getProvinceCarMarkList().get(i).getShort_name(), shortName)) {
                    provinceIndex = i;
                    break;
                }
            }
            i++;
        }
        return provinceIndex;
    }

    /**
     * 通过车标市名称获取车标市的下标
     */
    public static int getDefaultMarkCityIndex(String cityName) {
        cityIndex = 0;
        if (getCarMark() == null || (getCarMark().getDefault_mark() == null && TextUtils.isEmpty(cityName))) {
            return cityIndex;
        }

        // Guards against a province index beyond the city list; for example, provinceIndex 3 with
        // only 3 province entries returns 0.
        if (!Arith.hasList(getCityCarMarkList()) || getCityCarMarkList().size() <= provinceIndex) {
            return cityIndex;
        }

        int i = 0;
        while (i < getCityCarMarkList().get(provinceIndex).size()) {
            if (TextUtils.isEmpty(cityName)) {
                if (TextUtils.equals(getCityCarMarkList().get(provinceIndex).get(i).getLetter_id(), getCarMark().getDefault_mark().getLetter_id())) {
                    cityIndex = i;
                    break;
                }
            } else {
                if (TextUtils.equals(getCityCarMarkList().get(provinceIndex).get(i).getLetter_name(), cityName)) {
                    cityIndex = i;
                    break;
                }
            }
            i++;
        }
        return cityIndex;
    }


    private static String getToday() {
        if (TextUtils.isEmpty(today)) {
            today = SPUtils.getString(LOCATION_TODAY, "");
        }
        return today;
    }

    private static void setToday() {
        today = TimeUtil.getLongToString(TimeUtil.getInTime(), "yyyyMMdd");
        SPUtils.putString(LOCATION_TODAY, today);
    }
}
