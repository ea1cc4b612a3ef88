/*
 * Holds a car brand with its series list and parses brand lists from JSON. parseBrandsList reads
 * the brands array and copies id, name, first_char and logo. It then passes each brand's own JSON
 * text to TBCarSeries.parseSeriesList to build that brand's series.
 */
package com.bridevio.icar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TBCarBrands {
    private String id;
    private String name;
    private String first_char;
    private String logo;
    private ArrayList<TBCarSeries> series_list;

    //define from jsons
    //获取品牌(包括品牌下面的系列)
    public static synchronized ArrayList<TBCarBrands> parseBrandsList(String jsonContent){
        // The method is synchronized on the class, so two threads can't run this parse at once. A
        // JSONException stops the loop and returns the brands built so far; for example, if the
        // third brand lacks logo, the list holds the first two.
        ArrayList<TBCarBrands> brandsList=new ArrayList<TBCarBrands>();
        try {
            JSONArray jsonTops = new JSONObject(jsonContent).getJSONArray("brands");
            for(int i=0;i<jsonTops.length();i++){
            	JSONObject jsonTopObj=jsonTops.getJSONObject(i);
        		TBCarBrands tbCarBrands=new TBCarBrands();
        		tbCarBrands.id=jsonTopObj.getString("id");
        		tbCarBrands.name=jsonTopObj.getString("name");
        		tbCarBrands.first_char=jsonTopObj.getString("first_char");
        		tbCarBrands.logo=jsonTopObj.getString("logo");
        		
        		//获取系列数据
        		tbCarBrands.series_list=TBCarSeries.parseSeriesList(jsonTopObj.toString());
        		brandsList.add(tbCarBrands);
            }
        } catch (JSONException e) {
        	Debug.out("ERROR:::Jsons parse error in parseBrandsList !");
            e.printStackTrace();
        }
        return brandsList;
    }

    //define other methods
    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append("brands id=").append(id).append(",name=").append(name).append(",first_char=").append(first_char).append("\n");
        sb.append("   logo=").append(logo).append("\n");
        // Each series is appended after a tab, below the brand's two lines. A null series_list
        // prints no series.
        for(int i=0;series_list!=null&&i<series_list.size();i++){
        	TBCarSeries tbcarseries=series_list.get(i);
        	sb.append("\t").append(tbcarseries.toString());
        }
        return sb.toString();
    }

    //define getter and setter
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getFirst_char() {
		return first_char;
	}
	public void setFirst_char(String first_char) {
		this.first_char = first_char;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public ArrayList<TBCarSeries> getSeries_list() {
		return series_list;
	}
	public void setSeries_list(ArrayList<TBCarSeries> series_list) {
		this.series_list = series_list;
	}
	
	public int findSeriesNoById(String ids){
		// Returns the position of the first series whose id equals ids, or -1 when none does. That
		// position matches the index into the array from getCarSeriesName.
		for (int i = 0; i < series_list.size(); i++) {
			TBCarSeries series = series_list.get(i);
			if(series.getId().equals(ids))
				return i;
		}
		return -1;
	}

	public String[] getCarSeriesName() {
		// Returns null, not an empty array, when there are no series, so callers must check for
		// null.
		if(series_list==null||series_list.size()==0){
			return null;
		}
		
		String[] arr;
		arr=new String[series_list.size()];
		for(int i=0;i<series_list.size();i++){
			TBCarSeries tbCarSeries=series_list.get(i);
			arr[i]=tbCarSeries.getName();
		}
		return arr;
	}
}
