// Stand-in for the IM client library (com.bridevio.net.im.client): a plain socket to the IM server,
// one JSON object a line. Client to server: {"cmd":"connect","client_id","appkey","appsecret",
// "device_id"}, {"cmd":"message","msg_id","to_client_id","msg_content"}, {"cmd":"read_ack",
// "to_client_id","msg_content"}, {"cmd":"ping"}, {"cmd":"logout"}. Server to client:
// {"cmd":"connect_ack","code"}, {"cmd":"message_ack","msg_id","code"}, {"cmd":"message",
// "from_client_id","to_client_id","msg_content"}, {"cmd":"read_ack",...}, {"cmd":"kick_out"}.
// Events reach the callback on the client's reader thread.
package com.bridevio.net.im.client;

import com.bridevio.net.im.client.callback.IBridevioIMCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class BridevioIMClient {

    private static final int TIMEOUT_MS = 5000;

    private static volatile IBridevioIMCallBack callBack;

    private String clientId, appkey, appsecret, deviceId;
    private int interval;
    private Socket socket;
    private Writer out;
    // Writes go through one thread of their own, so a caller on Android's main thread never
    // touches the socket.
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-writer");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, CompletableFuture<Boolean>> pending = new ConcurrentHashMap<>();
    private final AtomicLong sequence = new AtomicLong();
    private volatile boolean connected;
    private volatile boolean closed;
    private volatile boolean loggedOut;
    private Timer heartbeat;

    public static void setCallBack(IBridevioIMCallBack iCallBack) {
        callBack = iCallBack;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAppsecret(String appsecret) {
        this.appsecret = appsecret;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /** Heartbeat interval in seconds, once logged in. */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    /** Opens the socket and starts reading; false when the server can't be reached. */
    public boolean open(String host, int port) {
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            close();
            return false;
        }
        Thread reader = new Thread(this::read, "im-reader");
        reader.setDaemon(true);
        reader.start();
        if (callBack != null) {
            callBack.onConnected(socket);
        }
        return true;
    }

    /**
     * Logs in with the client id and app key; true when the server accepts within the timeout,
     * otherwise the link is closed.
     */
    public boolean connect() {
        CompletableFuture<Boolean> ack = new CompletableFuture<>();
        pending.put("connect", ack);
        JSONObject frame = frame("connect");
        try {
            frame.put("client_id", clientId).put("appkey", appkey).put("appsecret", appsecret).put("device_id", deviceId);
        } catch (JSONException e) {
            return false;
        }
        if (!(write(frame) && await(ack))) {
            close();
            return false;
        }
        startHeartbeat();
        return true;
    }

    public boolean isConnected() {
        return connected && !closed;
    }

    /** Sends content to another client; true once the server has acknowledged taking it. */
    public boolean sendMessage(String toClientId, JSONObject content) {
        if (!isConnected()) {
            return false;
        }
        String id = String.valueOf(sequence.incrementAndGet());
        CompletableFuture<Boolean> ack = new CompletableFuture<>();
        pending.put(id, ack);
        JSONObject frame = frame("message");
        try {
            frame.put("msg_id", id).put("to_client_id", toClientId).put("msg_content", content);
        } catch (JSONException e) {
            pending.remove(id);
            return false;
        }
        return write(frame) && await(ack);
    }

    /** Tells another client that its messages were read; not acknowledged. */
    public void sendReadMessageAck(String toClientId, JSONObject content) {
        if (!isConnected()) {
            return;
        }
        JSONObject frame = frame("read_ack");
        try {
            frame.put("to_client_id", toClientId).put("msg_content", content);
        } catch (JSONException e) {
            return;
        }
        write(frame);
    }

    /** Closes the link; the callback hears onDisConnected. */
    public void disConnect() {
        close();
    }

    /** Logs out and closes the link, without an onDisConnected. */
    public void userLogout() {
        loggedOut = true;
        if (isConnected()) {
            write(frame("logout"));
        }
        close();
    }

    private void read() {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                try {
                    handle(new JSONObject(line));
                } catch (JSONException e) {
                    report(e);
                }
            }
        } catch (IOException e) {
            if (!closed) {
                report(e);
            }
        }
        close();
        if (!loggedOut && callBack != null) {
            callBack.onDisConnected(socket);
        }
    }

    private void handle(JSONObject frame) {
        IBridevioIMCallBack cb = callBack;
        switch (frame.optString("cmd")) {
            case "connect_ack":
                connected = frame.optInt("code") == 1;
                if (cb != null) {
                    cb.onConnectedAck(frame);
                }
                complete("connect", connected);
                break;
            case "message_ack":
                complete(frame.optString("msg_id"), frame.optInt("code") == 1);
                break;
            case "message":
                if (cb != null) {
                    cb.onMessageReceived(frame);
                }
                break;
            case "read_ack":
                if (cb != null) {
                    cb.onAckMessageReceived(frame);
                }
                break;
            case "kick_out":
                connected = false;
                if (cb != null) {
                    cb.onKitOut();
                }
                break;
            default:
                break;
        }
    }

    private JSONObject frame(String cmd) {
        JSONObject frame = new JSONObject();
        try {
            frame.put("cmd", cmd);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return frame;
    }

    private boolean write(JSONObject frame) {
        if (closed || out == null) {
            return false;
        }
        try {
            writer.submit(() -> {
                out.write(frame.toString() + "\n");
                out.flush();
                return null;
            }).get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            return true;
        } catch (Exception e) {
            report(e);
            close();
            return false;
        }
    }

    private boolean await(CompletableFuture<Boolean> ack) {
        try {
            return ack.get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return false;
        } finally {
            pending.values().remove(ack);
        }
    }

    private void complete(String id, boolean ok) {
        CompletableFuture<Boolean> ack = pending.remove(id);
        if (ack != null) {
            ack.complete(ok);
        }
    }

    private void startHeartbeat() {
        if (interval <= 0) {
            return;
        }
        heartbeat = new Timer("im-heartbeat", true);
        heartbeat.schedule(new TimerTask() {
            @Override
            public void run() {
                write(frame("ping"));
            }
        }, interval * 1000L, interval * 1000L);
    }

    private void report(Exception e) {
        if (callBack != null) {
            callBack.onExceptionCaught(e);
        }
    }

    private synchronized void close() {
        closed = true;
        connected = false;
        if (heartbeat != null) {
            heartbeat.cancel();
        }
        for (CompletableFuture<Boolean> ack : pending.values()) {
            ack.complete(false);
        }
        writer.shutdown();
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }
}
