// Stand-in for the app's backend server (okhttp MockWebServer): answers each API path with the JSON
// document the run or the test supplies, and records each request. It computes nothing for the app.
package com.bridevio.stubs.backend;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

public class BackendStub extends Dispatcher {

    private static BackendStub instance;

    private final MockWebServer server = new MockWebServer();
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private File folder;

    /**
     * The one server of this JVM. Starting it sets the setting icar.server, which the app reads
     * once, so it must run before the app's first request.
     */
    public static synchronized BackendStub get() throws IOException {
        if (instance == null) {
            instance = new BackendStub();
            instance.server.setDispatcher(instance);
            instance.server.start();
            System.setProperty("icar.server", instance.server.url("/").toString());
        }
        return instance;
    }

    /** Answers from a data folder: user/get_user_info.json answers /fcapp/user/get_user_info; other files by their path. */
    public BackendStub folder(File folder) {
        this.folder = folder;
        return this;
    }

    /** Answers an API path (as in HttpUrl, e.g. "user/get_user_info") with this JSON. */
    public BackendStub answer(String path, String json) {
        return serve("/fcapp/" + path, json.getBytes());
    }

    /** Serves a file (an image, say) at this path of the server. */
    public BackendStub serve(String path, byte[] body) {
        answers.put(path, body);
        return this;
    }

    /** Forgets the answers and the recorded requests. */
    public BackendStub reset() {
        answers.clear();
        requests.clear();
        folder = null;
        return this;
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    public List<RecordedRequest> requests() {
        return requests;
    }

    /** The last request made to an API path, or null. */
    public RecordedRequest last(String path) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (pathOf(requests.get(i)).equals("/fcapp/" + path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    private static String pathOf(RecordedRequest request) {
        String path = request.getPath();
        int query = path.indexOf('?');
        return query < 0 ? path : path.substring(0, query);
    }

    /** Answers "Expect: 100-continue" (the older versions' HTTP client asks it) as a web server does. */
    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.EXPECT_CONTINUE);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        requests.add(request);
        String path = pathOf(request);
        System.out.println("[backend] " + request.getMethod() + " " + path);
        byte[] body = answers.get(path);
        if (body == null && folder != null) {
            String name = path.startsWith("/fcapp/") ? path.substring(7) + ".json" : path.substring(1);
            File file = new File(folder, name);
            try {
                if (file.isFile() && file.getCanonicalPath().startsWith(folder.getCanonicalPath())) {
                    body = Files.readAllBytes(file.toPath());
                }
            } catch (IOException e) {
                return new MockResponse().setResponseCode(500);
            }
        }
        if (body == null) {
            return new MockResponse().setResponseCode(404);
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/json;charset=utf-8";
        return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(body));
    }
}
