/*
 * Carries the payload of a sent or received chat message: text, URLs for voice, image, product or
 * file content, voice length, and order or commodity details. It is the data member of
 * SendReceiveMessage and is filled from that message's JSON by Gson, which matches JSON keys to
 * these field names. Voice duration is held as text and converted to int by its accessors.
 */
package com.bridevio.im.entity;

import com.example.mvplibrary.utils.data_utils.IsNumber;

import java.io.Serializable;

/**
 * 即时通讯发送接收消息的data
 */
public class Data implements Serializable{

    /**
     * Each constant equals the name of a field below, so it spells the matching JSON key.
     */
    public static final String CONTENT="content";
    public static final String VOICE_URL="voice_url";
    public static final String IMAGE_URL="image_url";
    public static final String PRODUCT_URL="product_url";
    public static final String FILE_URL="file_url";
    public static final String VOICE_DURATION="voice_duration";


    private String content; //文本内容
    private String voice_url;   //语音URL地址
    private String image_url;   //图片URL地址
    private String product_url;   //商品URL地址
    private String file_url;    //文件URL地址
    /**
     * Held as text rather than int; Gson reads either a JSON number or a JSON string into it, and
     * the accessors convert to and from int.
     */
    private String voice_duration;  //语音时长(秒)
    private CommodityData commodity_data;    //商品信息
    private OrderData order_data;    //订单信息

    public OrderData getOrder_data() {
        return order_data;
    }

    public void setOrder_data(OrderData order_data) {
        this.order_data = order_data;
    }



    public CommodityData getCommodity_data() {
        return commodity_data;
    }

    public void setCommodity_data(CommodityData commodity_data) {
        this.commodity_data = commodity_data;
    }



    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getProduct_url() {
        return product_url;
    }

    public void setProduct_url(String product_url) {
        this.product_url = product_url;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    /**
     * Parses through IsNumber.StringToNumber; a missing or non-numeric duration gets whatever that
     * helper returns.
     */
    public int getVoice_duration() {
        return IsNumber.StringToNumber(voice_duration);
    }

    /**
     * Writes the decimal form, so 8 is stored as "8".
     */
    public void setVoice_duration(int voice_duration) {
        this.voice_duration = voice_duration+"";
    }

    /**
     * order_data and commodity_data are printed in quotes through their own toString, and null
     * fields print as null.
     */
    @Override
    public String toString() {
        return "Data{" +
                "content='" + content + '\'' +
                ", voice_url='" + voice_url + '\'' +
                ", image_url='" + image_url + '\'' +
                ", product_url='" + product_url + '\'' +
                ", file_url='" + file_url + '\'' +
                ", voice_duration=" + voice_duration +
                ", order_data='" + order_data + '\'' +
                ", commodity_data='" + commodity_data + '\'' +
                '}';
    }
}
