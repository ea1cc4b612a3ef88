/*
 * Parses a JSON string into a timestamp and a list of Market entries. Each element of the market
 * array is read with getString and parsed again by Market's own constructor, which fills its
 * fields through inherited key lookups. JSON errors are printed and swallowed at both levels, so
 * the caller gets a partly filled object instead of an exception.
 */
package com.bridevio.icar.entry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeShowMarketDatas {

	public int update_timestamp;
	public List<Market> market = new ArrayList<>();
	public class Market extends BaseCell{
		public String show_name;
		public String show_icon;
		public String show_code;
		public String jump_url;
		public int jump_type;
		
		public Market(String str){
			try {
				JSONObject json = new JSONObject(str);
				show_name = getKeyValue("show_name", json);
				show_icon = getKeyValue("show_icon", json);
				show_code = getKeyValue("show_code", json);
				jump_url = getKeyValue("jump_url", json);
				jump_type = getKeyIntValue("jump_type", json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public HomeShowMarketDatas(String str){
		try {
			JSONObject json = new JSONObject(str);
			// If this throws, update_timestamp stays 0 and market stays empty.
			update_timestamp = json.getInt("update_timestamp");
			JSONArray arrays = json.getJSONArray("market");
			for(int i=0;i<arrays.length();i++){
				// Market handles its own JSONException, so a bad element is still added with
				// whatever fields it managed to read.
				Market mk = new Market(arrays.getString(i));
				market.add(mk);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
