// Stand-in for the IM client library's callback interface (com.bridevio.net.im.client): the events
// that BridevioIMClient reports, as IMBaseManager and IMManager implement them.
package com.bridevio.net.im.client.callback;

import org.json.JSONObject;

public interface IBridevioIMCallBack {

    /** The socket to the IM server is open. */
    void onConnected(Object session);

    /** The server's answer to connect(): {"code":1} accepts the client. */
    void onConnectedAck(JSONObject ack);

    /** The link is gone (closed by either side). */
    void onDisConnected(Object session);

    void onExceptionCaught(Throwable cause);

    /** Another connection logged in with the same client id. */
    void onKitOut();

    void onMessageReceived(String message);

    /** A message from another client: the frame, with the sender's message under "msg_content". */
    void onMessageReceived(JSONObject message);

    void onMessageSync(JSONObject messages);

    /** A read receipt from another client, under "msg_content". */
    void onAckMessageReceived(JSONObject ack);
}
