/*
 * Models the JSON envelope of a chat message in both directions: ids, avatars, nick names and
 * client types for sender and receiver, the sender's store, a type code, channel, client version,
 * a car id and the nested Data payload. ToSendReceiveMessage parses a JSON string into it with
 * Gson, filling data from the nested object by field name. The accessors are plain reads and
 * writes, and channel_type is the only instance field with a non-default initial value.
 */
package com.bridevio.im.entity;

import android.util.Log;

import com.bridevio.im.util.gson.IntTypeAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Serializable;

/**
 * 即时通讯发送接收消息的JSON类
 */
public class SendReceiveMessage implements Serializable {

    /**
     * Codes for to_client_type and from_client_type; both fields are plain ints, so other values
     * are stored without complaint, and an unset type reads as 0, the same as CLIENT_TYPE_BOSS.
     */
    public static final int CLIENT_TYPE_BOSS = 0;
    public static final int CLIENT_TYPE_ICAR = 1;
    public static final int CLIENT_TYPE_STORE = 2;

    private static final String TAG = "[SendReceiveMessage]";
    private String message_id;  //消息ID
    private long date;  //发送方发送时间
    private String to_client_id;    //接收方ID
    private String to_client_avater;  //接收方头像
    private int to_client_type;   //接收方类型
    private String to_nick_name;  //接收方昵称
    private String from_client_id;  //发送方ID
    private String from_client_avater;   //发送方头像
    private String from_nick_name;  //发送方昵称
    private int from_client_type;   //发送方类型
    private String from_store_id;   //门店ID
    /**
     * When the JSON has no type, this stays 0, which equals ChatMessage.TYPE_TEXT.
     */
    private int type;   //消息类型
    /**
     * Gson builds this class through its no-argument constructor and overwrites only the keys
     * present in the input, so JSON without channel_type keeps "0".
     */
    private String channel_type = "0";  //渠道类型
    private String version;     //客户端版本号
    private String default_car; //爱车ID
    /**
     * Null when the JSON has no data object, so callers must check it before reading its fields.
     */
    private Data data;  //消息详情

    public String getFrom_store_id() {
        return from_store_id;
    }

    public void setFrom_store_id(String from_store_id) {
        this.from_store_id = from_store_id;
    }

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

    public String getTo_client_avater() {
        return to_client_avater;
    }

    public void setTo_client_avater(String to_client_avater) {
        this.to_client_avater = to_client_avater;
    }

    public int getTo_client_type() {
        return to_client_type;
    }

    public void setTo_client_type(int to_client_type) {
        this.to_client_type = to_client_type;
    }

    public String getTo_nick_name() {
        return to_nick_name;
    }

    public void setTo_nick_name(String to_nick_name) {
        this.to_nick_name = to_nick_name;
    }

    public String getFrom_client_id() {
        return from_client_id;
    }

    public void setFrom_client_id(String from_client_id) {
        this.from_client_id = from_client_id;
    }

    public String getFrom_client_avater() {
        return from_client_avater;
    }

    public void setFrom_client_avater(String from_client_avater) {
        this.from_client_avater = from_client_avater;
    }

    public String getFrom_nick_name() {
        return from_nick_name;
    }

    public void setFrom_nick_name(String from_nick_name) {
        this.from_nick_name = from_nick_name;
    }

    public int getFrom_client_type() {
        return from_client_type;
    }

    public void setFrom_client_type(int from_client_type) {
        this.from_client_type = from_client_type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(String channel_type) {
        this.channel_type = channel_type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDefault_car() {
        return default_car;
    }

    public void setDefault_car(String default_car) {
        this.default_car = default_car;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Prints the two client types inside quotes even though they are ints, and prints the payload
     * through Data.toString.
     */
    @Override
    public String toString() {
        return "SendReceiveMessage{" +
               "message_id='" + message_id + '\'' +
               ", date=" + date +
               ", to_client_id='" + to_client_id + '\'' +
               ", to_client_avater='" + to_client_avater + '\'' +
               ", to_client_type='" + to_client_type + '\'' +
               ", to_nick_name='" + to_nick_name + '\'' +
               ", from_client_id='" + from_client_id + '\'' +
               ", from_client_avater='" + from_client_avater + '\'' +
               ", from_nick_name='" + from_nick_name + '\'' +
               ", from_client_type='" + from_client_type + '\'' +
               ", from_store_id='" + from_store_id + '\'' +
               ", type=" + type +
               ", channel_type='" + channel_type + '\'' +
               ", version='" + version + '\'' +
               ", default_car='" + default_car + '\'' +
               ", data=" + data +
               '}';
    }

    /**
     * Creates a Gson with IntTypeAdapter registered for int and Integer, so type, to_client_type,
     * from_client_type and any int fields in nested objects are read through that adapter instead
     * of Gson's default. Unlike ReadMessage.ToReadMessage, this returns null on failure, including
     * when Gson yields null for empty input and msg.toString() then throws, so callers must check
     * for null.
     */
    public static SendReceiveMessage ToSendReceiveMessage(String json) {
        try {
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(int.class, new IntTypeAdapter())
                    .registerTypeAdapter(Integer.class, new IntTypeAdapter())
                    .create();
            SendReceiveMessage msg = gson.fromJson(json, SendReceiveMessage.class);
            // Logs at error level on every successful parse, not only on failure.
            Log.e(TAG, msg.toString());
            return msg;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return null;
    }
}
