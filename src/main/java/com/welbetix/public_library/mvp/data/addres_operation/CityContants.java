/*
 * Holds the province, city and district lists in static fields shared by the whole process, and
 * maps names or indexes into them. The three lists are parallel: cityList.get(p) holds the cities
 * of province p, and districtList.get(p).get(c) holds the districts of city c in that province.
 * Indexes found by getProvinceIndex therefore feed getCityIndex and then getDistrictIndex. Lookups
 * that miss return index 0 or an empty CitySelectModel instead of failing.
 */
package com.welbetix.public_library.mvp.data.addres_operation;

import android.text.TextUtils;

import campusfriends.xgh.com.selector.model.CitySelectModel;

import java.util.ArrayList;

public class CityContants {

	//省份数组
	private static ArrayList<CitySelectModel> provinceList ;
	//城市数组
	private static ArrayList<ArrayList<CitySelectModel>> cityList;
	//地区数组
	private static ArrayList<ArrayList<ArrayList<CitySelectModel>>> districtList;

	static {
		// Starting with empty lists lets CityDataObtain append to cityList and districtList
		// directly.
		provinceList = new ArrayList<CitySelectModel>();
		cityList = new ArrayList<ArrayList<CitySelectModel>>();
		districtList = new ArrayList<ArrayList<ArrayList<CitySelectModel>>>();
	}


	/**
	 * A match needs either string to contain the other, so "Hebei Province" matches an entry named
	 * "Hebei". The first match wins. An empty input or no match gives 0, the same value as a match
	 * on the first province.
	 */
	public static int getProvinceIndex(String provinceStr){
		int provinceIndex = 0;

		if (!TextUtils.isEmpty(provinceStr)) {
			for (int i = 0; i < getProvinceList().size(); i++) {
				if (provinceStr.contains(getProvinceList().get(i).getName())
						|| getProvinceList().get(i).getName()
						.contains(provinceStr)) {
					provinceIndex = i;
					break;
				}
			}
		}

		return  provinceIndex ;
	}

	public static int getCityIndex(int provinceIndex ,String cityStr){
		int cityIndex = 0;

		if(!TextUtils.isEmpty(cityStr)){
			// An out-of-range provinceIndex leaves the result at 0 instead of throwing.
			if(getCityList().size()>provinceIndex){
				for(int i=0;i<getCityList().get(provinceIndex).size();i++){
					if(cityStr.contains(getCityList().get(provinceIndex).get(i).getName())
							||getCityList().get(provinceIndex).get(i).getName().contains(cityStr)
							){
						cityIndex = i ;
						break;
					}
				}
			}
		}

		return cityIndex;
	}

	public static int getDistrictIndex(int provinceIndex,int cityIndex , String districtStr){
		int districtIndex = 0;

		if(!TextUtils.isEmpty(districtStr)){
			// Both outer levels are range-checked before the district list is scanned.
			if(getDistrictList().size()>provinceIndex&&getDistrictList().get(provinceIndex).size()>cityIndex){

				for(int i=0;i<getDistrictList().get(provinceIndex).get(cityIndex).size();i++){
					if(districtStr.contains(getDistrictList().get(provinceIndex).get(cityIndex).get(i).getName())
							||getDistrictList().get(provinceIndex).get(cityIndex).get(i).getName().contains(districtStr)
							){
						districtIndex = i ;
						break;
					}
				}

			}
		}

		return districtIndex;
	}

	//获取省份CitySelectModel
	public static  CitySelectModel getProvinceModel(int provinceIndex){

		// Out-of-range indexes yield a new, empty CitySelectModel, not null.
		if(provinceList!=null&&provinceList.size()>provinceIndex)
			return provinceList.get(provinceIndex);
		else
			return new CitySelectModel();
	}

	//获取城市CitySelectModel
	public static  CitySelectModel getCityModel(int provinceIndex,int cityIndex){

		if(cityList!=null&&cityList.size()>provinceIndex && cityList.get(provinceIndex).size()>cityIndex){
			return cityList.get(provinceIndex).get(cityIndex);
		}else
			return new CitySelectModel();
	}

	//获取地区CitySelectModel
	public static  CitySelectModel getDistrictModel(int provinceIndex,int cityIndex,int districtIndex){

		if(districtList!=null&&districtList.size()>provinceIndex
				&& districtList.get(provinceIndex).size()>cityIndex
				&& districtList.get(provinceIndex).get(cityIndex).size()>districtIndex){
			return districtList.get(provinceIndex).get(cityIndex).get(districtIndex);
		}else
			return new CitySelectModel();
	}


	public static ArrayList<CitySelectModel> getProvinceList() {
		return provinceList;
	}


	/**
	 * Replaces the list for every caller; cityList and districtList must stay aligned with it by
	 * index.
	 */
	public static void setProvinceList(ArrayList<CitySelectModel> provinceList) {
		CityContants.provinceList = provinceList;
	}


	public static ArrayList<ArrayList<CitySelectModel>> getCityList() {
		return cityList;
	}


	public static void setCityList(ArrayList<ArrayList<CitySelectModel>> cityList) {
		CityContants.cityList = cityList;
	}


	public static ArrayList<ArrayList<ArrayList<CitySelectModel>>> getDistrictList() {
		return districtList;
	}


	public static void setDistrictList(
			ArrayList<ArrayList<ArrayList<CitySelectModel>>> districtList) {
		CityContants.districtList = districtList;
	}

}
