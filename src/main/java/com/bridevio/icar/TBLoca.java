/*
 * Loads a three-level region tree (province, city, district) from a JSON file once and answers
 * lookups over it. getTBLoca creates the single instance, whose constructor reads the file through
 * DataProvider and fills three static maps: parent id per id (0 for a province), name per id, and
 * child count per id, with key 0 holding the province count. Child lists are rebuilt on each call
 * by scanning the parent map, and getLocaIdByPorvinceAndCity pairs the name and id arrays by
 * index, relying on both scans visiting entries in the same order. If the file text is null the
 * maps stay null.
 */
package com.bridevio.icar;

import android.content.res.Resources;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * handle json of citycode
 */
public class TBLoca {
	private static Map<Integer, Integer> locaParent;
	private static Map<Integer, String> locaName;
	/**
	 * Child counts size the arrays built by the two getArray methods; a region whose children
	 * array is missing or unreadable is stored with 0.
	 */
	private static Map<Integer, Integer> locaIdSize;
	private static TBLoca tbLoca;
	
	TBLoca(Resources rc)
	{
		DataProvider dataProvider = DataProvider.getDataProvider(rc);
		parseTBLoca(dataProvider.readLocaFile());
	}
	
	public static TBLoca getTBLoca(Resources rc)
	{
		if (tbLoca == null)
			tbLoca = new TBLoca(rc);
		return tbLoca;
	}

	private synchronized void parseTBLoca(String StrJason) {	
		// The tbLoca == null check means only the first construction, while the singleton is still
		// unset, fills the maps; a later new TBLoca leaves the shared maps unchanged.
		if (StrJason != null && tbLoca == null) {
			locaParent  = new HashMap<Integer, Integer>();
			locaName    = new HashMap<Integer, String>();
			locaIdSize = new HashMap<Integer, Integer>();
			try { 
				JSONObject jsonObj = new JSONObject(StrJason);
				JSONArray jsonProvinces = jsonObj.getJSONArray("data");
				locaIdSize.put(0, jsonProvinces.length());
				for (int i=0; i<jsonProvinces.length(); i++) {			
					jsonObj = jsonProvinces.getJSONObject(i);
					int province_id = Integer.parseInt(jsonObj.getString("id"));
					String province_name = jsonObj.getString("name");
					locaParent.put(province_id, 0);
					locaName.put(province_id, province_name);					

					// Each level has its own try, so a province without a valid cities array keeps
					// count 0 (put before the read) and the loop moves on to the next province; a
					// city without districts is handled the same way.
					try {
						locaIdSize.put(province_id, 0);
						JSONArray jsonObjsCities = jsonObj.getJSONArray("cities");
						locaIdSize.put(province_id, jsonObjsCities.length());
						for (int k=0; k<jsonObjsCities.length(); k++) {									
							jsonObj = (JSONObject)jsonObjsCities.opt(k);
							int city_id = Integer.parseInt(jsonObj.getString("id"));
							String city_name = jsonObj.getString("name");
							locaParent.put(city_id, province_id);
							locaName.put(city_id, city_name);

							try {
								locaIdSize.put(city_id, 0);
								JSONArray jsonObjsDistricts = jsonObj.getJSONArray("districts");
								locaIdSize.put(city_id, jsonObjsDistricts.length());
								for (int m=0; m<jsonObjsDistricts.length(); m++) {				
									jsonObj = (JSONObject)jsonObjsDistricts.opt(m); 
									int district_id = Integer.parseInt(jsonObj.getString("id"));
									String district_name = jsonObj.getString("name");
									locaParent.put(district_id, city_id);
									locaName.put(district_id, district_name);
								}
							} 
							catch (Exception e) {
								e.printStackTrace();
							}
						}
					} 
					catch (Exception e) {
						e.printStackTrace();
					}
				} 
			} catch (JSONException e) {
				// A JSONException at the top level or in a province's id or name ends the parse
				// here, keeping the entries read so far.
				Debug.out("ERROR:::Jsons parse error in parseTBLoca !");
				e.printStackTrace();
			}
		} 

	} 
	
	public String getName(int id)
	{
		// Returns null for an id that was not loaded.
		return locaName.get(id);
	}
	
	public int getParentId(int id)
	{
		// The id must be loaded: for an unknown id the map gives null and unboxing it to int
		// throws NullPointerException.
		return locaParent.get(id);
	}

	// 例如 传入北京市，得到一个数组包含所有区县名称
	public String [] getArrayNameByParentId(int id)
	{
		// Returns null when the id is unknown or has no children. The size comes from locaIdSize
		// while the names come from scanning every locaParent entry, so order follows HashMap
		// iteration, not the JSON order; pass 0 to get all provinces.
		String [] arr = null;
		if (locaIdSize.containsKey(id) && locaIdSize.get(id) != 0) {
			arr = new String[locaIdSize.get(id)];

			int no = 0;
			Iterator<Map.Entry<Integer, Integer>> iter = locaParent.entrySet().iterator();  
			while (iter.hasNext()) {  
				Map.Entry<Integer, Integer> entry = iter.next();  
				int self_id = entry.getKey(),
						parent_id = entry.getValue();
				if (parent_id == id) {
					arr[no++] = locaName.get(self_id);
				}
			}  
		}
		return arr;
	}

