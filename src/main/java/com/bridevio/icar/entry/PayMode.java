/*
 * Holds one payment option parsed from JSON text, copying the keys id, code, name and pic into the
 * four fields; text that fails to parse leaves them null.
 */
package com.bridevio.icar.entry;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *   支付方式
 * */
public class PayMode extends BaseCell {
	
	public String pay_id;
	
	public String pay_code;
	
	public String pay_name;
	
	public String pay_icon;
	
	public PayMode(){}
	
	public PayMode(String data) {
		try {
			JSONObject json = new JSONObject(data);
			pay_id = getKeyValue("id",json);
			pay_code = getKeyValue("code",json);
			pay_name = getKeyValue("name",json);
			pay_icon = getKeyValue("pic",json);
		} catch (JSONException e) {}
	}

}
