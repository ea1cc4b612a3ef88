/*
 * Column names of the chat message table that ChatQueryDBUtil uses for its inserts, queries and
 * updates, plus one preference key for the stored chat database version.
 */
package com.bridevio.im.db;

public class SQLiteChatInfoTableKey {
    //存储信息
    public static final String AVATAR = "avatar";
    /**
     * Holds a SendStatus code as an integer, not the enum itself.
     */
    public static final String KEY_STATUS = "send_status";
    public static final String KEY_VOICE_URL = "voice_url";
    public static final String KEY_VOICE_DURATION = "voice_duration";
    public static final String KEY_FROM_CLIENT_ID = "from_client_id";
    public static final String KEY_TO_CLIENT_ID = "to_client_id";
    public static final String KEY_CONTENT = "content";
    /**
     * Message timestamp, read as a long; updateFileProgress also uses it to find the rows whose
     * progress changes.
     */
    public static final String KEY_DATE = "date";
    /**
     * Conversation key; every query in ChatQueryDBUtil filters on it.
     */
    public static final String KEY_UNIQUE_ID = "unique_id";
    public static final String KEY_MESSAGE_ID = "message_id";
    public static final String KEY_IMG_URL = "img_url";
    /**
     * Written together with the total size by updateFileProgress.
     */
    public static final String KEY_CURRENT_IMG_SIZE = "current_img_size";
    public static final String KEY_TOTAL_SIZE = "total_img_size";
    /**
     * Message type that decides which of the type-specific groups below are filled.
     */
    public static final String KEY_TYPE = "type";
    /**
     * Row id; queries sort on it in descending order, so the highest value counts as the latest
     * message, and updateVoice uses it to address a single row.
     */
    public static final String KEY_ID = "_id";
    //商品数据存储
    public static final String KEY_GOODS_IMAGE = "goods_image";
    public static final String KEY_GOODS_PRICE = "goods_price";
    public static final String KEY_GOODS_WEB_H5_URL = "goods_web_h5_url";
    public static final String KEY_SPU_ID = "spu_id";
    public static final String KEY_SPEC_ID = "spec_id";
    public static final String KEY_COMMODITY_TYPE = "commodity_type";
    public static final String KEY_GOODS_ID = "goods_id";
    public static final String KEY_SHOP_ID = "shop_id";
    public static final String KEY_SHOP_NAME = "shop_name";
    public static final String KEY_SHOP_PHONE = "shop_phone";
    public static final String KEY_SHOP_ICON = "shop_icon";
    public static final String KEY_GOODS_NAME = "goods_name";
    //订单数据存储
    public static final String KEY_ORDER_ID = "order_id";
    /**
     * Receives the order serial from OrderData's order_sn.
     */
    public static final String KEY_ORDER_NO = "order_no";
    public static final String KEY_SSTORE_ID = "sstore_id";
    public static final String KEY_ORDER_TYPE = "order_type";

    /**
     * A preference key rather than a column, read and written by SQLiteChatInfoContants.
     */
    public static final String CURRENT_CHAT_INFO_DB_VERSION = "current_chat_info_db_version";
}
