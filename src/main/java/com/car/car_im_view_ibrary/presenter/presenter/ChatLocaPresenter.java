/*
 * Builds outgoing chat messages and updates or deletes local ones for the chat screen. Each
 * builder reads one message id and one timestamp and stamps them on up to three objects: a
 * ChatMessage for display, a ChattingInfo record, and a SendReceiveMessage for IMManager. Text,
 * product and order messages are sent here, while voice and image messages only go to the view.
 * The four list operations each run inside an Observable passed to unifiedGetDataRequest with an
 * identity mapper, the shared start and error consumers, and their own success consumer, which
 * closes the loading dialog and calls the view.
 */
package com.car.car_im_view_ibrary.presenter.presenter;

import android.util.SparseArray;

import com.car.car_im_view_ibrary.presenter.contact.ChatLocaContact;
import com.bridevio.im.db.ChatDBUtil;
import com.bridevio.im.entity.ChatMessage;
import com.bridevio.im.entity.ChattingInfo;
import com.bridevio.im.entity.CommodityData;
import com.bridevio.im.entity.Data;
import com.bridevio.im.entity.OrderData;
import com.bridevio.im.entity.SendReceiveMessage;
import com.bridevio.im.entity.UserInfo;
import com.bridevio.im.enums.SendStatus;
import com.bridevio.im.serivce.IMManager;
import com.welbetix.public_library.mvp.base.BasePresenterImpl;
import com.example.mvplibrary.utils.data_utils.Arith;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ChatLocaPresenter extends BasePresenterImpl<ChatLocaContact.view> implements ChatLocaContact.presenter {
    /**
     * @description 错误处理
     */
    private Consumer errorConsumer = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            if (isViewAttached()) view.dismissLoadingDialog();
        }
    };

    /**
     * @description 请求开始处理
     */
    private Consumer requestBeforeConsumer = new Consumer<Disposable>() {
        @Override
        public void accept(Disposable disposable) throws Exception {
            addDisposable(disposable);
        }
    };

    public ChatLocaPresenter(ChatLocaContact.view view) {
        super(view);

    }


    /**
     * Messages are matched by timestamp, not by id. Objects built together share one date, so a
     * ChatMessage stamped 1000 matches a ChattingInfo stamped 1000. The list is changed in place,
     * and the same list object is emitted.
     */
    @Override
    public void updateChattingStatus(final ChattingInfo chattingInfo, final List<ChatMessage> chatMessages) {
        Observable observable = new Observable<List<ChatMessage>>() {
            @Override
            protected void subscribeActual(Observer<? super List<ChatMessage>> observer) {
                // If Arith.hasList rejects the list or chattingInfo is null, the scan is skipped,
                // but the view is still called with the list as it was.
                if (Arith.hasList(chatMessages)&&chattingInfo!=null) {
                    // Checks every entry without stopping at the first match, so all messages that
                    // share the date are set to UnRead.
                    for (int i = chatMessages.size() - 1; i >= 0; i--) {
                        if (chatMessages.get(i).getDate() == (chattingInfo.getDate())) {
                            chatMessages.get(i).setStatus(SendStatus.UnRead);
                        }
                    }
                }
                observer.onNext(chatMessages);
                observer.onComplete();
            }
        };

        Consumer successConsumer = new Consumer<List<ChatMessage>>() {
            @Override
            public void accept(List<ChatMessage> chatMessages) throws Exception {
                if (isViewAttached()){
                    view.dismissLoadingDialog();
                    view.updateChattingStatusSuccess(chatMessages);
                }
            }
        };
        // Identity mapper: the emitted list reaches the success consumer unchanged.
        unifiedGetDataRequest(observable, new Function<List<ChatMessage>, List<ChatMessage>>() {
            @Override
            public List<ChatMessage> apply(List<ChatMessage> chatMessage) throws Exception {
                return chatMessage;
            }
        }, requestBeforeConsumer, successConsumer, errorConsumer);
    }

    /**
     * Orders get only a SendReceiveMessage with "[订单]" as its text content. No ChatMessage or
     * ChattingInfo is built, and it goes out through sendMsg, not sendTextMessage.
     */
    @Override
    public void sendOrderMessage(final OrderData orderData, final UserInfo fromUser, final UserInfo toUser) {
        final String message_id = getMessageId();
        long date = System.currentTimeMillis();

        SendReceiveMessage sendReceiveMessage = getSendSendReceiveMessage(fromUser, toUser);
        sendReceiveMessage.setMessage_id(message_id);
        sendReceiveMessage.setDate(date);
        sendReceiveMessage.setType(ChatMessage.TYPE_ORDER);
        Data data = new Data();
        data.setOrder_data(orderData);
        data.setContent("[订单]");
        sendReceiveMessage.setData(data);

        // The view is told before the send call, so this callback does not mean the message was
        // delivered.
        if (isViewAttached()) view.sendOrderMessageComplete();
        IMManager.getInstance().sendMsg(sendReceiveMessage);
    }

    @Override
    public ChatMessage getSendChatMessage(UserInfo fromUser ,UserInfo toUser){
        ChatMessage message = new ChatMessage();
        message.setTo_client_id(toUser.getClient_id());
        message.setAvater(fromUser.getAvater());
        message.setUniqueID(fromUser.getUniqueid());
        message.setStatus(SendStatus.Sending);
        return message;
    }

    /**
     * Builders read the clock again for the date, so a message's id and date can differ by one
     * millisecond.
     */
    public String getMessageId(){
        return System.currentTimeMillis()+"";
    }

    /**
     * Returns a message in the Sending state with a fresh id and date, the given type, and the
     * receiver's name as chat nick name; nothing here stores or sends it.
     */
    @Override
    public ChatMessage getNoticeMessage(UserInfo fromUser ,UserInfo toUser,int type) {

        ChatMessage chatMessage = getSendChatMessage(fromUser ,toUser);
        String message_id = getMessageId();
        long date = System.currentTimeMillis();
        chatMessage.setMessage_id(message_id);
        chatMessage.setDate(date);
        chatMessage.setType(type);
        chatMessage.setChat_nick_name(toUser.getName());
        return chatMessage;
    }

    @Override
    public void onDeleteMessage(final List<ChatMessage> chatMessages, final String message_id, final int longClickPosition) {
        Observable observable = new Observable<List<ChatMessage>>() {
            @Override
            protected void subscribeActual(Observer<? super List<ChatMessage>> observer) {
                // When the position is at or past the end, both deletes are skipped and the list
                // is emitted unchanged; for example, position 5 in a 5-item list.
                if (Arith.hasList(chatMessages) && longClickPosition < chatMessages.size()) {

                    //删除本地消息表记录
                    ChatDBUtil.deleteChattingInfo(message_id);
                    chatMessages.remove(longClickPosition);
                }
                observer.onNext(chatMessages);
                observer.onComplete();
            }
        };
        Consumer successConsumer = new Consumer<List<ChatMessage>>() {
            @Override
            public void accept(List<ChatMessage> chatMessages) throws Exception {
                if (isViewAttached()){
                    view.dismissLoadingDialog();
                    view.onDeleteMessageComplete(chatMessages);
                }
            }
        };
        unifiedGetDataRequest(observable, new Function<List<ChatMessage>, List<ChatMessage>>() {
            @Override
            public List<ChatMessage> apply(List<ChatMessage> chatMessages) throws Exception {
                return chatMessages;
            }
        }, requestBeforeConsumer, successConsumer, errorConsumer);
    }

    /**
     * Does not edit the screen's list. It deletes the selected entries from the database and then
     * reads the messages back, so the view gets what is stored after the delete.
     */
    @Override
    public void onBatchDeleteMessage(final SparseArray<String> selectItem, final int count, final String uniqueID) {
        Observable observable = new Observable<List<ChatMessage>>() {
            @Override
            protected void subscribeActual(Observer<? super List<ChatMessage>> observer) {
                List<String> listmessage = new ArrayList<>();
                //批量删除记录
                ChatDBUtil.bulkDeleteMsg(selectItem);

                // count and uniqueID go straight to getScrollMessageOfChattingInfo with 0, and the
                // list it returns is what the view receives.
                List<ChatMessage> chatMessages = ChatDBUtil.getScrollMessageOfChattingInfo(0, count, uniqueID);

                observer.onNext(chatMessages);
                observer.onComplete();
            }
        };
        Consumer successConsumer = new Consumer<List<ChatMessage>>() {
            @Override
            public void accept(List<ChatMessage> chatMessages) throws Exception {
                if (isViewAttached()){
                    view.dismissLoadingDialog();
                    view.onBatchDeleteMessageComplete(chatMessages);
                }
            }
        };
        unifiedGetDataRequest(observable, new Function<List<ChatMessage>, List<ChatMessage>>() {
            @Override
            public List<ChatMessage> apply(List<ChatMessage> chatMessages) throws Exception {
                return chatMessages;
            }
        }, requestBeforeConsumer, successConsumer, errorConsumer);
    }
    /**
     * The display message, the record and the wire message share one id and date.
     * updateChattingStatus and sendMessageError later match messages by that date.
     */
    @Override
    public void structureTextMessage(final String message, final UserInfo fromUser, final UserInfo toUser) {
        final String message_id = getMessageId();
        long date = System.currentTimeMillis();
        ChatMessage chatMessage = getSendChatMessage(fromUser ,toUser);
        chatMessage.setContent(message);
        chatMessage.setMessage_id(message_id);
        chatMessage.setDate(date);
        chatMessage.setType(ChatMessage.TYPE_TEXT);

        ChattingInfo chattingInfo = getSendChattingInfo(fromUser ,toUser);
        chattingInfo.setMessage_id(message_id);
        chattingInfo.setDate(date);
        chattingInfo.setContent(message);
        chattingInfo.setType(ChatMessage.TYPE_TEXT);

        SendReceiveMessage sendReceiveMessage =getSendSendReceiveMessage(fromUser ,toUser);
        sendReceiveMessage.setMessage_id(message_id);
        sendReceiveMessage.setDate(date);
        sendReceiveMessage.setType(ChatMessage.TYPE_TEXT);

        Data data = new Data();
        data.setContent(message);
        sendReceiveMessage.setData(data);


        // The view gets the message and record before sendTextMessage runs, so it can show them in
        // the Sending state first.
        if (isViewAttached()) view.structureTextMessageComplete(chatMessage, chattingInfo);
        IMManager.getInstance().sendTextMessage(sendReceiveMessage);
    }






    /**
     * Same three-object flow as text, but each object carries the commodity data and "[商品]" as
     * content. It also goes out through sendTextMessage.
     */
    @Override
    public void structureProductMessage(final CommodityData commodityData, final UserInfo fromUser, final UserInfo toUser) {

        final String message_id = getMessageId();
        final long date = System.currentTimeMillis();

        //生成chattingInfo
        ChattingInfo chattingInfo = getSendChattingInfo(fromUser ,toUser);
        chattingInfo.setMessage_id(message_id);
        chattingInfo.setDate(date);
        chattingInfo.setCommodity_data(commodityData);
        chattingInfo.setContent("[商品]");
        chattingInfo.setType(ChatMessage.TYPE_COMMODITY);

        ChatMessage chatMessage =getSendChatMessage(fromUser ,toUser);
        chatMessage.setCommodity_data(commodityData);
        chatMessage.setMessage_id(message_id);
        chatMessage.setDate(date);
        chatMessage.setType(ChatMessage.TYPE_COMMODITY);
        chatMessage.setContent("[商品]");

        SendReceiveMessage sendReceiveMessage = getSendSendReceiveMessage(fromUser, toUser);
        sendReceiveMessage.setMessage_id(message_id);
        sendReceiveMessage.setDate(date);
        sendReceiveMessage.setType(ChatMessage.TYPE_COMMODITY);
        Data data = new Data();
        data.setCommodity_data(commodityData);
        data.setContent("[商品]");
        sendReceiveMessage.setData(data);

        if (isViewAttached()) {
            view.structureProductMessageComplete(chatMessage, chattingInfo);
        }
        IMManager.getInstance().sendTextMessage(sendReceiveMessage);
    }

    /**
     * Builds only the display message and the record, both holding the voice url, the duration and
     * "[语音]" as content. No SendReceiveMessage is built and nothing is sent here; the view
     * receives both objects plus the url and duration.
     */
    @Override
    public void structureVoiceMessage(String voiceUrl, int duration, UserInfo fromUser, UserInfo toUser) {

        final String message_id = getMessageId();
        final long date = System.currentTimeMillis();
        //生成chatMessage
        ChatMessage chatMessage = getSendChatMessage(fromUser ,toUser);
        chatMessage.setContent("[语音]");
        chatMessage.setMessage_id(message_id);
        chatMessage.setDate(date);
        chatMessage.setType(ChatMessage.TYPE_VOICE);
        chatMessage.setVoiceurl(voiceUrl);
        chatMessage.setVoiceDuration(duration);
        //生成chattingInfo
        ChattingInfo chattingInfo = getSendChattingInfo(fromUser ,toUser);
        chattingInfo.setMessage_id(message_id);
        chattingInfo.setDate(date);
        chattingInfo.setContent("[语音]");
        chattingInfo.setVoiceurl(voiceUrl);
        chattingInfo.setVoiceDuration(duration);
        chattingInfo.setType(ChatMessage.TYPE_VOICE);
        if (isViewAttached())
            view.structureVoiceMessageComplete(chatMessage, chattingInfo, voiceUrl, duration);
    }


    /**
     * Works like the voice builder: both objects carry imagePath and "[图片]", and nothing is sent
     * here.
     */
    @Override
    public void structureImageMessage(String imagePath, UserInfo fromUser, UserInfo toUser) {

        final String message_id = getMessageId();
        final long date = System.currentTimeMillis();
        //生成chatMessage
        ChatMessage chatMessage = getSendChatMessage(fromUser ,toUser);
        chatMessage.setContent("[图片]");
        chatMessage.setMessage_id(message_id);
        chatMessage.setDate(date);
        chatMessage.setType(ChatMessage.TYPE_IMAGE);
        chatMessage.setImgurl(imagePath);

        //生成chattingInfo
        ChattingInfo chattingInfo = getSendChattingInfo(fromUser ,toUser);
        chattingInfo.setMessage_id(message_id);
        chattingInfo.setDate(date);
        chattingInfo.setContent("[图片]");
        chattingInfo.setType(ChatMessage.TYPE_IMAGE);
        chattingInfo.setImgurl(imagePath);

        if (isViewAttached()) view.structureImageMessageComplete(chatMessage, chattingInfo, imagePath);
    }

    /**
     * Writes lastChattingInfo's current status code to the database under its message id, so the
     * stored status is whatever the caller set. It then marks every listed message with the same
     * date as SendFailure.
     */
    @Override
    public void sendMessageError(final ChattingInfo lastChattingInfo, final List<ChatMessage> chatMessages) {
        Observable observable = new Observable<List<ChatMessage>>() {
            @Override
            protected void subscribeActual(Observer<? super List<ChatMessage>> observer) {
                // Both arguments must be non-null, because they are used here without the checks
                // updateChattingStatus makes.
                ChatDBUtil.updateChattingStatus(lastChattingInfo.getMessage_id(), lastChattingInfo.getStatus().getCode());

                for (int i = chatMessages.size() - 1; i >= 0; i--) {
                    if (chatMessages.get(i).getDate() == (lastChattingInfo.getDate())) {
                        chatMessages.get(i).setStatus(SendStatus.SendFailure);
                    }
                }

                observer.onNext(chatMessages);
                observer.onComplete();
            }
        };
        Consumer successConsumer = new Consumer<List<ChatMessage>>() {
            @Override
            public void accept(List<ChatMessage> chatMessages) throws Exception {
                if (isViewAttached()){
                    view.dismissLoadingDialog();
                    view.sendMessageErrorComplete(chatMessages);
                }
            }
        };
        unifiedGetDataRequest(observable, new Function<List<ChatMessage>, List<ChatMessage>>() {
            @Override
            public List<ChatMessage> apply(List<ChatMessage> chatMessages) throws Exception {
                return chatMessages;
            }
        }, requestBeforeConsumer, successConsumer, errorConsumer);
    }


    /**
     * Fills both client ids plus the sender's unique id and avatar, with status Sending; callers
     * add id, date, type and content.
     */
    private ChattingInfo getSendChattingInfo(UserInfo fromUser ,UserInfo toUser) {
        ChattingInfo chattingInfo = new ChattingInfo();
        chattingInfo.setFrom_client_id(fromUser.getClient_id());
        chattingInfo.setTo_client_id(toUser.getClient_id());
        chattingInfo.setUniqueId(fromUser.getUniqueid());
        chattingInfo.setAvater(fromUser.getAvater());
        chattingInfo.setStatus(SendStatus.Sending);
        return chattingInfo;
    }

    /**
     * Fills the addressing fields of a wire message: receiver id, avatar and name; sender id,
     * avatar and name; the fixed client types 2 and 1; and the sender's store id, turned into text
     * by string concatenation. Callers add id, date, type and data.
     */
    public SendReceiveMessage getSendSendReceiveMessage(UserInfo fromUser ,UserInfo toUser){
        SendReceiveMessage sendReceiveMessage = new SendReceiveMessage();
        sendReceiveMessage.setTo_client_id(toUser.getClient_id());
        sendReceiveMessage.setTo_client_avater(toUser.getAvater());
        sendReceiveMessage.setTo_client_type(2);
        sendReceiveMessage.setTo_nick_name(toUser.getName());
        sendReceiveMessage.setFrom_client_avater(fromUser.getAvater());
        sendReceiveMessage.setFrom_client_id(fromUser.getClient_id());
        sendReceiveMessage.setFrom_nick_name(fromUser.getName());
        sendReceiveMessage.setFrom_client_type(1);
        sendReceiveMessage.setFrom_store_id(fromUser.getIcar_id()+"");

        return sendReceiveMessage;
    }
}
