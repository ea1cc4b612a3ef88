/*
 * Loads the whole province, city and district hierarchy from DataHelper into CityContants' shared
 * lists. Province i's cities are appended as cityList entry i, and its districts, one list per
 * city, as districtList entry i. The lists therefore stay aligned by index only when they start
 * empty.
 */
package com.welbetix.public_library.mvp.data.addres_operation;

import android.content.Context;

import campusfriends.xgh.com.selector.model.CitySelectModel;

import java.util.ArrayList;

public class CityDataObtain {

    public static void getCityData(Context mContext){
        DataHelper mDataHelper = new DataHelper(mContext);

        //获取省份数据
        CityContants.setProvinceList(mDataHelper.GetProvinceList());
        ArrayList<CitySelectModel> cityTwoList;
        ArrayList<ArrayList<CitySelectModel>> districtList;
        for (int i = 0; i < CityContants.getProvinceList().size(); i++) {
            //初始化二级城市
            cityTwoList = mDataHelper.HaveCitySelectModel(CityContants.getProvinceList().get(i).getId());

            CityContants.getCityList().add(cityTwoList);

            //初始化地区
            districtList = new ArrayList<ArrayList<CitySelectModel>>();
            for (int j = 0; j < cityTwoList.size(); j++) {
                // Districts are queried by each city's id, one query per city.
                ArrayList<CitySelectModel> districtFour = mDataHelper.HaveDistrictSelectModel(cityTwoList.get(j).getId());

                districtList.add(districtFour);
            }

            CityContants.getDistrictList().add(districtList);
        }
    }
}
