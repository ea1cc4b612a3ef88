/*
 * Holds a car model's id and name, and parses model lists from the models array of a JSON object.
 */
package com.bridevio.icar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TBCarModels {
    private String id;
    private String name; 

    //define from jsons
    public static ArrayList<TBCarModels> parseModelsList(String jsonContent){
        ArrayList<TBCarModels> modelsList=new ArrayList<TBCarModels>();
        // A JSONException, such as a missing models array or an element without name, stops the
        // loop and returns the models parsed so far, possibly none.
        try {
            JSONArray jsonTops = new JSONObject(jsonContent).getJSONArray("models");
            for(int i=0;i<jsonTops.length();i++){
            	JSONObject jsonTopObj=jsonTops.getJSONObject(i);
        		TBCarModels tbCarModels=new TBCarModels();
        		tbCarModels.id=jsonTopObj.getString("id");
        		tbCarModels.name=jsonTopObj.getString("name");
        		modelsList.add(tbCarModels);
            }
        } catch (JSONException e) {
        	Debug.out("ERROR:::Jsons parse error in parseModelsList!");
            e.printStackTrace();
        }
        return modelsList;
    }

    //define other methods
    @Override
    public String toString(){
        StringBuffer sb = new StringBuffer();
        // Produces one line with no trailing newline.
        sb.append("models id=").append(id).append(",name=").append(name);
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
}
