/*
 * A single Observable that carries IM events to observers. IMManager calls the OB_ methods, and
 * each one builds a ChattingSessionInfo and passes it to post. post stamps the action code, marks
 * the object changed and notifies every observer in turn, before the call returns. Observers tell
 * events apart by getAction, and each event type fills a different set of id, data and date.
 */
package com.bridevio.im.session;

import com.bridevio.im.entity.ReadMessage;
import com.bridevio.im.entity.SendReceiveMessage;

import java.util.Observable;

/**
 * IM 事件中心：IMManager 的每个事件包成 ChattingSessionInfo 发给所有观察者（聊天页、消息中心）。
 * Observers run on the thread that reports the event, which for received messages is the IM
 * client's reader thread.
 */
public class ChattingSession extends Observable {

    private static final int ACTION_NEW_LAST_MSG = 3001;        //会话最后一条消息，id 对方 client_id，data 内容
    private static final int ACTION_CONNECTED = 3002;           //连接成功
    private static final int ACTION_DISCONNECTED = 3003;        //连接断开
    private static final int ACTION_OPEN_ERROR = 3004;          //打开连接失败
    private static final int ACTION_MESSAGE_RECEIVED = 3005;    //收到消息，data 为 SendReceiveMessage
    private static final int ACTION_SEND_ERROR = 3006;          //发送失败，date 为消息时间
    private static final int ACTION_SEND_COMPLETE = 3007;       //服务器已收到消息，date 为消息时间
    private static final int ACTION_EXCEPTION = 3008;           //连接异常
    private static final int ACTION_KICK_OUT = 3009;            //被踢下线
    private static final int ACTION_ACK_RECEIVED = 3011;        //对方已读，data 为 ReadMessage

    /**
     * Created on the first getinstance call and kept for the life of the process.
     */
    private static ChattingSession instance;

    private ChattingSession() {
    }

    /**
     * synchronized, so threads that ask at the same moment still share one instance.
     */
    public static synchronized ChattingSession getinstance() {
        if (instance == null) {
            instance = new ChattingSession();
        }
        return instance;
    }

    /**
     * Carries the text of the conversation's last message, not a message object.
     */
    public void Ob_NewLastMsg(String clientId, String content, long date) {
        ChattingSessionInfo info = new ChattingSessionInfo();
        info.setId(clientId);
        info.setData(content);
        info.setDate(date);
        post(ACTION_NEW_LAST_MSG, info);
    }

    public void OB_IMManager_onConnected() {
        // Connection events set only the action. id and data stay null and date stays 0.
        post(ACTION_CONNECTED, new ChattingSessionInfo());
    }

    public void OB_IMManager_onDisConnected() {
        post(ACTION_DISCONNECTED, new ChattingSessionInfo());
    }

    public void OB_IMManager_onOpenError() {
        post(ACTION_OPEN_ERROR, new ChattingSessionInfo());
    }

    public void OB_IMManager_onExceptionCaught() {
        post(ACTION_EXCEPTION, new ChattingSessionInfo());
    }

    public void OB_IMManager_onKickOut() {
        post(ACTION_KICK_OUT, new ChattingSessionInfo());
    }

    /**
     * id is the sender's client_id, and data is the whole received message.
     */
    public void OB_IMManager_onMessageReceived(SendReceiveMessage message) {
        ChattingSessionInfo info = new ChattingSessionInfo();
        info.setId(message.getFrom_client_id());
        info.setData(message);
        info.setDate(message.getDate());
        post(ACTION_MESSAGE_RECEIVED, info);
    }

    public void OB_IMManager_onAckMessageReceived(ReadMessage message) {
        ChattingSessionInfo info = new ChattingSessionInfo();
        info.setId(message.getFrom_client_id());
        info.setData(message);
        info.setDate(message.getDate());
        post(ACTION_ACK_RECEIVED, info);
    }

    /**
     * Only date is set here. id and data stay null.
     */
    public void OB_IMManager_sendError(long date) {
        ChattingSessionInfo info = new ChattingSessionInfo();
        info.setDate(date);
        post(ACTION_SEND_ERROR, info);
    }

    public void OB_IMManager_sendComplete(long date) {
        ChattingSessionInfo info = new ChattingSessionInfo();
        info.setDate(date);
        post(ACTION_SEND_COMPLETE, info);
    }

    private void post(int action, ChattingSessionInfo info) {
        info.setAction(action);
        // Observable notifies only after setChanged.
        setChanged();
        // notifyObservers clears the changed flag again, so each post has to set it anew.
        notifyObservers(info);
    }
}
