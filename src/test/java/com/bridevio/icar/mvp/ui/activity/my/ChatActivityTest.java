/*
 * Runs chat against a local IM server stub and the app's chat database, using the real IMManager
 * singleton. Before each test, the stub starts, the IM state is reset and client c1 logs in.
 * Afterwards, the manager logs out, the stub stops, session observers are dropped and the Rx hook
 * is cleared, since IMManager and ChattingSession outlive a single test. Messages arrive either
 * from the stub over the connection or straight through onMessageReceived via receive(). The tests
 * cover sending and acknowledgement, storage and unread counts, loading older pages, restoring
 * audio mode and a failed picture save.
 */
package com.bridevio.icar.mvp.ui.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.mvp.ui.activity.main.WelcomeActivity;
import com.bridevio.icar.mvp.ui.activity.my_store.StoreIntroductionActivity;
import com.bridevio.icar.mvp.ui.adapter.ChatMessageAdapter;
import com.bridevio.im.db.ChatDBUtil;
import com.bridevio.im.entity.ChatMessage;
import com.bridevio.im.entity.ChattingInfo;
import com.bridevio.im.entity.UserInfo;
import com.bridevio.im.enums.SendStatus;
import com.bridevio.im.serivce.IMManager;
import com.bridevio.im.session.ChattingSession;
import com.bridevio.stubs.imserver.ImServerStub;
import com.car.car_im_view_ibrary.service.ImService;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.example.mvplibrary.utils.system_utils.FastClick;
import com.welbetix.public_library.mvp.data.common.CommonParams;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.util.List;

public class ChatActivityTest extends AppTestBase {

    /**
     * The logged-in user for every test is client c1; chats are keyed by this id followed by the
     * store client's id, as "c1s9".
     */
    private static final String USER = "{\"client_id\":\"c1\",\"icar_id\":5,\"name\":\"Li\",\"unionid\":\"u1\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets its own stub.
     */
    private final ImServerStub im = new ImServerStub();

    @Before
    public void startImServer() throws Exception {
        // the screens' Rx timers (countdown, IM status polls) stay still
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
        im.start(0);
        // Clears any connection state a previous test left on the singleton, so the later wait for
        // state 1 sees a new connection.
        IMManager.getInstance().setmIMState(-1);
        login(USER);
    }

