/*
 * Serializable district entry whose districtid, name and pinyi strings are set together by the
 * only constructor.
 */
package com.bridevio.icar.entry;

import java.io.Serializable;

public class DistrictData implements Serializable {
	public String districtid;
	public String name;
	public String pinyi;

	public DistrictData(String districtid, String name, String pinyi) {
		this.districtid = districtid;
		this.name = name;
		this.pinyi = pinyi;
	}
}
