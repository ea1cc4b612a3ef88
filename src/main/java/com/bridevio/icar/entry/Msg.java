package com.bridevio.icar.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息: a notice or bulletin of the message list.
 */
public class Msg extends BaseCell {

    private static final long serialVersionUID = 1L;

    public String msg_id;

    /**
     * 消息类型 (sent back as type_id)
     */
    public String msg_type;

    public String msg_title;

    public String msg_time;

    /**
     * 阅读状态: "1" 已读
     */
    public String msg_status;

    /**
     * What a tap opens, as JSON text ({"type": "url", "params": {"url": ...}}); empty for a
     * plain message.
     */
    public String action;

    public Msg() {
    }

    /**
     * Parses a message from JSON text; a JSONException ends parsing, fields read so far keep
     * their values.
     */
    public Msg(String str) {
        try {
            JSONObject json = new JSONObject(str);
            msg_id = getKeyValue("msg_id", json);
            msg_type = getKeyValue("msg_type", json);
            msg_title = getKeyValue("msg_title", json);
            msg_time = getKeyValue("msg_time", json);
            msg_status = getKeyValue("msg_status", json);
            action = getKeyValue("action", json);
        } catch (JSONException e) {
        }
    }
}
