/*
 * Handles chat traffic on top of IMBaseManager's connection. An incoming message is parsed, stored
 * as a contact and a chat row with its unread count raised, and then announced to ChattingSession
 * as the new last message and as a received message. A read receipt marks a conversation as read
 * in the database and is passed on to ChattingSession. Sending first updates the last-message
 * preview, then either reports an error and starts a connection check when the client is down, or
 * sends and reports success or failure keyed by the message date.
 */
package com.bridevio.im.serivce;

import com.bridevio.im.db.ChatDBUtil;
import com.bridevio.im.entity.ChatMessage;
import com.bridevio.im.entity.ChattingInfo;
import com.bridevio.im.entity.ReadMessage;
import com.bridevio.im.entity.SendReceiveMessage;
import com.bridevio.im.entity.UserInfo;
import com.bridevio.im.enums.SendStatus;
import com.bridevio.im.session.ChattingSession;
import com.welbetix.public_library.mvp.data.common.UserServiceUtil;
import com.example.mvplibrary.utils.data_utils.IsNumber;
import com.example.mvplibrary.utils.debug_util.L;
import com.example.mvplibrary.utils.gson_util.MyJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理IM的接收、发送消息
 */

public class IMManager extends IMBaseManager {


    public static final String TAG = IMManager.class.getSimpleName();


