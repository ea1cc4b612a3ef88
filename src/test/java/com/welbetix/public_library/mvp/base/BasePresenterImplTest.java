package com.welbetix.public_library.mvp.base;

import static org.junit.Assert.assertEquals;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.mvp.presenter.contact.UserContact;
import com.bridevio.icar.mvp.presenter.presenter.UserPresenter;
import com.welbetix.public_library.mvp.data.bean.UserModel;

import org.junit.Before;
import org.junit.Test;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.mockwebserver.RecordedRequest;

/** BasePresenterImpl's defaults (envelope, loading dialog, error codes, errcode 106) as UserPresenter uses them. */
public class BasePresenterImplTest extends AppTestBase {

    /** What the presenter tells its view, in order. */
    static class UserView implements UserContact.view {
        final List<String> calls = new ArrayList<>();
        UserModel user;

        public void showLoadingDialog(String msg, boolean isCanCancel) { calls.add("loading"); }
        public void dismissLoadingDialog() { calls.add("dismiss"); }
        public void requestError(String error) { calls.add("error " + error); }
        public void unLogin() { calls.add("unLogin"); }
        public void getUserInfoSuccess(UserModel userModel) { user = userModel; calls.add("success"); }
    }

    private final UserView view = new UserView();

    @Before
    public void loggedIn() {
        login("{\"client_id\":\"c1\"}");
    }

    /** Asks for the user info with this reply from the backend (null: no answer, a 404). */
    private List<String> request(String reply) throws InterruptedException {
        if (reply != null) {
            backend.answer("user/get_user_info", reply);
        }
        view.calls.clear();
        new UserPresenter(view).getUserInfo();
        until(() -> view.calls.size() == 3);
        return view.calls;
    }

    @Test
    public void signedRequestBringsTheUserToTheView() throws Exception {
        assertEquals(List.of("loading", "dismiss", "success"), request(ok("{\"client_id\":\"c1\",\"name\":\"Li\"}")));
        assertEquals("Li", view.user.getName());

        // Api sent it to the server that icar.server names (the stand-in), which checks __fccy:
        // MD5 of the other fields sorted by name, then the secret key
        RecordedRequest sent = backend.last("user/get_user_info");
        Map<String, String> fields = new TreeMap<>();
        for (String pair : sent.getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            fields.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        String sign = fields.remove("__fccy");
        StringBuilder text = new StringBuilder();
        fields.forEach((key, value) -> text.append(key).append('=').append(value).append('&'));
        byte[] md5 = MessageDigest.getInstance("MD5").digest((text + "secretkey=YOUR_SECRET_KEY").getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032X", new BigInteger(1, md5)), sign);
    }

    @Test
    public void errcode106LogsTheUserOut() throws Exception {
        assertEquals(List.of("loading", "dismiss", "unLogin"), request("{\"errcode\":106,\"errmsg\":\"请重新登录\"}"));
    }

    @Test
    public void failuresReachTheViewAsErrorCodes() throws Exception {
        assertEquals(List.of("loading", "dismiss", "error 404"), request(null));
        // broken JSON is a data error
        assertEquals(List.of("loading", "dismiss", "error -901"), request("{\"errcode\":0,"));
        // a page that is no JSON at all: JsonO gives null, which Rx reports as an unknown error
        assertEquals(List.of("loading", "dismiss", "error -1001"), request("<html>busy</html>"));
    }
}
