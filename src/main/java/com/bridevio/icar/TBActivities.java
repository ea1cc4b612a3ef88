/*
 * Holds one activity entry from a paged server list and parses such lists from JSON.
 * parseTBActivites reads page_count first and returns an empty list when it is 0 or when the JSON
 * can't be read. Otherwise it builds one object per element of the page array and copies the same
 * page_count into each. Ids and event types are kept as strings, with int getters and setters that
 * convert on each call.
 */
package com.bridevio.icar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TBActivities {
    /**
     * These defaults stand until a setter runs. liked is never read from JSON, so it stays false
     * until setLiked is called.
     */
    private String id="0";
    private String event_type="1";
    private String region_id="0";
    private String applies="";
    private String start_date="0000-00-00";
    private String end_date="0000-00-00";
    private String thumb_url="";
    private String address="";
    private String title="";
    private int page_count=0;
    private boolean liked=false;	//是否点赞
    
    TBActivities(){
    	
    }

    //define from jsons
    public static List<TBActivities> parseTBActivites(String StrJason){
        List<TBActivities> tbActivitiesList=new ArrayList<TBActivities>();
        if (StrJason==null){
        	return tbActivitiesList;
        }
        
        
        try {
			// The string is parsed twice, once for page_count and again for the page array. A
			// missing or non-integer page_count throws JSONException, and the method returns the
			// empty list.
			int pgct=new JSONObject(StrJason).getInt("page_count");
			if(pgct==0){
				return tbActivitiesList;	//无数据
			}
	        JSONArray jsonArray = new JSONObject(StrJason).getJSONArray("page");
			// Each element has its own try, so one bad entry is skipped while the rest are kept.
			// Example: page_count 3 with a page of two objects, the second lacking title, gives a
			// list of one entry whose page_count is 3.
			for(int i=0;i<jsonArray.length();i++){
	        	JSONObject jsonObj=jsonArray.optJSONObject(i);
	        	try {
					TBActivities tbActivities=new TBActivities();
					tbActivities.setId(jsonObj.getString("id"));
					tbActivities.setEvent_type(jsonObj.getString("event_type"));
					tbActivities.setRegion_id(jsonObj.getString("region_id"));
					tbActivities.setApplies(jsonObj.getString("applies"));
					tbActivities.setStart_date(jsonObj.getString("start_date"));
					tbActivities.setEnd_date(jsonObj.getString("end_date"));
					// The JSON key is thumb, and its value is stored as thumb_url.
					tbActivities.setThumb_url(jsonObj.getString("thumb"));
					tbActivities.setAddress(jsonObj.getString("address"));
					tbActivities.setTitle(jsonObj.getString("title"));
					tbActivities.setPage_count(pgct);
					tbActivitiesList.add(tbActivities);
				} catch (Exception e) {
					Debug.out("ERROR:::Jsons parse error in parseTBActivites():1");
					e.printStackTrace();
				}
	        }
		} catch (JSONException e) {
			// A missing page array also lands here and returns the empty list.
			Debug.out("ERROR:::Jsons parse error in parseTBActivites():2");
			e.printStackTrace();
		}
        return tbActivitiesList;
    }

    @Override
    public String toString(){
        // Writes every field except liked, one name=value pair per line.
        StringBuffer string = new StringBuffer();
        string.append("id=").append(this.id).append("\n");
        string.append("event_type=").append(this.event_type).append("\n");
        string.append("region_id=").append(this.region_id).append("\n");
        string.append("applies=").append(this.applies).append("\n");
        string.append("start_date=").append(this.start_date).append("\n");
        string.append("end_date=").append(this.end_date).append("\n");
        string.append("thumb_url=").append(this.thumb_url).append("\n");
        string.append("address=").append(this.address).append("\n");
        string.append("title=").append(this.title).append("\n");
    	string.append("page_count=").append(this.page_count).append("\n");
        return string.toString();
    }

    //define getter and setter
    public String getIdString() {
        return this.id;
    }
    public int getId() {
        // Integer.parseInt throws NumberFormatException when id is not a plain integer, such as an
        // empty string; getIdString returns the raw text instead.
        return Integer.parseInt(this.id);
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setId(int id) {
        this.id = Integer.toString(id);
    }
    public String getEvent_typeString() {
        return this.event_type;
    }
    public int getEvent_type() {
        // Uses the same conversion as getId, so a non-numeric event_type throws here.
        return Integer.parseInt(this.event_type);
    }
    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }
    public void setEvent_type(int event_type) {
        this.event_type = Integer.toString(event_type);
    }
    public String getRegion_id() {
        return this.region_id;
    }
    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }
    public String getApplies() {
        return this.applies;
    }
    public void setApplies(String applies) {
        this.applies = applies;
    }
    public String getStart_date() {
        return this.start_date;
    }
    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }
    public String getEnd_date() {
        return this.end_date;
    }
    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
    public String getThumb_url() {
        return this.thumb_url;
    }
    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }
    public String getAddress() {
        return this.address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getTitle() {
        return this.title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public int getPage_count() {
        return this.page_count;
    }
    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }
	public boolean isLiked() {
		return liked;
	}
	public void setLiked(boolean liked) {
		this.liked = liked;
	}

}
