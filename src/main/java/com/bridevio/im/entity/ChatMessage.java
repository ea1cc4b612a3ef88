/*
 * Models one chat message as the app keeps it locally: a type code chosen from the TYPE_
 * constants, text content, sender and receiver ids, media URLs, transfer sizes, send status and
 * attached order or commodity details. The class mostly stores values as given; voice duration is
 * the one field converted on the way in and out, and getProgress is the one derived value. It
 * implements Serializable, so an instance can be written out whole together with the objects it
 * holds.
 */
package com.bridevio.im.entity;

import android.os.Environment;

import com.bridevio.im.enums.SendStatus;
import com.example.mvplibrary.utils.data_utils.IsNumber;

import java.io.Serializable;

/**
 * Java serialization also writes order_data, commodity_data and sendStatus, so their types must be
 * serializable whenever those fields are non-null.
 */
public class ChatMessage implements Serializable {

    /**
     * Codes stored in the type field; type is a plain int, so setType accepts any value and
     * nothing here checks it against this list.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_FILE = 2;
    public static final int TYPE_VOICE = 3;
    public static final int TYPE_PRODUCT = 4;
    public static final int MIDDLE_NOTICE = 5;
    public static final int TYPE_CLOSECONVERSATION = 7;
    public static final int TYPE_COMMODITY = 12;
    public static final int TYPE_ORDER = 13;

    /**
     * Fixed bracketed labels for product, order, image and voice messages; nothing in this class
     * writes them into content.
     */
    public static final String VALUE_PRODUCT = "[商品]";
    public static final String VALUE_ORDER = "[订单]";
    public static final String VALUE_IMAGE = "[图片]";
    public static final String VALUE_VOICE = "[语音]";

    /**
     * 语音缓存路径
     */
    public static final String VOICE_DISK_CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Bridevio" + "/" + "VoiceCache";

    private int id; //数据库主键
    private String message_id;  //消息ID
    private long date;  //发送时间
    private String content; //内容主体
    private int type;   //消息类型
    private String to_client_id; //接收方ID
    private String uniqueID; //传给对方ID
    private String avater;  //发方头像URL地址
    private String chat_nick_name;  //发方昵称
    /**
     * Starts as SendStatus.Unknown, so getStatus returns a value even before setStatus is called,
     * unless null is set explicitly.
     */
    private SendStatus sendStatus = SendStatus.Unknown; //发送状态
    private String imgurl;
    private String voiceurl;
    /**
     * Kept as text even though its accessors take and return int; see getVoiceDuration.
     */
    private String voiceDuration;
    /**
     * currentSize and totalSize are raw counts in the same unit for a media transfer; getProgress
     * turns them into a percentage.
     */
    private long currentSize;
    private long totalSize;
    private OrderData order_data; //订单详情


    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public SendStatus getStatus() {
        return sendStatus;
    }

    public void setStatus(SendStatus statusType) {
        this.sendStatus = statusType;
    }

    public String getChat_nick_name() {
        return chat_nick_name;
    }

    public void setChat_nick_name(String chat_nick_name) {
        this.chat_nick_name = chat_nick_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public String getTo_client_id() {
        return to_client_id;
    }

    public void setTo_client_id(String to_client_id) {
        this.to_client_id = to_client_id;
    }


    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Integer percent computed in long arithmetic and truncated: 512 of 2048 gives 51200 / 2048 =
     * 25. A totalSize of zero or less returns 0 instead of dividing by zero, and currentSize above
     * totalSize yields values over 100.
     */
    public int getProgress() {
        return (totalSize <= 0) ? 0 : (int) (currentSize * 100 / totalSize);
    }

    public String getVoiceurl() {
        return voiceurl;
    }

    public void setVoiceurl(String voiceurl) {
        this.voiceurl = voiceurl;
    }

    /**
     * Parses the stored text back to int with IsNumber.StringToNumber; what comes back for a
     * duration that was never set, or for non-numeric text, depends on that helper.
     */
    public int getVoiceDuration() {
        return IsNumber.StringToNumber(voiceDuration);
    }

    /**
     * Stores the int as decimal text, so 15 becomes "15" and reads back as 15 through
     * getVoiceDuration.
     */
    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration + "";
    }

    public OrderData getOrder_data() {
        return order_data;
    }

    public void setOrder_data(OrderData order_data) {
        this.order_data = order_data;
    }
    /**
     * Lists every field, including commodity_data, which is declared below this method;
     * voiceDuration appears as its stored text.
     */
    @Override
    public String toString() {
        return "ChatMessage{" +
                "id=" + id +
                ", message_id='" + message_id + '\'' +
                ", date=" + date +
                ", content='" + content + '\'' +
                ", type=" + type +
                ", to_client_id='" + to_client_id + '\'' +
                ", uniqueID='" + uniqueID + '\'' +
                ", avater='" + avater + '\'' +
                ", chat_nick_name='" + chat_nick_name + '\'' +
                ", sendStatus=" + sendStatus +
                ", imgurl='" + imgurl + '\'' +
                ", voiceurl='" + voiceurl + '\'' +
                ", voiceDuration=" + voiceDuration +
                ", currentSize=" + currentSize +
                ", totalSize=" + totalSize +
                ", order_data=" + order_data +
                ", commodity_data=" + commodity_data +
                '}';
    }


    /**
     * Declared after toString, which is legal for an instance field; like order_data it stays null
     * until set.
     */
    private CommodityData commodity_data; //商品详情

    public CommodityData getCommodity_data() {
        return commodity_data;
    }

    public void setCommodity_data(CommodityData commodity_data) {
        this.commodity_data = commodity_data;
    }
}
