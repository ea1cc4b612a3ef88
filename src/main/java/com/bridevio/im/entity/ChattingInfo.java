/*
 * Holds one chat record: sender and receiver ids, sender name and avatar, text, media URLs, voice
 * length in seconds, transfer sizes and send status, plus attached order and commodity details. It
 * is a plain holder in which every accessor reads or writes its field directly with no conversion.
 * It shares most fields with ChatMessage, but nothing here converts between the two. Unlike
 * ChatMessage it does not implement Serializable, keeps voice duration as an int and has no
 * progress calculation.
 */
package com.bridevio.im.entity;

import com.bridevio.im.enums.SendStatus;

/**
 * 即时通讯内容
 */
public class ChattingInfo {

    private int id; //数据库主键
    private String message_id;  //消息ID
    private String from_client_id;  //发送方ID
    private String sendName;    //发送方昵称
    private String to_client_id;    //接收方ID
    private long date;   //发送时间
    private String content;    //信息内容
    private int type;   //消息类型
    private String uniqueId;    //临时ID  对方传给自己的ID
    private String avater;  //发方头像URL地址
    /**
     * Defaults to SendStatus.Unknown, so getStatus is non-null until setStatus(null) is called.
     */
    private SendStatus sendStatus = SendStatus.Unknown; //发送状态
    private String imgurl;
    private String voiceurl;
    private int voiceDuration;  //语音时长 单位  秒
    private long currentSize;
    /**
     * The field and both of its accessors use the spelling totalSzie, so callers and any
     * name-based mapping must use that exact name.
     */
    private long totalSzie;

    /**
     * order_data and commodity_data stay null until their setters are called.
     */
    private OrderData order_data; //订单详情

    public OrderData getOrder_data() {
        return order_data;
    }

    public void setOrder_data(OrderData order_data) {
        this.order_data = order_data;
    }

    private CommodityData commodity_data; //商品详情

    public CommodityData getCommodity_data() {
        return commodity_data;
    }

    public void setCommodity_data(CommodityData commodity_data) {
        this.commodity_data = commodity_data;
    }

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

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    /**
     * The setter is named setID while the getter is getId, so tools that pair accessors by bean
     * property name treat them as two different properties.
     */
    public void setID(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setFrom_client_id(String from_client_id) {
        this.from_client_id = from_client_id;
    }

    public String getFrom_client_id() {
        return from_client_id;
    }



    public void setTo_client_id(String to_client_id) {
        this.to_client_id = to_client_id;
    }

    public String getTo_client_id() {
        return to_client_id;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDate() {
        return date;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setType(int type) {
        this.type = type;
    }



    public int getType() {
        return type;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(long currentSize) {
        this.currentSize = currentSize;
    }

    public long getTotalSzie() {
        return totalSzie;
    }

    public void setTotalSzie(long totalSzie) {
        this.totalSzie = totalSzie;
    }

    public String getVoiceurl() {
        return voiceurl;
    }

    public void setVoiceurl(String voiceurl) {
        this.voiceurl = voiceurl;
    }

    public int getVoiceDuration() {
        return voiceDuration;
    }

    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }

    /**
     * Prints content under the label info, type as style and voiceDuration as voiceSecond, and
     * leaves out order_data and commodity_data, so the log text does not mirror the field names.
     */
    @Override
    public String toString() {
        return "ChattingInfo{" +
                "id=" + id +
                ", message_id='" + message_id + '\'' +
                ", from_client_id='" + from_client_id + '\'' +
                ", sendName='" + sendName + '\'' +
                ", to_client_id='" + to_client_id + '\'' +
                ", date=" + date +
                ", info='" + content + '\'' +
                ", style=" + type +
                ", uniqueId='" + uniqueId + '\'' +
                ", avater='" + avater + '\'' +
                ", sendStatus=" + sendStatus +
                ", imgurl='" + imgurl + '\'' +
                ", voiceurl='" + voiceurl + '\'' +
                ", voiceSecond=" + voiceDuration +
                ", currentSize=" + currentSize +
                ", totalSzie=" + totalSzie +
                '}';
    }
}
