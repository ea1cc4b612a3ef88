/*
 * Carries the identifying fields of a chat message: message id, send date, receiver, sender and
 * the sender's store. ToReadMessage builds an instance from incoming JSON with Gson, and
 * ToJSONObject turns one back into an org.json object under the same key names. Together the two
 * methods parse and rebuild this payload.
 */
package com.bridevio.im.entity;

import android.util.Log;

import com.bridevio.im.util.gson.IntTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 即时通讯消息接收方解析对方传来的JSON类
 */

public class ReadMessage implements Serializable {

    private static final String TAG = "[ReadMessage]";
    private String message_id;  //消息ID
    private long date;  //发送方发送时间
    private String to_client_id;    //接收方ID
    private String from_client_id;  //发送方ID
    private String from_store_id;   //发送方所属门店ID


    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getTo_client_id() {
        return to_client_id;
    }

    public void setTo_client_id(String to_client_id) {
        this.to_client_id = to_client_id;
    }

    public String getFrom_client_id() {
        return from_client_id;
    }

    public void setFrom_client_id(String from_client_id) {
        this.from_client_id = from_client_id;
    }

    public String getFrom_store_id() {
        return from_store_id;
    }

    public void setFrom_store_id(String from_store_id) {
        this.from_store_id = from_store_id;
    }

    /**
     * Builds a new Gson on each call with IntTypeAdapter for int and Integer, though this class
     * has no int fields; date is a long and uses Gson's default handling. If parsing throws, or
     * Gson returns null for empty input so that msg.toString() throws, the error is logged and an
     * empty ReadMessage with null ids and date 0 is returned instead of null.
     */
    public static ReadMessage ToReadMessage(String json) {
        try {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(int.class, new IntTypeAdapter())
                    .registerTypeAdapter(Integer.class, new IntTypeAdapter())
                    .create();
            ReadMessage msg = gson.fromJson(json, ReadMessage.class);
            Log.e(TAG, msg.toString());
            return msg;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return new ReadMessage();
    }

    /**
     * Writes the five fields under their own names; org.json drops a key whose value is null, so
     * unset ids are absent from the output rather than present as null. If put throws, the stack
     * trace is printed and the object built so far is returned.
     */
    public JSONObject ToJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("message_id", message_id);
            obj.put("date", date);
            obj.put("to_client_id", to_client_id);
            obj.put("from_store_id", from_store_id);
            obj.put("from_client_id", from_client_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
