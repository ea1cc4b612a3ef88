/*
 * Declares how the chat screen and its local message presenter call each other; ChatLocaPresenter
 * in this document implements the presenter side. The presenter builds outgoing text, product,
 * voice, image and order messages, marks messages as unread or failed, and deletes one or many
 * messages. It then hands the built objects or the updated list to the matching view method.
 */
package com.car.car_im_view_ibrary.presenter.contact;

import android.util.SparseArray;

import com.bridevio.im.entity.ChatMessage;
import com.bridevio.im.entity.ChattingInfo;
import com.bridevio.im.entity.CommodityData;
import com.bridevio.im.entity.OrderData;
import com.bridevio.im.entity.UserInfo;
import com.example.mvplibrary.mvpbase.BasePresenter;
import com.example.mvplibrary.mvpbase.BaseView;

import java.util.List;

public interface ChatLocaContact {
    interface view extends BaseView {
        /**
         * @description 发送订单数据成功
         */
        void sendOrderMessageComplete();

        /**
         * @description 组织文本数据
         */
        void structureTextMessageComplete(ChatMessage chatMessage, ChattingInfo chattingInfo);

        /**
         * @description 组织商品数据
         */
        void structureProductMessageComplete(ChatMessage chatMessage, ChattingInfo chattingInfo);

        /**
         * @description 组织语音数据
         */
        void structureVoiceMessageComplete(ChatMessage chatMessage, ChattingInfo chattingInfo, String voiceUrl, int duration);

        /**
         * @description 组织图片数据
         */
        void structureImageMessageComplete(ChatMessage chatMessage, ChattingInfo chattingInfo, String imagePath);

        /**
         * @description 发送消息失败
         */
        void sendMessageErrorComplete(List<ChatMessage> chatMessages);

        /**
         * @description 修改聊天展示状态
         */
        void updateChattingStatusSuccess(List<ChatMessage> chatMessages);

        /**
         * @description 删除消息返回页面显示数据
         */
        void onDeleteMessageComplete(List<ChatMessage> chatMessages);
        /**
         * Receives the list reloaded from the database after the bulk delete, not an edited copy
         * of the list the screen held.
         */
        void onBatchDeleteMessageComplete(List<ChatMessage> chatMessages);
    }

    interface presenter extends BasePresenter {
        /**
         * @description 更新聊天状态
         */
        void updateChattingStatus(ChattingInfo chattingInfo,List<ChatMessage> chatMessages);

        /**
         * @description 发送订单数据
         */
        void sendOrderMessage(OrderData orderData, UserInfo fromUser, UserInfo toUser);

        /**
         * @description 组织文本数据
         */
        void structureTextMessage(String message, UserInfo fromUser, UserInfo toUser);

        /**
         * @description 组织商品数据
         */
        void structureProductMessage(CommodityData commodityData, UserInfo fromUser, UserInfo toUser);

        /**
         * @description 组织语音数据
         */
        void structureVoiceMessage(String voiceUrl, int duration, UserInfo fromUser, UserInfo toUser);

        /**
         * @description 组织图片数据
         */
        void structureImageMessage(String imagePath, UserInfo fromUser, UserInfo toUser);

        /**
         * @description 发送消息失败
         */
        void sendMessageError(ChattingInfo lastChattingInfo, List<ChatMessage> chatMessages);

        /**
         * The list item is removed by position and the stored record by id, and nothing checks
         * that they are the same message, so the caller must pass a matching pair.
         */
        void onDeleteMessage(List<ChatMessage> chatMessages, String message_id, int longClickPosition);
        /**
         * Its count is passed unchanged to the database reload that follows the bulk delete.
         */
        void onBatchDeleteMessage(SparseArray<String> selectItem, int count, String uniqueID);


        /**
         * The implementation returns the current millisecond as text, so two calls in the same
         * millisecond yield the same id.
         */
        String getMessageId();

        ChatMessage getNoticeMessage(UserInfo fromUser ,UserInfo toUser,int type);

        /**
         * Sets only the receiver id, the sender's avatar and unique id, and the Sending status;
         * the caller adds the rest.
         */
        ChatMessage getSendChatMessage(UserInfo fromUser ,UserInfo toUser);
    }
}
