/*
 * Reads trade_id, order_info, order_id and notify_url from a JSON string through getKeyValue.
 */
package com.bridevio.icar.entry;

import org.json.JSONException;
import org.json.JSONObject;

public class Trade extends BaseCell {
    public String trade_id, order_info, order_id, notify_url;

    public Trade(String json) {
        super();
        try {
            // A JSONException, including one from unparseable input, is swallowed, so any field
            // not yet assigned stays null.
            JSONObject j = new JSONObject(json);

            trade_id = getKeyValue("trade_id", j);
            order_info = getKeyValue("order_info", j);
            order_id = getKeyValue("order_id", j);
            notify_url = getKeyValue("notify_url", j);
        } catch (JSONException e) {
        }
    }
}