    /**
     * 接收消息
     */
    @Override
    public void onMessageReceived(JSONObject jsonObjectMsg) {
        try {


            // Parses a copy of the incoming object built from its text; any parse or lookup error
            // below goes to the single catch and the message is dropped.
            JSONObject jsonObject = new JSONObject(jsonObjectMsg.toString());
            JSONObject msg_content = jsonObject.getJSONObject("msg_content");
            L.j(jsonObject.toString());
            SendReceiveMessage meg = SendReceiveMessage.ToSendReceiveMessage(msg_content.toString());

            if (meg == null) {
                return;
            }
            String myClient_id = UserServiceUtil.getUser().getClient_id();
            // The key is the local client id followed by the sender's id, e.g. local "A12" and
            // sender "B7" give "A12B7", so conversations are grouped per logged-in user.
            String uniqueid = myClient_id + meg.getFrom_client_id(); //以自己的client_id 打头，方便按登录用户查询 会话列表
            //联系人表
            UserInfo info = new UserInfo();
            info.setClient_id(meg.getFrom_client_id());
            info.setName(meg.getFrom_nick_name());
            info.setAvater(meg.getFrom_client_avater());
            info.setLastTime(meg.getDate());
            info.setSstore_id(IsNumber.StringToNumber(meg.getFrom_store_id()));
            info.setUniqueid(uniqueid);

            ChatDBUtil.addUserInfo(info);


            // Read, add one, write back: the count goes up by one per stored message, so a
            // duplicate delivery is counted twice.
            int unread = ChatDBUtil.getUnreadByUniqueId(info.getUniqueid()); //获取此用户的未读数量
            unread = unread + 1;//未读数量加一
            ChatDBUtil.updateUnreadByUniqueId(info.getUniqueid(), unread); //更新此用户的未读数量

            ChattingInfo chattingInfo = new ChattingInfo();
            chattingInfo.setMessage_id(meg.getMessage_id());
            chattingInfo.setFrom_client_id(meg.getFrom_client_id());
            chattingInfo.setTo_client_id(meg.getTo_client_id());
            chattingInfo.setDate(meg.getDate());
            chattingInfo.setContent(meg.getData().getContent());
            chattingInfo.setStatus(SendStatus.ReceiverSuccessfully);
            chattingInfo.setType(meg.getType());
            chattingInfo.setUniqueId(uniqueid);
            chattingInfo.setAvater(meg.getFrom_client_avater());

            // Media, product and order messages keep their payload in its own field and store a
            // fixed bracketed label as content, so lists and previews show the label; other types
            // keep the text content.
            switch (chattingInfo.getType()) {
                case ChatMessage.TYPE_IMAGE:
                    chattingInfo.setImgurl(meg.getData().getImage_url());
                    chattingInfo.setContent("[图片]");
                    break;
                case ChatMessage.TYPE_VOICE:
                    chattingInfo.setVoiceurl(meg.getData().getVoice_url());
                    chattingInfo.setVoiceDuration(meg.getData().getVoice_duration());
                    chattingInfo.setContent("[语音]");
                    break;
                case ChatMessage.TYPE_COMMODITY:
                    chattingInfo.setContent("[商品]");
                    chattingInfo.setCommodity_data(meg.getData().getCommodity_data());
                    break;
                case ChatMessage.TYPE_ORDER:
                    chattingInfo.setContent("[订单]");
                    chattingInfo.setOrder_data(meg.getData().getOrder_data());
                    break;

                default:
                    break;
            }

            ChatDBUtil.addChattingInfo(chattingInfo);

            // Called with the label for non-text types, so the session preview shows e.g. "[图片]"
            // rather than an empty text.
            ChattingSession.getinstance().Ob_NewLastMsg(chattingInfo.getFrom_client_id(), chattingInfo.getContent(), chattingInfo.getDate());

            ChattingSession.getinstance().OB_IMManager_onMessageReceived(meg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 已读消息
     */
    @Override
    public void onAckMessageReceived(JSONObject jsonObject) {
        try {


            JSONObject msg_content = null;
            msg_content = jsonObject.getJSONObject("msg_content");
            // Only JSONException is caught here, so other errors while parsing or updating are not
            // handled in this method.
            ReadMessage meg = ReadMessage.ToReadMessage(msg_content.toString());
            // The key joins to_client_id then from_client_id, in the same order as the unique ids
            // built in onMessageReceived.
            ChatDBUtil.updateChattingInfoReadByUniqueID(meg.getTo_client_id() + meg.getFrom_client_id());
            //标记为已读
            ChattingSession.getinstance().OB_IMManager_onAckMessageReceived(meg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 发送已读消息
     */
    public void sendReadMessageAck(ReadMessage readMessage) {
        // No client before the first connect (e.g. started without a network).
        if (client == null) {
            return;
        }
        JSONObject json = readMessage.ToJSONObject();
        client.sendReadMessageAck(readMessage.getTo_client_id(), json);
    }


    /**
     * 发送消息
     */
    public void sendMsg(SendReceiveMessage meg) {

        // Serialized with Gson and parsed back into a JSONObject, since the client's sendMessage
        // takes a JSONObject.
        String str = MyJsonUtils.toJson(meg);
        try {
            // Close-conversation messages are sent without changing the last-message preview.
            if (ChatMessage.TYPE_CLOSECONVERSATION != meg.getType()) {
                ChattingSession.getinstance().Ob_NewLastMsg(meg.getTo_client_id(), meg.getData().getContent(), meg.getDate());
            }
            // The preview was already updated above; a message sent while the link is down is
            // reported as failed and not kept for a retry here, and checkIM only starts
            // reconnecting.
            if (client == null || !client.isConnected()) { //如果IM没有连接时发起IM检测并链接
                //错误 显示
                ChattingSession.getinstance().OB_IMManager_sendError(meg.getDate());

                checkIM();
                return;
            }

            JSONObject jsonObject = new JSONObject(str);
            // The message date is the key ChattingSession gets for matching the result to the
            // displayed message.
            if (client.sendMessage(meg.getTo_client_id(), jsonObject)) {
                //完成 显示
                ChattingSession.getinstance().OB_IMManager_sendComplete(meg.getDate());
            } else {
                //错误 显示
                ChattingSession.getinstance().OB_IMManager_sendError(meg.getDate());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送消息
     */
    public void sendTextMessage(SendReceiveMessage meg) {
        sendMsg(meg);
    }


}