    @After
    public void stopImServer() {
        // Logs out before the stub stops; removing the session observers keeps listeners
        // registered by this test's screens from reaching the next test.
        IMManager.getInstance().logout();
        im.stop();
        ChattingSession.getinstance().deleteObservers();
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** A message as the store's client s9 sends it to the app's client c1. */
    private static String fromStore(String id, String text) {
        // The id and the text go into the JSON unescaped, so callers pass plain words without
        // quotes.
        return "{\"message_id\":\"" + id + "\",\"date\":" + System.currentTimeMillis() + ",\"to_client_id\":\"c1\",\"from_client_id\":\"s9\","
                + "\"from_nick_name\":\"Store\",\"from_store_id\":\"9\",\"type\":0,\"data\":{\"content\":\"" + text + "\"}}";
    }

    private static String content(ListView list, int position) {
        // Adapter items are ChatMessage objects, so the cast gives direct access to the message
        // text.
        return ((ChatMessage) list.getAdapter().getItem(position)).getContent();
    }

    private static ActivityController<ChatActivity> openChat(Activity from) {
        // Returns the controller instead of the activity, so tests can pause, stop or destroy the
        // chat.
        return Robolectric.buildActivity(ChatActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    @Test
    public void storePageChatSendsReceivesStoresAndListsInMessageCentre() throws Exception {
        backend.answer("sstore/get_sstore_detail", ok("{\"sstore_id\":9,\"wechat_sstore_id\":7,\"sstore_name\":\"S\"}"))
                .answer("im/get_sstore_user_client", ok("{\"customer_client_id\":\"s9\",\"customer_name\":\"Store\"}"));
        // With consent already stored, the splash skips the privacy dialog and initialises at
        // once.
        SPUtils.putBoolean(CommonParams.AGREE_USER_AND_PRIVACY, true);
        // the app's start opens the chat database and starts the IM service, which connects
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent service;
        // Walks the started services until it reaches the IM service, skipping any started before
        // it; a run that never starts it fails on a null service.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!ImService.class.getName().equals(service.getComponent().getClassName()));
        // Robolectric does not run started services by itself, so the IM service is created and
        // given a start command here, and that is what connects it to the stub.
        Robolectric.buildService(ImService.class, service).create().startCommand(0, 1);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // "7" is the wechat store id that the detail answer repeats.
        StoreIntroductionActivity.start(welcome, "7");
        StoreIntroductionActivity store = Robolectric.buildActivity(StoreIntroductionActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        // the location service reports a fix, the store loads, and its customer service opens the chat
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("get_location_success"));
        until(() -> "S".equals(((TextView) store.findViewById(R.id.tv_sstore_name)).getText().toString()));
        // Resets the click debounce, so the next tap is not ignored as a quick repeat.
        FastClick.setLastClickTime(0);
        store.findViewById(R.id.tv_customer_service).performClick();
        until(() -> shadowOf(store).peekNextStartedActivity() != null);
        ActivityController<ChatActivity> controller = openChat(store);
        ChatActivity chat = controller.get();
        ListView list = chat.findViewById(R.id.chat_clv_list);
        // The chat's title is the customer name from the customer-service answer.
        assertEquals("Store", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());

        // Sending waits until the stub sees c1 online and the manager reports state 1.
        until(() -> im.isOnline("c1") && IMManager.getInstance().getmIMState() == 1);
        EditText input = chat.findViewById(R.id.nav_footer).findViewById(R.id.chatting_content_et);
        input.setText("hello");
        chat.findViewById(R.id.chatting_send_btn).performClick();
        // Exactly one message reaches the store client s9 on the stub, with the typed text in
        // data.content.
        until(() -> im.messagesTo("s9").size() == 1);
        assertEquals("hello", im.messagesTo("s9").get(0).getAsJsonObject("data").get("content").getAsString());
        ChatMessage sent = (ChatMessage) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        // The outgoing row is the list's last item, and its status becomes UnRead once the server
        // has taken the message.
        until(() -> sent.getStatus() == SendStatus.UnRead); // taken by the server
        assertEquals("hello", sent.getContent());

        // the store answers while the chat is in the background
        controller.pause();
        // Sent through the stub, the reply arrives over the connection.
        im.send("s9", "c1", fromStore("m1", "hi there"));
        // While the chat is paused, the list still gets the reply as its last row.
        until(() -> "hi there".equals(content(list, list.getAdapter().getCount() - 1)));
        // Both directions are stored under c1s9 in order: the sent hello first, then the reply.
        List<ChatMessage> stored = ChatDBUtil.getScrollMessageOfChattingInfo(0, 20, "c1s9");
        assertEquals(2, stored.size());
        assertEquals("hello", stored.get(0).getContent());
        assertEquals("hi there", stored.get(1).getContent());

        View row = conversation(chat);
        assertEquals("Store", ((TextView) row.findViewById(R.id.user_item_htv_name)).getText().toString());
        assertEquals("hi there", ((TextView) row.findViewById(R.id.user_item_htv_lastmsg)).getText().toString());
        // The reply arrived while the chat was paused, so the conversation shows one unread
        // message.
        assertEquals("1", ((TextView) row.findViewById(R.id.v_point)).getText().toString());
    }

    /** Opens the message centre from an activity; the row of its one conversation. */
    private static View conversation(Activity from) throws Exception {
        // Resets the click debounce, so starting the message centre is not ignored.
        FastClick.setLastClickTime(0);
        MessageCentreActivity.start(from);
        MessageCentreActivity centre = Robolectric.buildActivity(MessageCentreActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView conversations = centre.findViewById(R.id.rv_base_recycler);
        ChatMessageAdapter adapter = (ChatMessageAdapter) conversations.getAdapter();
        until(() -> adapter.getData().size() == 1);
        // Adapter positions count header views too, so the first conversation sits after
        // getHeaderLayoutCount() headers.
        return itemAt(conversations, adapter.getHeaderLayoutCount());
    }

    private static void receive(String id) throws Exception {
        // Wraps the message under "msg_content" and hands it straight to the manager, without the
        // stub.
        IMManager.getInstance().onMessageReceived(new JSONObject().put("msg_content", new JSONObject(fromStore(id, id))));
        // Runs the posted updates before the counts are read.
        idle();
    }

    @Test
    public void unreadCountRisesPerReceivedMessageUntilTheChatIsInFront() throws Exception {
        // The database is opened directly because these tests never run the splash screen.
        ChatDBUtil.initDBUtil(app);
        // a conversation of another user who was logged in on this phone before: not c1's to list or count
        UserInfo earlier = new UserInfo("Store", "s9");
        earlier.setUniqueid("c2s9");
        earlier.setUnread(4);
        ChatDBUtil.addUserInfo(earlier);
        receive("m1");
        receive("m2");
        // Two messages give 2, not 6: the 4 unread in c2s9 are left out.
        assertEquals(2, ChatDBUtil.getUnreadByUniqueId("c1s9"));
        View row = conversation(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("2", ((TextView) row.findViewById(R.id.v_point)).getText().toString());

        // a tap opens the chat; in front it clears the count and reads new messages at once
        FastClick.setLastClickTime(0);
        // rl_chat_all is the whole conversation row, so tapping it starts the chat.
        row.findViewById(R.id.rl_chat_all).performClick();
        // The row was inflated by the message centre, so its context is that activity, and the
        // chat's Intent is queued there.
        ActivityController<ChatActivity> chat = openChat((Activity) row.getContext());
        // Opening the chat in front sets the unread count of c1s9 to 0.
        assertEquals(0, ChatDBUtil.getUnreadByUniqueId("c1s9"));
        receive("m3");
        assertEquals(0, ChatDBUtil.getUnreadByUniqueId("c1s9"));
        chat.pause();
        receive("m4");
        // Once the chat is paused, m4 counts again: one unread for c1s9, and the app-wide unread
        // count is also 1 because c2s9's 4 are left out.
        assertEquals(1, ChatDBUtil.getUnreadByUniqueId("c1s9"));
        assertEquals(1, ChatDBUtil.getUnreadChatCount());
    }

    @Test
    public void pullingTheListDownLoadsTheOlderPageAfterTheStoredRows() {
        ChatDBUtil.initDBUtil(app);
        // Stores 25 received rows, m1 to m25, with date i, so m1 is the oldest and m25 the newest.
        for (int i = 1; i <= 25; i++) {
            ChattingInfo info = new ChattingInfo();
            info.setUniqueId("c1s9");
            info.setFrom_client_id("s9");
            info.setTo_client_id("c1");
            info.setMessage_id("m" + i);
            info.setContent("m" + i);
            info.setDate(i);
            info.setStatus(SendStatus.ReceiverSuccessfully);
            ChatDBUtil.addChattingInfo(info);
        }
        UserInfo store = new UserInfo("Store", "s9");
        store.setSstore_id(9);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        FastClick.setLastClickTime(0);
        ChatActivity.start(launcher, new UserInfo("Li", "c1"), store, ChatActivity.STORE_HOME);
        ChatActivity chat = openChat(launcher).get();
        ListView list = chat.findViewById(R.id.chat_clv_list);
        // the newest page and the store's notice row
        assertEquals(21, list.getAdapter().getCount());
        // The newest page holds 20 rows; with 25 stored that is m6 to m25, so m6 comes first and
        // the notice row is the 21st item.
        assertEquals("m6", content(list, 0));

        // pull the list down from its top by 400 px
        list.setSelection(0);
        idle();
        int[] at = new int[2];
        // Gets the list's window position, so the touch lands inside it, 100 px in and 10 px below
        // its top.
        list.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // Sends twelve events 10 ms apart: a down at i=0, moves at i=1 to 10 each 40 px lower, and
        // an up at i=11 at the last move's spot, a total of 10 x 40 = 400 px.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            chat.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, at[0] + 100, at[1] + 10 + Math.min(i, 10) * 40, 0));
        }
        idle();

        // 26 is the 5 older rows m1 to m5, plus the 20 already shown, plus the notice row, which
        // stays last.
        assertEquals(26, list.getAdapter().getCount());
        // The older page goes before the stored rows, so positions 0 to 24 hold m1 to m25 in date
        // order.
        for (int i = 0; i < 25; i++) {
            assertEquals("m" + (i + 1), content(list, i));
        }
    }

    @Test
    public void leavingTheChatInEarpieceModeGivesTheDeviceItsAudioBack() {
        ChatDBUtil.initDBUtil(app);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // A voice-call volume of 3 is set first, so the assertion after teardown can show it was
        // kept.
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 3, 0);
        // With the earpiece preference on, opening the chat switches the device to communication
        // mode.
        SPUtils.putBoolean(CommonParams.TELEPHONE_RECEIVER, true);
        UserInfo store = new UserInfo("Store", "s9");
        store.setSstore_id(9);
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        FastClick.setLastClickTime(0);
        ChatActivity.start(launcher, new UserInfo("Li", "c1"), store, ChatActivity.STORE_HOME);
        ActivityController<ChatActivity> chat = openChat(launcher);
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());

        // A full teardown puts the mode back to normal and leaves the voice-call volume at 3.
        chat.pause().stop().destroy();
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
    }

    @Test
    public void aChatPictureThatCannotBeCopiedIsReportedAsNotSaved() throws Exception {
        java.io.File picture = new java.io.File(app.getCacheDir(), "glide-cached.jpg");
        // The file exists with content, so the failure below must come from the destination.
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The preview screen takes its image URLs as an ArrayList extra named "list".
        Intent preview = new Intent(app, com.car.car_im_view_ibrary.activity.PreviewForImActivity.class)
                .putExtra("list", new java.util.ArrayList<>(java.util.Arrays.asList("http://img/p.jpg")));
        com.car.car_im_view_ibrary.activity.PreviewForImActivity screen =
                Robolectric.buildActivity(com.car.car_im_view_ibrary.activity.PreviewForImActivity.class, preview).setup().get();
        // the storage cannot take the copy: a file stands where the save folder should be
        java.io.File folder = new java.io.File(com.example.mvplibrary.utils.image_utils.FilePathUtil.getImageDowbloadSavePath());
        // delete only removes an empty folder; createNewFile then has to return true, which proves
        // a plain file now blocks the save path.
        folder.delete();
        assertEquals(true, folder.createNewFile());
        // The failed copy is reported to the user by the save-failed toast.
        assertEquals("图片保存失败！", toastOf(() -> screen.getImagePathForGlideCacheSuccess(picture)));
    }
}
