/*
 * Reads msg_info_content and a nested Msg from a JSON string, ignoring any JSONException.
 */
package com.bridevio.icar.entry;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgInfo extends BaseCell{

    private static final long serialVersionUID = -8946760453360030242L;

    public String msg_info_content;
    public Msg msg = new Msg();
    public MsgInfo(String str){
        try {
            JSONObject json = new JSONObject(str);
            msg_info_content = getKeyValue("msg_info_content",json);
            // If a JSONException is thrown before this assignment completes, msg keeps the empty
            // Msg from its initializer, while msg_info_content may already be set.
            msg = new Msg(getKeyValue("msg",json));
        } catch (JSONException e) {
        }
    }

    public MsgInfo() {
    }
}
