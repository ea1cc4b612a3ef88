package com.bridevio.icar;

import android.content.res.Resources;

import java.util.ArrayList;

/**
 * The car brands, their series and models (car_bsm.json in the assets) that a car's model ids
 * point at. Id "0" is none.
 */
public class TBCarBSM {
	private ArrayList<TBCarBrands> brandsList;

	public static TBCarBSM parseBSM(Resources rc) {
		TBCarBSM bsm = new TBCarBSM();
		bsm.brandsList = TBCarBrands.parseBrandsList(DataProvider.readAssetsFile(rc, "car_bsm.json"));
		return bsm;
	}

	private TBCarBrands findBrands(String brandsId) {
		for (TBCarBrands brands : brandsList) {
			if (brands.getId().equals(brandsId))
				return brands;
		}
		return null;
	}

	private TBCarSeries findSeries(String brandsId, String seriesId) {
		TBCarBrands brands = findBrands(brandsId);
		if (brands == null)
			return null;
		for (TBCarSeries series : brands.getSeries_list()) {
			if (series.getId().equals(seriesId))
				return series;
		}
		return null;
	}

	/** { brand, series, model } names of the ids; "" for an id that is not known. */
	public String[] getCarBSMName(String[] arrBSMId) {
		String[] names = { "", "", "" };
		TBCarBrands brands = findBrands(arrBSMId[0]);
		if (brands == null)
			return names;
		names[0] = brands.getName();
		TBCarSeries series = findSeries(arrBSMId[0], arrBSMId[1]);
		if (series == null)
			return names;
		names[1] = series.getName();
		int no = series.findModelsNoById(arrBSMId[2]);
		if (no >= 0)
			names[2] = series.getModels_list().get(no).getName();
		return names;
	}

	public String[] getArrayBrandsName() {
		String[] names = new String[brandsList.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = brandsList.get(i).getName();
		}
		return names;
	}

	/** The brand's series names; null for a brand that is not known. */
	public String[] getArraySeriesNameByBrandsId(String brandsId) {
		TBCarBrands brands = findBrands(brandsId);
		if (brands == null)
			return null;
		String[] names = new String[brands.getSeries_list().size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = brands.getSeries_list().get(i).getName();
		}
		return names;
	}

	/** The series' model names; null for a series that is not known or has none. */
	public String[] getArrayModelsNameByBrandsIdAndSeriesId(String brandsId, String seriesId) {
		TBCarSeries series = findSeries(brandsId, seriesId);
		return series == null ? null : series.getCarModelsName();
	}

	/** The id of the brand at a position of getArrayBrandsName. */
	public String getCarBrandsIdByNo(int no) {
		return brandsList.get(no).getId();
	}

	public String getSeriesIdByNo(String brandsId, int no) {
		return findBrands(brandsId).getSeries_list().get(no).getId();
	}

	public String getModelsIdByNo(String brandsId, String seriesId, int no) {
		return findSeries(brandsId, seriesId).getModels_list().get(no).getId();
	}
}
