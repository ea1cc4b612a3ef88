/*
 * Represents one service record parsed from JSON text, with the nested service and store rebuilt
 * from their own JSON text by the Service and Store constructors. Both start as empty objects, so
 * they stay non-null when the default constructor is used or parsing fails before they are
 * replaced.
 */
package com.bridevio.icar.entry;

import org.json.JSONException;
import org.json.JSONObject;

public class Record extends BaseCell {
	private static final long serialVersionUID = 167376498564881714L;

	public String record_id;
	
	public String record_time;
	
	public String evaluate_state;
	
	public String order_id;
	
	public String correction_status;
	
	public String service_status;

	public Service service = new Service();
	
	public Store store = new Store();
	
	public Record() {
	}
	
	public Record(String jsonString) {
		try {
			JSONObject json = new JSONObject(jsonString);
			record_id = getKeyValue("record_id",json);
			record_time = getKeyValue("record_time",json);
			evaluate_state = getKeyValue("evaluate_state",json);
			order_id = getKeyValue("order_id",json);
			correction_status = getKeyValue("correction_status",json);
			service = new Service(getKeyValue("service",json));
			store = new Store(getKeyValue("store",json));
			service_status = getKeyValue("service_status", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	

}
