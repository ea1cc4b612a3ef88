/*
 * Parses a service detail from JSON text into ids, text fields, a nested Service and a list of
 * Evaluate entries. Any JSONException is swallowed, and fields assigned before it keep their
 * values.
 */
package com.bridevio.icar.entry;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceInfo extends BaseCell {
	
	private static final long serialVersionUID = 9213395913660345498L;

	public String svc_decription;
	
	public String svc_store_id;

    public String svc_platform_id;
	
	public String svc_updatetime;
	
	public String svc_picture;
	
	public Service service = new Service();
	
	public ArrayList<Evaluate> evaluate = new ArrayList<Evaluate>();
	
	public ServiceInfo() {
	}
	
	public ServiceInfo(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			svc_decription = getKeyValue("svc_decription", json);
			svc_store_id = getKeyValue("svc_store_id", json);
            svc_platform_id = getKeyValue("svc_platform_id", json);
			svc_updatetime = getKeyValue("svc_updatetime", json);
			svc_picture = getKeyValue("svc_picture", json);
			service = new Service(getKeyValue("service", json));
			evaluate = new ArrayList<Evaluate>();
			// TextUtils.isEmpty treats null and "" alike, so either leaves an empty list. Each
			// array element is turned back into JSON text for the Evaluate constructor.
			if (! TextUtils.isEmpty(getKeyValue("evaluate", json))) {
				JSONArray jsarr = new JSONArray(getKeyValue("evaluate", json));
				for (int i=0; i<jsarr.length(); i++){
					evaluate.add(new Evaluate(jsarr.get(i).toString()));
				}
			}
		} catch (JSONException e) {}
	}
	
	

}
