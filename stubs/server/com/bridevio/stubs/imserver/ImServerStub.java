// Stand-in for the IM server that the app's IM client (stubs/java com.bridevio.net.im.client) talks
// to, one JSON object a line: accepts a client's connect (app key and client id) and acknowledges
// it, relays messages and read receipts between client ids (holding them for a client that is not
// connected until it connects), acks each message it takes, and tells a client to go when its id
// logs in again elsewhere. A test speaks as another client through send().
package com.bridevio.stubs.imserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImServerStub {

    private ServerSocket server;
    private final Map<String, Connection> online = new ConcurrentHashMap<>();
    private final Map<String, List<String>> held = new ConcurrentHashMap<>();
    private final List<JsonObject> messages = new CopyOnWriteArrayList<>();

    /**
     * Listens on this machine (port 0: any free port) and sets the setting icar.im.port, which the
     * app's ImContants reads, to the port; returns it.
     */
    public synchronized int start(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        System.setProperty("icar.im.port", String.valueOf(server.getLocalPort()));
        Thread accept = new Thread(this::accept, "im-server");
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    /** Closes the port and every link, and forgets held and recorded messages. */
    public synchronized void stop() {
        try {
            if (server != null) {
                server.close();
            }
        } catch (IOException ignored) {
        }
        for (Connection connection : online.values()) {
            connection.close();
        }
        online.clear();
        held.clear();
        messages.clear();
    }

    /** Sends a message from fromId to toId as another client would; msgContent is its JSON object. */
    public void send(String fromId, String toId, String msgContent) {
        relay("message", fromId, toId, JsonParser.parseString(msgContent));
    }

    /** The contents of the messages sent to toId so far (by any client or by send), oldest first. */
    public List<JsonObject> messagesTo(String toId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject frame : messages) {
            if (toId.equals(frame.get("to_client_id").getAsString())) {
                list.add(frame.getAsJsonObject("msg_content"));
            }
        }
        return list;
    }

    /** Whether a client with this id is logged in now. */
    public boolean isOnline(String clientId) {
        return online.containsKey(clientId);
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = server.accept();
                Thread thread = new Thread(() -> serve(new Connection(socket)), "im-server-client");
                thread.setDaemon(true);
                thread.start();
            }
        } catch (IOException closed) {
            // stop() closed the port
        }
    }

    private void serve(Connection connection) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject frame = JsonParser.parseString(line).getAsJsonObject();
                String cmd = text(frame, "cmd");
                if ("connect".equals(cmd)) {
                    login(connection, frame);
                } else if (connection.clientId == null) {
                    break;
                } else if ("message".equals(cmd)) {
                    relay("message", connection.clientId, text(frame, "to_client_id"), frame.get("msg_content"));
                    JsonObject ack = new JsonObject();
                    ack.addProperty("cmd", "message_ack");
                    ack.addProperty("msg_id", text(frame, "msg_id"));
                    ack.addProperty("code", 1);
                    connection.write(ack.toString());
                } else if ("read_ack".equals(cmd)) {
                    relay("read_ack", connection.clientId, text(frame, "to_client_id"), frame.get("msg_content"));
                } else if ("ping".equals(cmd)) {
                    connection.write("{\"cmd\":\"pong\"}");
                } else if ("logout".equals(cmd)) {
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the link broke or sent something that is not a frame: it ends like a close
        }
        if (connection.clientId != null) {
            online.remove(connection.clientId, connection);
        }
        connection.close();
    }

    /** Accepts a client id with an app key; an earlier link of the same id is told to go. */
    private synchronized void login(Connection connection, JsonObject frame) {
        String clientId = text(frame, "client_id");
        boolean ok = !clientId.isEmpty() && !text(frame, "appkey").isEmpty();
        connection.write("{\"cmd\":\"connect_ack\",\"code\":" + (ok ? 1 : 0) + "}");
        if (!ok) {
            connection.close();
            return;
        }
        connection.clientId = clientId;
        Connection earlier = online.put(clientId, connection);
        if (earlier != null) {
            earlier.write("{\"cmd\":\"kick_out\"}");
            earlier.close();
        }
        List<String> waiting = held.remove(clientId);
        if (waiting != null) {
            for (String line : waiting) {
                connection.write(line);
            }
        }
    }

    private synchronized void relay(String cmd, String fromId, String toId, JsonElement content) {
        JsonObject frame = new JsonObject();
        frame.addProperty("cmd", cmd);
        frame.addProperty("from_client_id", fromId);
        frame.addProperty("to_client_id", toId);
        frame.add("msg_content", content);
        if ("message".equals(cmd)) {
            messages.add(frame);
        }
        Connection to = online.get(toId);
        if (to == null || !to.write(frame.toString())) {
            held.computeIfAbsent(toId, id -> new ArrayList<>()).add(frame.toString());
        }
    }

    private static String text(JsonObject frame, String key) {
        JsonElement value = frame.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static class Connection {
        final Socket socket;
        volatile String clientId;
        private Writer out;

        Connection(Socket socket) {
            this.socket = socket;
        }

        synchronized boolean write(String line) {
            try {
                if (out == null) {
                    out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                }
                out.write(line + "\n");
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
