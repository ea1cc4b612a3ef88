/*
 * Reads and writes chat message rows in the table named by ChatInfoSQLHelper, using a writable
 * database from ChatInfoSQLHelper's shared instance. Every public operation first calls
 * getChatInfoDataBase, which opens the database lazily from a weakly held Context and returns null
 * once that Context is gone. In that case each method returns early, with nothing done or an empty
 * or null result. A message is written as one flat row, with the image, voice, commodity or order
 * columns filled only for the matching type, and read back by branching on the same type column.
 * Queries order by _id descending, so the highest _id counts as the latest message, and close()
 * drops the connection until the next call reopens it.
 */
package com.bridevio.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.bridevio.im.entity.ChatMessage;
import com.bridevio.im.entity.ChattingInfo;
import com.bridevio.im.entity.CommodityData;
import com.bridevio.im.entity.OrderData;
import com.bridevio.im.enums.SendStatus;
import com.example.mvplibrary.utils.data_utils.Arith;
import com.example.mvplibrary.utils.debug_util.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatQueryDBUtil {

    /**
     * Log tag used only by updateChattingInfoReadByUniqueID; the other methods log under
     * "[CHAT_DB]".
     */
    private String TAG = "ChatQueryDBUtil";

    /**
     * Held weakly so this helper does not keep the Context alive; once the Context is collected,
     * getChatInfoDataBase can no longer open the database and returns null.
     */
    private WeakReference<Context> app;

    /**
     * Opens the database at once if the Context is still reachable; if not, the field stays null
     * and getChatInfoDataBase tries again on first use.
     */
    public ChatQueryDBUtil(Context app) {
        this.app = new WeakReference<Context>(app);
        if (this.app.get() != null)
            chatInfoDataBase = ChatInfoSQLHelper.getInstance(this.app.get())
                    .getWritableDatabase();
    }

    /**
     * Single connection shared by every method here; null before the first successful open and
     * again after close().
     */
    private SQLiteDatabase chatInfoDataBase;

    /**
     * Deletes every row of one conversation, meaning all rows whose unique_id matches, and logs
     * how many rows were removed. An empty or null id returns before the delete, so no delete ever
     * runs without a filter.
     */
    public void deleteChattingInfoByUnique_id(String unique_id) {
        if (getChatInfoDataBase() == null)
            return;
        if (TextUtils.isEmpty(unique_id))
            return;
        // The deleted row count is only logged; the caller gets no result.
        Log.e("[CHAT_DB]",
                "delete chatinfo="
                        + getChatInfoDataBase().delete(ChatInfoSQLHelper.getTableName(),
                        "unique_id  = ? ", new String[]{unique_id}));
    }

    /**
     * Inserts one message as a new row. A null message or an unavailable database returns quietly,
     * and the row id returned by insert is discarded, so a failed insert is not reported.
     */
    public void addChattingInfo(ChattingInfo messageInfo) {
        if (getChatInfoDataBase() == null)
            return;
        if (messageInfo == null)
            return;
        ContentValues contentvalues = new ContentValues();
        // The SendStatus is stored as its integer code, which SendStatus.get turns back into the
        // enum on read; getStatus must not return null here.
        contentvalues.put(SQLiteChatInfoTableKey.KEY_STATUS,
                messageInfo.getStatus().getCode());
        contentvalues.put(SQLiteChatInfoTableKey.KEY_FROM_CLIENT_ID,
                messageInfo.getFrom_client_id());
        contentvalues.put(SQLiteChatInfoTableKey.KEY_TO_CLIENT_ID,
                messageInfo.getTo_client_id());
        contentvalues.put(SQLiteChatInfoTableKey.KEY_CONTENT,
                messageInfo.getContent());
        contentvalues.put(SQLiteChatInfoTableKey.AVATAR,
                messageInfo.getAvater());
        contentvalues.put(SQLiteChatInfoTableKey.KEY_DATE,
                messageInfo.getDate());
        contentvalues.put(SQLiteChatInfoTableKey.KEY_UNIQUE_ID,
                messageInfo.getUniqueId());
        contentvalues.put(SQLiteChatInfoTableKey.KEY_MESSAGE_ID,
                messageInfo.getMessage_id());
        contentvalues.put(SQLiteChatInfoTableKey.KEY_TYPE,
                messageInfo.getType());
        // Only the columns for the message's own type are added; for any other type the
        // type-specific columns are left out of the insert. The read methods fetch them back only
        // for these same four types.
        switch (messageInfo.getType()) {
            case ChatMessage.TYPE_IMAGE:
                contentvalues.put(SQLiteChatInfoTableKey.KEY_IMG_URL,
                        messageInfo.getImgurl());
                break;
            case ChatMessage.TYPE_VOICE:
                contentvalues.put(SQLiteChatInfoTableKey.KEY_VOICE_URL,
                        messageInfo.getVoiceurl());
                contentvalues.put(SQLiteChatInfoTableKey.KEY_VOICE_DURATION,
                        messageInfo.getVoiceDuration());
                break;
            // Every value here comes from getCommodity_data(), so a commodity message must carry
            // non-null commodity data, or an exception is thrown before anything is inserted.
            case ChatMessage.TYPE_COMMODITY:
                contentvalues.put(SQLiteChatInfoTableKey.KEY_GOODS_NAME,
                        messageInfo.getCommodity_data().getGoods_name());
                contentvalues.put(SQLiteChatInfoTableKey.KEY_GOODS_WEB_H5_URL,
                        messageInfo.getCommodity_data().getGoods_url());
                contentvalues.put(SQLiteChatInfoTableKey.KEY_GOODS_IMAGE,
                        messageInfo.getCommodity_data().getGoods_image());
                contentvalues.put(SQLiteChatInfoTableKey.KEY_GOODS_PRICE,
                        messageInfo.getCommodity_data().getGoods_price());
                contentvalues.put(SQLiteChatInfoTableKey.KEY_SPU_ID,
                        messageInfo.getCommodity_data().getSpu_id());
                contentvalues.put(SQLiteChatInfoTableKey.KEY_SPEC_ID,
                        messageInfo.getCommodity_data().getSpec_id());
                contentvalues.put(SQLiteChatInfoTableKey.KEY_COMMODITY_TYPE,
                        messageInfo.getCommodity_data().getCommodity_type());
                contentvalues.put(SQLiteChatInfoTableKey.KEY_GOODS_ID,
                        messageInfo.getCommodity_data().getGoods_id());
                contentvalues.put(SQLiteChatInfoTableKey.KEY_SHOP_ID,
                        messageInfo.getCommodity_data().getShop_id());
                contentvalues.put(SQLiteChatInfoTableKey.KEY_SHOP_NAME,
                        messageInfo.getCommodity_data().getShop_name());
                contentvalues.put(SQLiteChatInfoTableKey.KEY_SHOP_PHONE,
                        messageInfo.getCommodity_data().getShop_phone());
                contentvalues.put(SQLiteChatInfoTableKey.KEY_SHOP_ICON,
                        messageInfo.getCommodity_data().getShop_icon());
                break;
            // The same holds for order messages, which need a non-null getOrder_data(); the order
            // serial goes into the order_no column.
            case ChatMessage.TYPE_ORDER:
                contentvalues.put(SQLiteChatInfoTableKey.KEY_ORDER_ID,
                        messageInfo.getOrder_data().getOrder_id());
                contentvalues.put(SQLiteChatInfoTableKey.KEY_ORDER_NO,
                        messageInfo.getOrder_data().getOrder_sn());
                contentvalues.put(SQLiteChatInfoTableKey.KEY_ORDER_TYPE,
                        messageInfo.getOrder_data().getOrder_type());
                break;
            default:
                break;
        }
        getChatInfoDataBase().insert(ChatInfoSQLHelper.getTableName(), null,
                contentvalues);
    }


    /**
     * Returns the date and content of the newest row (highest _id) in one conversation. It never
     * returns null: on an empty id, no database or no rows, the result is a fresh ChattingInfo
     * with nothing set.
     */
    public ChattingInfo getLastMessage(String unique_id) {
        ChattingInfo m = new ChattingInfo();
        if (getChatInfoDataBase() == null)
            return m;
        if (TextUtils.isEmpty(unique_id))
            return m;
        // The limit "0,1" means offset 0 and one row, so the loop below runs at most once.
        Cursor c = getChatInfoDataBase().query(ChatInfoSQLHelper.getTableName(),
                new String[]{SQLiteChatInfoTableKey.KEY_DATE, SQLiteChatInfoTableKey.KEY_CONTENT},
                "unique_id=?",
                new String[]{String.valueOf(unique_id)}, null, null,
                SQLiteChatInfoTableKey.KEY_ID + " desc", "0,1");
        while (c.moveToNext()) {
            String content = c.getString(c
                    .getColumnIndex(SQLiteChatInfoTableKey.KEY_CONTENT));
            long date = c.getLong(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_DATE));
            m.setDate(date);
            m.setContent(content);
        }
        c.close();
        return m;
    }

    /**
     * Sets the status code on every row with the given message_id and logs how many rows changed,
     * which is 0 when none match.
     */
    public void updateChattingStatus(String message_id, int status) {
        if (getChatInfoDataBase() == null)
            return;
        if (TextUtils.isEmpty(message_id))
            return;
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(SQLiteChatInfoTableKey.KEY_STATUS,
                status);
        Log.e("[CHAT_DB]",
                "updateChattingInfo="
                        + getChatInfoDataBase().update(ChatInfoSQLHelper.getTableName(),
                        contentvalues, SQLiteChatInfoTableKey.KEY_MESSAGE_ID + " = ?",
                        new String[]{String.valueOf(message_id)}));
    }

    /**
     * Replaces the voice URL of the one row whose _id equals id, the row id that
     * getScrollMessageOfChattingInfo sets on each ChatMessage with setId. An empty URL is ignored.
     */
    public void updateVoice(String rUrl, int id) {
        if (getChatInfoDataBase() == null)
            return;
        if (TextUtils.isEmpty(rUrl))
            return;
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(SQLiteChatInfoTableKey.KEY_VOICE_URL,
                rUrl);
        Log.e("[CHAT_DB]",
                "updateChattingInfo="
                        + getChatInfoDataBase().update(ChatInfoSQLHelper.getTableName(),
                        contentvalues, SQLiteChatInfoTableKey.KEY_ID + " = ?",
                        new String[]{String.valueOf(id)}));
    }

    /**
     * Removes the rows with this message_id and ignores an empty id. bulkDeleteMsg calls this
     * inside its own transaction.
     */
    public void deleteChattingInfo(String message_id) {
        if (getChatInfoDataBase() == null)
            return;
        if (TextUtils.isEmpty(message_id))
            return;
        getChatInfoDataBase().delete(
                ChatInfoSQLHelper.getTableName(),
                SQLiteChatInfoTableKey.KEY_MESSAGE_ID + "  = ? ",
                new String[]{String.valueOf(message_id)});
    }

    /**
     * Loads one page of a conversation for scrolling back through its history. SQLite reads the
     * limit "start,end" as offset start and row count end, so end is a page size, not an index.
     * With ids 1..50, start 0 and end 20 fetch ids 50 down to 31, and start 20 with end 20 fetch
     * ids 30 down to 11.
     */
    public List<ChatMessage> getScrollMessageOfChattingInfo(int start,
                                                            int end, String unique_id) {
        if (getChatInfoDataBase() == null)
            return new ArrayList<ChatMessage>();
        if (TextUtils.isEmpty(unique_id))
            return new ArrayList<ChatMessage>();
        List<ChatMessage> list = new ArrayList<ChatMessage>();

        // Rows come newest first, so paging by offset walks backward from the latest message.
        Cursor c = getChatInfoDataBase()
                .query(ChatInfoSQLHelper.getTableName(),
                        new String[]{SQLiteChatInfoTableKey.KEY_ID, SQLiteChatInfoTableKey.KEY_STATUS,
                                SQLiteChatInfoTableKey.KEY_FROM_CLIENT_ID, SQLiteChatInfoTableKey.KEY_TO_CLIENT_ID,
                                SQLiteChatInfoTableKey.KEY_CONTENT, SQLiteChatInfoTableKey.AVATAR, SQLiteChatInfoTableKey.KEY_DATE,
                                SQLiteChatInfoTableKey.KEY_TYPE, SQLiteChatInfoTableKey.KEY_UNIQUE_ID, SQLiteChatInfoTableKey.KEY_IMG_URL,
                                SQLiteChatInfoTableKey.KEY_VOICE_URL, SQLiteChatInfoTableKey.KEY_VOICE_DURATION, SQLiteChatInfoTableKey.KEY_CURRENT_IMG_SIZE,
                                SQLiteChatInfoTableKey.KEY_TOTAL_SIZE, SQLiteChatInfoTableKey.KEY_GOODS_IMAGE, SQLiteChatInfoTableKey.KEY_GOODS_PRICE,
                                SQLiteChatInfoTableKey.KEY_GOODS_NAME, SQLiteChatInfoTableKey.KEY_GOODS_WEB_H5_URL, SQLiteChatInfoTableKey.KEY_SPU_ID,
                                SQLiteChatInfoTableKey.KEY_SPEC_ID, SQLiteChatInfoTableKey.KEY_COMMODITY_TYPE, SQLiteChatInfoTableKey.KEY_GOODS_ID,
                                SQLiteChatInfoTableKey.KEY_SHOP_ID, SQLiteChatInfoTableKey.KEY_SHOP_NAME, SQLiteChatInfoTableKey.KEY_SHOP_PHONE,
                                SQLiteChatInfoTableKey.KEY_SHOP_ICON, SQLiteChatInfoTableKey.KEY_ORDER_ID, SQLiteChatInfoTableKey.KEY_ORDER_TYPE,
                                SQLiteChatInfoTableKey.KEY_ORDER_NO, SQLiteChatInfoTableKey.KEY_SSTORE_ID, SQLiteChatInfoTableKey.KEY_MESSAGE_ID},
                        "unique_id=?",
                        new String[]{String.valueOf(unique_id)},
                        null,
                        null,
                        SQLiteChatInfoTableKey.KEY_ID + " desc", start + "," + end);
        while (c.moveToNext()) {
            ChatMessage m = new ChatMessage();
            m.setId(c.getInt(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_ID)));
            // SendStatus.get maps the stored integer code back to the enum written by
            // addChattingInfo and updateChattingStatus.
            m.setStatus(SendStatus.get(c.getInt(c
                    .getColumnIndex(SQLiteChatInfoTableKey.KEY_STATUS))));
            m.setTo_client_id(c.getString(c
                    .getColumnIndex(SQLiteChatInfoTableKey.KEY_TO_CLIENT_ID)));
            m.setContent(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_CONTENT)));
            m.setAvater(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.AVATAR)));
            m.setDate(c.getLong(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_DATE)));
            m.setMessage_id(c.getString(c
                    .getColumnIndex(SQLiteChatInfoTableKey.KEY_MESSAGE_ID)));
            m.setUniqueID(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_UNIQUE_ID)));
            m.setCurrentSize(c.getInt(c
                    .getColumnIndex(SQLiteChatInfoTableKey.KEY_CURRENT_IMG_SIZE)));
            m.setTotalSize(c.getInt(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_TOTAL_SIZE)));
            m.setType(c.getInt(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_TYPE)));
            // Mirrors the switch in addChattingInfo, so a type must be handled in both places for
            // its extra data to survive a save and reload.
            switch (m.getType()) {
                case ChatMessage.TYPE_IMAGE:
                    m.setImgurl(c.getString(c
                            .getColumnIndex(SQLiteChatInfoTableKey.KEY_IMG_URL)));
                    break;
                case ChatMessage.TYPE_VOICE:
                    m.setVoiceurl(c.getString(c
                            .getColumnIndex(SQLiteChatInfoTableKey.KEY_VOICE_URL)));
                    m.setVoiceDuration(c.getInt(c
                            .getColumnIndex(SQLiteChatInfoTableKey.KEY_VOICE_DURATION)));
                    break;
                case ChatMessage.TYPE_COMMODITY:
                    CommodityData commodityData = new CommodityData();
                    commodityData.setGoods_image(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_GOODS_IMAGE)));
                    commodityData.setGoods_name(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_GOODS_NAME)));
                    commodityData.setGoods_price(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_GOODS_PRICE)));
                    commodityData.setGoods_url(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_GOODS_WEB_H5_URL)));
                    commodityData.setSpu_id(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_SPU_ID)));
                    commodityData.setSpec_id(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_SPEC_ID)));
                    commodityData.setCommodity_type(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_COMMODITY_TYPE)));
                    commodityData.setGoods_id(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_GOODS_ID)));
                    commodityData.setShop_id(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_SHOP_ID)));
                    commodityData.setShop_name(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_SHOP_NAME)));
                    commodityData.setShop_phone(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_SHOP_PHONE)));
                    commodityData.setShop_icon(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_SHOP_ICON)));
                    m.setCommodity_data(commodityData);
                    break;
                case ChatMessage.TYPE_ORDER:
                    OrderData orderData = new OrderData();
                    orderData.setOrder_type(c.getString(c
                            .getColumnIndex(SQLiteChatInfoTableKey.KEY_ORDER_TYPE)));
                    orderData.setOrder_sn(c.getString(c
                            .getColumnIndex(SQLiteChatInfoTableKey.KEY_ORDER_NO)));
                    orderData.setOrder_id(c.getString(c
                            .getColumnIndex(SQLiteChatInfoTableKey.KEY_ORDER_ID)));
                    m.setOrder_data(orderData);
                    break;
                default:
                    break;
            }
            list.add(m);
        }
        c.close();
        // The page is turned into oldest-first order before it is returned; in the example above,
        // ids 31..50 come back ascending, ready to show from top to bottom.
        if (Arith.hasList(list))
            Collections.reverse(list);
        return list;
    }

    /**
     * Writes transfer progress to every row whose date column equals the given string. The date
     * acts as the key here, so two messages with the same date would both be updated, and an empty
     * date is ignored.
     */
    public void updateFileProgress(String date, long currentSize, long totalSize) {
        if (getChatInfoDataBase() == null)
            return;
        if (TextUtils.isEmpty(date))
            return;
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(SQLiteChatInfoTableKey.KEY_CURRENT_IMG_SIZE,
                currentSize);
        contentvalues.put(SQLiteChatInfoTableKey.KEY_TOTAL_SIZE,
                totalSize);
        getChatInfoDataBase()
                .update(ChatInfoSQLHelper.getTableName(),
                        contentvalues, SQLiteChatInfoTableKey.KEY_DATE + " = ?",
                        new String[]{date});
    }

    /**
     * Deletes many messages in one transaction, using only the values of the SparseArray as
     * message ids and ignoring its keys.
     */
    public void bulkDeleteMsg(SparseArray<String> idMaps) {
        if (getChatInfoDataBase() == null)
            return;
        // deleteChattingInfo gets the same connection through getChatInfoDataBase, so each delete
        // joins this transaction and all of them commit together.
        getChatInfoDataBase().beginTransaction();
        try {
            int size = idMaps.size();
            for (int i = 0; i < size; i++) {
                deleteChattingInfo(idMaps.valueAt(i));
            }
            // Reached only if every delete ran without throwing. Any exception, including one from
            // a null idMaps, skips this line and is printed, and endTransaction then rolls back
            // every delete made by this call.
            getChatInfoDataBase().setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            getChatInfoDataBase().endTransaction();
        }
    }

    /**
     * Marks a conversation as read. The argument is matched against the unique_id column, and only
     * rows whose status is currently UnRead become AlreadyRead, so rows in any other status stay
     * as they are. Returns the number of rows changed, or 0 on empty input or no database.
     */
    public int updateChattingInfoReadByUniqueID(String to_clientId) {
        if (getChatInfoDataBase() == null)
            return 0;
        if (TextUtils.isEmpty(to_clientId))
            return 0;
        ContentValues contentvalues = new ContentValues();
        contentvalues.put(SQLiteChatInfoTableKey.KEY_STATUS,
                SendStatus.AlreadyRead.getCode());
        int count = getChatInfoDataBase().update(
                ChatInfoSQLHelper.getTableName(),
                contentvalues,
                SQLiteChatInfoTableKey.KEY_UNIQUE_ID + "  = ? and " + SQLiteChatInfoTableKey.KEY_STATUS
                        + " = " + SendStatus.UnRead.getCode(),
                new String[]{to_clientId});
        Log.e(TAG, "updateChattingInfoReadByUniqueID=" + count);
        return count;
    }

    /**
     * Finds the newest message in a conversation that the customer sent to this user, meaning
     * to_client_id equals my_clientId and from_client_id equals customer_clientId. Returns null if
     * any argument is empty, the database is unavailable or no such row exists.
     */
    public ChatMessage getLastReceiverMessage(String unique_id, String my_clientId, String customer_clientId) {
        if (getChatInfoDataBase() == null)
            return null;
        if (TextUtils.isEmpty(unique_id))
            return null;
        if (TextUtils.isEmpty(my_clientId))
            return null;
        if (TextUtils.isEmpty(customer_clientId))
            return null;
        Cursor c = getChatInfoDataBase()
                .query(ChatInfoSQLHelper.getTableName(),
                        new String[]{SQLiteChatInfoTableKey.KEY_ID, SQLiteChatInfoTableKey.KEY_STATUS,
                                SQLiteChatInfoTableKey.KEY_FROM_CLIENT_ID, SQLiteChatInfoTableKey.KEY_TO_CLIENT_ID,
                                SQLiteChatInfoTableKey.KEY_CONTENT, SQLiteChatInfoTableKey.AVATAR, SQLiteChatInfoTableKey.KEY_DATE,
                                SQLiteChatInfoTableKey.KEY_TYPE, SQLiteChatInfoTableKey.KEY_UNIQUE_ID, SQLiteChatInfoTableKey.KEY_IMG_URL,
                                SQLiteChatInfoTableKey.KEY_VOICE_URL, SQLiteChatInfoTableKey.KEY_VOICE_DURATION, SQLiteChatInfoTableKey.KEY_CURRENT_IMG_SIZE,
                                SQLiteChatInfoTableKey.KEY_TOTAL_SIZE, SQLiteChatInfoTableKey.KEY_GOODS_IMAGE, SQLiteChatInfoTableKey.KEY_GOODS_PRICE,
                                SQLiteChatInfoTableKey.KEY_GOODS_NAME, SQLiteChatInfoTableKey.KEY_GOODS_WEB_H5_URL, SQLiteChatInfoTableKey.KEY_SPU_ID,
                                SQLiteChatInfoTableKey.KEY_SPEC_ID, SQLiteChatInfoTableKey.KEY_COMMODITY_TYPE, SQLiteChatInfoTableKey.KEY_GOODS_ID,
                                SQLiteChatInfoTableKey.KEY_SHOP_ID, SQLiteChatInfoTableKey.KEY_SHOP_NAME, SQLiteChatInfoTableKey.KEY_SHOP_PHONE,
                                SQLiteChatInfoTableKey.KEY_SHOP_ICON, SQLiteChatInfoTableKey.KEY_ORDER_ID, SQLiteChatInfoTableKey.KEY_ORDER_TYPE,
                                SQLiteChatInfoTableKey.KEY_ORDER_NO, SQLiteChatInfoTableKey.KEY_SSTORE_ID, SQLiteChatInfoTableKey.KEY_MESSAGE_ID},
                        "unique_id=? and to_client_id=? and from_client_id=? ",
                        new String[]{unique_id, my_clientId, customer_clientId},
                        null, null,
                        SQLiteChatInfoTableKey.KEY_ID + " desc", "0,1");
        while (c.moveToNext()) {
            ChatMessage m = new ChatMessage();
            m.setId(c.getInt(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_ID)));
            m.setStatus(SendStatus.get(c.getInt(c
                    .getColumnIndex(SQLiteChatInfoTableKey.KEY_STATUS))));
            m.setTo_client_id(c.getString(c
                    .getColumnIndex(SQLiteChatInfoTableKey.KEY_TO_CLIENT_ID)));
            m.setContent(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_CONTENT)));
            m.setAvater(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.AVATAR)));
            m.setDate(c.getLong(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_DATE)));
            m.setMessage_id(c.getString(c
                    .getColumnIndex(SQLiteChatInfoTableKey.KEY_MESSAGE_ID)));
            m.setUniqueID(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_UNIQUE_ID)));
            m.setCurrentSize(c.getInt(c
                    .getColumnIndex(SQLiteChatInfoTableKey.KEY_CURRENT_IMG_SIZE)));
            m.setTotalSize(c.getInt(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_TOTAL_SIZE)));
            m.setType(c.getInt(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_TYPE)));
            switch (m.getType()) {
                case ChatMessage.TYPE_IMAGE:
                    m.setImgurl(c.getString(c
                            .getColumnIndex(SQLiteChatInfoTableKey.KEY_IMG_URL)));
                    break;
                case ChatMessage.TYPE_VOICE:
                    m.setVoiceurl(c.getString(c
                            .getColumnIndex(SQLiteChatInfoTableKey.KEY_VOICE_URL)));
                    m.setVoiceDuration(c.getInt(c
                            .getColumnIndex(SQLiteChatInfoTableKey.KEY_VOICE_DURATION)));
                    break;
                case ChatMessage.TYPE_COMMODITY:
                    CommodityData commodityData = new CommodityData();
                    commodityData.setGoods_image(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_GOODS_IMAGE)));
                    commodityData.setGoods_name(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_GOODS_NAME)));
                    commodityData.setGoods_price(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_GOODS_PRICE)));
                    commodityData.setGoods_url(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_GOODS_WEB_H5_URL)));
                    commodityData.setSpu_id(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_SPU_ID)));
                    commodityData.setSpec_id(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_SPEC_ID)));
                    commodityData.setCommodity_type(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_COMMODITY_TYPE)));
                    commodityData.setGoods_id(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_GOODS_ID)));
                    commodityData.setShop_id(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_SHOP_ID)));
                    commodityData.setShop_name(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_SHOP_NAME)));
                    commodityData.setShop_phone(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_SHOP_PHONE)));
                    commodityData.setShop_icon(c.getString(c.getColumnIndex(SQLiteChatInfoTableKey.KEY_SHOP_ICON)));
                    m.setCommodity_data(commodityData);
                    break;
                case ChatMessage.TYPE_ORDER:
                    OrderData orderData = new OrderData();
                    orderData.setOrder_type(c.getString(c
                            .getColumnIndex(SQLiteChatInfoTableKey.KEY_ORDER_TYPE)));
                    orderData.setOrder_sn(c.getString(c
                            .getColumnIndex(SQLiteChatInfoTableKey.KEY_ORDER_NO)));
                    orderData.setOrder_id(c.getString(c
                            .getColumnIndex(SQLiteChatInfoTableKey.KEY_ORDER_ID)));
                    m.setOrder_data(orderData);
                    break;
                default:
                    break;
            }
            // The cursor is closed before this early return because the limit allows only one row;
            // the close after the loop handles the case of no row.
            c.close();
            return m;
        }
        c.close();
        return null;
    }

    /**
     * Lazily opens, or reopens, the writable database while the Context is still reachable. If the
     * Context has been collected, it logs and returns null, and every caller here treats null as a
     * reason to do nothing.
     */
    public SQLiteDatabase getChatInfoDataBase() {
        if (chatInfoDataBase == null) {
            if (app.get() != null)
                chatInfoDataBase = ChatInfoSQLHelper.getInstance(app.get())
                        .getWritableDatabase();
            else
                L.e("Chat-Context已被回收：" + app.get());
        }
        return chatInfoDataBase;
    }

    /**
     * Closes and forgets the connection; any later method call reopens it through
     * getChatInfoDataBase if the Context is still alive.
     */
    public void close() {
        if (chatInfoDataBase != null)
            chatInfoDataBase.close();
        chatInfoDataBase = null;
    }

}