	// 例如 传入北京市，得到一个数组包含所有区县id
	public int [] getArrayIdByParentId(int id)
	{
		// Scans the map exactly as getArrayNameByParentId does, so while the maps are unchanged
		// index i here is the id of the name at index i there.
		int [] arr = null;
		if (locaIdSize.containsKey(id) && locaIdSize.get(id) != 0) {
			arr = new int[locaIdSize.get(id)];

			int no = 0;
			Iterator<Map.Entry<Integer, Integer>> iter = locaParent.entrySet().iterator();  
			while (iter.hasNext()) {  
				Map.Entry<Integer, Integer> entry = iter.next();  
				int self_id = entry.getKey(),
						parent_id = entry.getValue();
				if (parent_id == id) {
					arr[no++] = self_id;
				}
			}  
		}
		return arr;
	}

	public String [] getProvinceCityAndDistrict(int id)
	{		
		String province = "", city = "", district = "";
		
		if (!locaParent.containsKey(id)) return new String []{province, city, district};
		
		// Walks up at most two levels; e.g. with parents {1:0, 2:1, 3:2}, id 3 has parent 2 and
		// grandparent 1, so it is a district and the result is the names of 1, 2 and 3. Levels
		// above the id's own stay filled, lower ones stay empty strings.
		int parent_parent_id = 0;
		int parent_id = locaParent.get(id);
		if (parent_id != 0)
			parent_parent_id = locaParent.get(parent_id);
		
		if (parent_id == 0)  // id is a province
			province = locaName.get(id);
		else if (parent_parent_id == 0)  // id is a city
		{
			province = locaName.get(parent_id);
			city = locaName.get(id);
		}
		else // id is a district
		{
			province = locaName.get(parent_parent_id);
			city = locaName.get(parent_id);
			district = locaName.get(id);
		}	
		return new String []{province, city, district};
	}
	
	public int getProvinceId(int id)
	{		
		// With the same example, ids 1, 2 and 3 all give 1; an unknown id gives -1.
		if (!locaParent.containsKey(id)) return -1;
		
		int parent_parent_id = 0;
		int parent_id = locaParent.get(id);
		if (parent_id != 0)
			parent_parent_id = locaParent.get(parent_id);
				
		if (parent_id == 0)  // id is a province
			return id;
		else if (parent_parent_id == 0)  // id is a city
			return parent_id;
		else
			return parent_parent_id;
	}
	
	public int getCityId(int id)
	{		
		// With the same example, id 1 gives -1 since a province has no city, while ids 2 and 3
		// both give 2.
		if (!locaParent.containsKey(id)) return -1;
		
		int parent_parent_id = 0;
		int parent_id = locaParent.get(id);
		if (parent_id != 0)
			parent_parent_id = locaParent.get(parent_id);
				
		if (parent_id == 0)  // id is a province
			return -1;
		else if (parent_parent_id == 0)  // id is a city
			return id;
		else
			return parent_id;
	}
	
	public int getLocaIdByPorvinceAndCity(String province, String city, String district) 
	{
		int locaId = -1; 	
		// Matches level by level and returns the deepest id found: -1 when province is empty or
		// matches nothing, the province id when city is empty or unmatched, the city id when
		// district is empty or unmatched.
		if (province.isEmpty()) 
			return -1;
		
		boolean bContains = false;
		String [] arrProvinces = getArrayNameByParentId(0);
		int provinceIdx = 0; 
		// A match means the given text contains the stored name, so "X Province" matches a stored
		// "X"; the first hit in scan order wins.
		for (provinceIdx=0; provinceIdx<arrProvinces.length; provinceIdx++)
			if (province.contains(arrProvinces[provinceIdx])) {
				bContains = true;
				break;
			}
		
		if (bContains) {
			int [] arrProvincesId = getArrayIdByParentId(0);
			// provinceIdx can index the id array because both arrays come from the same scan of
			// locaParent.
			locaId = arrProvincesId[provinceIdx];
		} else
			return locaId;	
		
		if (city.isEmpty())
			return locaId;
		
		bContains = false;
		String [] arrCities = getArrayNameByParentId(locaId);
		int cityIdx = 0; 
		// arrCities is null when the province has no cities; the null check then skips the loop
		// and the province id is returned.
		for (cityIdx=0; arrCities != null && cityIdx<arrCities.length; cityIdx++)
			if (city.contains(arrCities[cityIdx])) {
				bContains = true;
				break;
			}
		
		if (bContains) {
			int [] arrCitiesId = getArrayIdByParentId(locaId);
			locaId = arrCitiesId[cityIdx];
		} else 
			return locaId;

		if (district.isEmpty())
			return locaId;
		
		bContains = false;
		String [] arrDistricts = getArrayNameByParentId(locaId);
		int districtIdx = 0; 
		for (districtIdx=0; arrDistricts != null && districtIdx<arrDistricts.length; districtIdx++)
			if (district.contains(arrDistricts[districtIdx])) {
				bContains = true;
				break;
			}
		
		if (bContains) {
			int [] arrDistrictsId = getArrayIdByParentId(locaId);
			locaId = arrDistrictsId[districtIdx];
		}	
		
		return locaId;
	}
}
