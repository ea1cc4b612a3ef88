/*
 * Holds a point converted by a remote coordinate service and fills it from that service's JSON
 * reply. The point stays at (0, 0) until a reply with status 0 is parsed.
 */
package com.bridevio.icar.utils;

import com.amap.api.maps.model.LatLng;
import com.bridevio.icar.Debug;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 	功		能：地图坐标转换机制
 * */

public class TBCoordConver {

	private final String TAG="TBCoordConver";

	private LatLng BaiduPoint=new LatLng(0.0,0.0);
	private LatLng GaodePoint=new LatLng(0.0,0.0);

	private ArrayList<LatLng> BaiduPoints=null;
	private ArrayList<LatLng> GaodePoints=null;

	private int BaiduStatus;
	
	public LatLng getBaiduCenter()
	{
		return BaiduPoint;
	}

	TBCoordConver()
	{
		
	}
	

	
	//解析百度坐标转换结果
	public void parseBaiduPoint(JSONObject jsonObj)
	{
		if(jsonObj!=null)
		{
			try {

				// A non-zero status is only stored in BaiduStatus and leaves the previous point in
				// place.
				if(jsonObj.getInt("status")!=0)
				{
					BaiduStatus= jsonObj.getInt("status");
				}else
				{
					String yStr= jsonObj.getJSONArray("result").getJSONObject(0).getString("y");
					String xStr= jsonObj.getJSONArray("result").getJSONObject(0).getString("x");

					
					// The first result's y becomes the latitude and its x the longitude. A
					// non-numeric value throws NumberFormatException, which the JSONException
					// catch does not take.
					BaiduPoint = new LatLng(Double.parseDouble(yStr), Double.parseDouble(xStr));
		            Debug.log(TAG, "BAIDUMAPCONVERT(center):"+yStr+","+xStr);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	}
	
}
