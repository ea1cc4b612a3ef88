/*
 * Serializable region selection of province, city and district names with city and district ids,
 * shown as a dash-joined path.
 */
package com.bridevio.icar.entry;

import android.text.TextUtils;

import java.io.Serializable;

public class CityClassData implements Serializable {

	private static final long serialVersionUID = -3281139734932259200L;

	public String city;

	public String cityid;

	public String district;
	public String districtid;
	public String province;

	@Override
	public String toString() {

		// Uses the deepest complete level: province "P", city "C" and an empty district give
		// "P-C"; if city is empty, district is ignored and only province is returned, even when
		// that is null.
		if (!TextUtils.isEmpty(district) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(province)) {
			return province + "-" + city + "-" + district;
		} else if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(province)) {
			return province + "-" + city;
		} else {
			return province;
		}

	}
}
