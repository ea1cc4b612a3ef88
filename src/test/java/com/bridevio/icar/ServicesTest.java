/*
 * These tests cover the service screens: events and applying for them, questions and answers,
 * plate violation lookup, gas station and parking searches, the mall page and road photos. Each
 * test queues backend replies, builds the activity, drives it by clicks or direct callbacks and
 * asserts on the requests sent and what is shown. The road photo tests also cover a detail request
 * with no reply, a reply with fewer photos than counted, cache eviction while a photo is on
 * screen, and the pager not reloading a page already shown. applyFor fills and submits the event
 * apply dialog; text reads a TextView's text from any view root.
 */
package com.bridevio.icar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class ServicesTest extends OldestVersionTestBase {

    @Test
    public void eventsAreListedShownAndAppliedFor() throws Exception {
        loggedIn(USER);
        // The single event has id 8 and event_type 1; the list row must show its title and the
        // type label that type maps to.
        backend.answer("event/get_event_list", reply("{\"page_count\":1,\"page\":[{\"id\":\"8\",\"event_type\":\"1\",\"region_id\":\"10101\","
                        + "\"applies\":\"12\",\"start_date\":\"2024-06-01\",\"end_date\":\"2024-06-30\",\"thumb\":\"\",\"address\":\"天河路1号\","
                        + "\"title\":\"夏日洗车节\"}]}"))
                .answer("event/apply_event", reply("\"\""));
        ActivitiesCenter events = Robolectric.buildActivity(ActivitiesCenter.class).setup().get();
        // The loader list sits inside the id_pages container, so it is looked up through that
        // view.
        ListView list = (ListView) ((View) events.findViewById(R.id.id_pages)).findViewById(R.id.id_loader_list);
        until(() -> list.getAdapter().getCount() == 1);
        View first = row(list, 0);
        assertEquals("夏日洗车节", ((android.widget.TextView) first.findViewById(R.id.id_activities_title)).getText().toString());
        assertEquals("优惠活动", ((android.widget.TextView) first.findViewById(R.id.id_activities_type)).getText().toString());

        first.findViewById(R.id.id_activities_summary).performClick();
        ActivitiesDetail detail = opened(events, ActivitiesDetail.class);
        WebView page = (WebView) detail.findViewById(R.id.id_webview);
        // The detail page loads the event's web page with the event id 8 as its query.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("event/event_detail?id=8"));
        detail.findViewById(R.id.id_add_bt).performClick();
        DialogFragment apply = applyFor(detail);
        toastShows(RuntimeEnvironment.getApplication().getString(R.string.apply_success_submit));
        assertEquals("8", field(backend.last("event/apply_event"), "event_id"));
        // booked_time carries the date typed into the dialog's date field.
        assertEquals("2024-06-08", field(backend.last("event/apply_event"), "booked_time"));
    }

    @Test
    public void closingTheApplyDialogBeforeTheReplyKeepsTheScreen() throws Exception {
        loggedIn(USER);
        backend.answer("event/apply_event", reply("\"\""));
        // A paused executor holds each AsyncTask's background work until runAll, so the dialog can
        // be cancelled while the apply request is still pending.
        PausedExecutorService requests = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(requests);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitiesDetail.class).putExtra("ID", 8);
        ActivitiesDetail detail = Robolectric.buildActivity(ActivitiesDetail.class, intent).setup().get();
        detail.findViewById(R.id.id_add_bt).performClick();
        DialogFragment apply = applyFor(detail);
        apply.getDialog().cancel();
        // The looper is idled once so the cancel takes effect, the held request is run, and the
        // looper is idled again to deliver the reply after the dialog is gone.
        idle();
        requests.runAll();
        idle();
        // The request was still sent for event 8, and its late reply must not crash the screen.
        assertEquals("8", field(backend.last("event/apply_event"), "event_id"));
    }

    @Test
    public void questionsAndTheirAnswers() throws Exception {
        // No login is needed to list and read questions.
        backend.answer("question/get_question_list", reply("{\"page_count\":1,\"page\":[{\"id\":3,\"brand_id\":0,\"line_id\":0,"
                        + "\"model_id\":0,\"question_type\":1,\"add_time\":0,\"question\":\"多久保养一次？\"}]}"))
                .answer("question/get_question_detail", reply("{\"id\":3,\"brand_id\":0,\"line_id\":0,\"model_id\":0,\"question_type\":1,\"add_time\":0,"
                        + "\"question\":\"多久保养一次？\",\"answers\":[{\"answer\":\"每五千公里\"}]}"));
        QandA questions = Robolectric.buildActivity(QandA.class).setup().get();
        ListView list = (ListView) questions.findViewById(R.id.id_loader_list);
        until(() -> list.getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.id_item_bar).performClick();
        QandADetail detail = opened(questions, QandADetail.class);
        // The detail heading is the question id, a dot and the text, so id 3 gives "3." before the
        // question.
        until(() -> text(detail, R.id.id_question).equals("3.多久保养一次？"));
        assertTrue(text(detail, R.id.id_answer).contains("每五千公里"));
    }

    @Test
    public void violationsOfAPlateAreListed() throws Exception {
        // This body is queued as given, not wrapped by reply().
        backend.answer("violation/query", "{\"status\":2001,\"historys\":[{\"occur_date\":\"2024-05-02\",\"occur_area\":\"天河路\","
                + "\"info\":\"违停\",\"fen\":\"0\",\"money\":\"150\"}]}");
        ViolationRecords query = Robolectric.buildActivity(ViolationRecords.class).setup().get();
        android.os.Bundle plate = new android.os.Bundle();
        plate.putString("PROVINCE_CODE", "粤");
        plate.putString("CITY_CODE", "A");
        plate.putString("NUMBER_CODE", "12345");
        query.onDialogPositiveClick(null, 4, plate); // the plate dialog's answer
        ((EditText) query.findViewById(R.id.id_engine_number)).setText("654321");
        query.findViewById(R.id.id_confirm).performClick();
        until(() -> shadowOf(query).peekNextStartedActivity() != null);
        // The plate parts are joined with no separator into one plate, sent as hphm at the start
        // of car_info.
        assertTrue(field(backend.last("violation/query"), "car_info").startsWith("{hphm=粤A12345"));

        ViolationRecordsList records = opened(query, ViolationRecordsList.class);
        // The records screen heading repeats the joined plate.
        assertEquals("车牌 粤A12345 的违章记录", text(records, R.id.id_plate_number_hint));
        // The first record's text is read from the item layout's second child and must include the
        // fine of 150.
        assertTrue(text(((android.view.ViewGroup) records.findViewById(R.id.id_item_layout)).getChildAt(1), R.id.id_violation_desc)
                .contains("违章罚款:  150"));
    }

    @Test
    public void gasStationsAndParkingLotsSearchTheMapAround() throws Exception {
        // The location is set first, as both screens search around it when they start.
        locatedAt(23.13, 113.32);
        GasStation gas = Robolectric.buildActivity(GasStation.class).setup().get();
        toastShows("对不起，没有搜索到相关数据！"); // the map stand-in's search finds nothing
        assertEquals("加油站", text(gas, R.id.id_win_title_text));
        // Toasts are reset so the next check sees the parking screen's toast, not the one left by
        // the gas screen.
        org.robolectric.shadows.ShadowToast.reset();
        ParkingLot parking = Robolectric.buildActivity(ParkingLot.class).setup().get();
        toastShows("对不起，没有搜索到相关数据！");
        assertEquals("停车场", text(parking, R.id.id_win_title_text));
    }

    @Test
    public void mallPageCarriesTheUsersToken() throws Exception {
        loggedIn(USER);
        // The second token code set here must appear in the mall address.
        Setting.setTokenCode2("t-1");
        ICarActivity grid = Robolectric.buildActivity(ICarActivity.class).setup().get();
        ((android.view.ViewGroup) grid.findViewById(R.id.id_menu_item_30)).getChildAt(0).performClick();
        MallWebActivity mall = opened(grid, MallWebActivity.class);
        WebView page = (WebView) mall.findViewById(R.id.webkit);
        // The loaded address ends with token_type=icar and the token t-1 set above.
        assertEquals("http://imall.carwash.example#index/~token_type=icar&token=t-1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void roadPhotosAreListedOpenedAndPosted() throws Exception {
        loggedIn(USER);
        // A real PNG is encoded so the image loaders have valid bytes to decode.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        // The PNG is served at one path, and both the list and the detail replies point their
        // photo_url at it.
        backend.serve("/road1.png", png.toByteArray())
                .answer("roadphoto/get_photo_list", reply("[{\"id\":9,\"author\":\"小王\",\"description\":\"天河路堵车\","
                        + "\"add_time\":\"2024-05-02 08:00\",\"photo_num\":1,\"photo_url\":\"" + backend.url("/road1.png") + "\"}]"))
                .answer("roadphoto/get_photo_detail", reply("{\"id\":9,\"author\":\"小王\",\"description\":\"天河路堵车\","
                        + "\"add_time\":\"2024-05-02 08:00\",\"photo_num\":1,\"photos\":[{\"photo_url\":\"" + backend.url("/road1.png") + "\"}]}"))
                .answer("roadphoto/upload_photo", reply("{\"id\":10}"));
        RoadPhoto photos = Robolectric.buildActivity(RoadPhoto.class).setup().get();
        WaterfallScrollView wall = (WaterfallScrollView) photos.findViewById(R.id.id_scroll);
        // Both the list request and a rendered picture are awaited, since the picture bar clicked
        // next belongs to a listed photo.
        until(() -> backend.last("roadphoto/get_photo_list") != null && photos.findViewById(R.id.id_picture) != null);
        photos.findViewById(R.id.id_picture_bar).performClick();
        opened(photos, RoadPhotoDetail2.class);
        until(() -> backend.last("roadphoto/get_photo_detail") != null);
        // Opening a photo asks for the details of that photo, id 9.
        assertEquals("9", field(backend.last("roadphoto/get_photo_detail"), "id"));

        // The option icon on the wall opens the create screen.
        photos.findViewById(R.id.id_ic_option).performClick();
        RoadPhotoCreate create = opened(photos, RoadPhotoCreate.class);
        java.io.File file = java.io.File.createTempFile("road", ".png");
        java.nio.file.Files.write(file.toPath(), png.toByteArray());
        create.findViewById(R.id.id_photo).performClick();
        // The picker is answered with RESULT_OK and the temp file's URI, as a gallery pick would
        // return it.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(file)));
        ((android.widget.EditText) create.findViewById(R.id.id_description)).setText("珠江新城积水");
        create.findViewById(R.id.id_publish).performClick();
        // The create screen finishes after posting, and its result code, 10, is checked below.
        until(create::isFinishing);
        assertEquals("珠江新城积水", field(backend.last("roadphoto/upload_photo"), "description"));
        assertEquals(10, shadowOf(create).getResultCode());
    }

    @Test
    public void roadPhotoSwipedWhenItsDetailsFailedStaysOpen() throws Exception {
        // No detail reply is queued here, the failed-details case of the test's name; image_count
        // 2 gives the pager a second page to swipe to.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoadPhotoDetail2.class)
                .putExtra("ITEMID", 9).putExtra("image_count", 2);
        RoadPhotoDetail2 detail = Robolectric.buildActivity(RoadPhotoDetail2.class, intent).setup().get();
        until(() -> backend.last("roadphoto/get_photo_detail") != null);
        idle();
        ((ViewPager4RoadPhoto) detail.findViewById(R.id.id_pagers)).setCurrentItem(1);
        // Moving to the second page with no details loaded must leave the screen open.
        idle();
        assertFalse(detail.isFinishing());
    }

    @Test
    public void roadPhotoWithFewerPhotosThanCountedStaysOpenOnTheExtraPage() throws Exception {
        // The reply counts two photos but lists one, so the pager's second page has no photo.
        backend.answer("roadphoto/get_photo_detail", reply("{\"id\":9,\"author\":\"小王\",\"description\":\"天河路堵车\","
                + "\"add_time\":\"2024-05-02 08:00\",\"photo_num\":2,\"photos\":[{\"photo_url\":\"" + backend.url("/road1.png") + "\"}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoadPhotoDetail2.class)
                .putExtra("ITEMID", 9).putExtra("image_count", 2);
        RoadPhotoDetail2 detail = Robolectric.buildActivity(RoadPhotoDetail2.class, intent).setup().get();
        // The indicator row is awaited with one child, matching the one photo listed.
        until(() -> ((android.view.ViewGroup) detail.findViewById(R.id.id_viewGroup)).getChildCount() == 1);
        ((ViewPager4RoadPhoto) detail.findViewById(R.id.id_pagers)).setCurrentItem(1);
        idle();
        assertFalse(detail.isFinishing());
    }

    @Test
    public void roadPhotoOnScreenOutlastsOtherPhotosPassingThroughTheCache() throws Exception {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        backend.serve("/road1.png", png.toByteArray())
                .answer("roadphoto/get_photo_detail", reply("{\"id\":9,\"author\":\"小王\",\"description\":\"天河路堵车\","
                        + "\"add_time\":\"2024-05-02 08:00\",\"photo_num\":1,\"photos\":[{\"photo_url\":\"" + backend.url("/road1.png") + "\"}]}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoadPhotoDetail2.class).putExtra("ITEMID", 9);
        RoadPhotoDetail2 detail = Robolectric.buildActivity(RoadPhotoDetail2.class, intent).setup().get();
        android.widget.ImageView image = (android.widget.ImageView) detail.findViewById(R.id.id_image);
        // The photo counts as shown once the ImageView holds a decoded BitmapDrawable.
        until(() -> image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        // the wall and other details load many more photos, each through the cache, while this one is on screen
        for (int i = 0; i < 40; i++) {
            // Each bitmap is 512 × 512 × 4 bytes, 1 MiB, so 40 of them add 40 MiB to the cache and
            // force evictions.
            Setting.MemoryImageCache.addBitmapToCache("other" + i,
                    android.graphics.Bitmap.createBitmap(512, 512, android.graphics.Bitmap.Config.ARGB_8888));
        }
        // The bitmap on screen must survive those evictions without being recycled.
        assertFalse(((android.graphics.drawable.BitmapDrawable) image.getDrawable()).getBitmap().isRecycled());
    }

    @Test
    public void roadPhotoPageAlreadyShownIsNotLoadedAgain() {
        java.util.List<Integer> loads = new java.util.ArrayList<>();
        // Built on a bare Activity, the photo view is tested with its pager alone.
        WaterfallItemView photo = new WaterfallItemView(Robolectric.buildActivity(android.app.Activity.class).setup().get(), 9, 2);
        // Every page the view asks to load is recorded in order.
        photo.setLoadListener((view, page) -> loads.add(page));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) photo.findViewById(R.id.id_pages);
        // Page 1 is requested on first showing; after the bitmap fills it, page 0 is requested,
        // and returning to page 1 requests nothing more.
        pager.setCurrentItem(1);
        photo.setImageByBitmap(android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888));
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        // The loads are exactly page 1, then page 0.
        assertEquals(java.util.Arrays.asList(1, 0), loads);
    }

    /**
     * The dialog tagged "apply" is filled with a name, mobile, plate and date, then confirmed; it
     * is returned so callers can inspect it.
     */
    private DialogFragment applyFor(ActivitiesDetail detail) {
        DialogFragment apply = dialog(detail, "apply");
        ((EditText) apply.getView().findViewById(R.id.id_apply_name)).setText("小王");
        ((EditText) apply.getView().findViewById(R.id.id_apply_mobile)).setText("13800001111");
        ((EditText) apply.getView().findViewById(R.id.id_apply_car)).setText("粤A12345");
        ((EditText) apply.getView().findViewById(R.id.id_apply_date)).setText("2024-06-08");
        apply.getView().findViewById(R.id.id_apply_confirm_bt).performClick();
        return apply;
    }

    /**
     * This overload takes a View, so it can read from a dialog, a row or a child view as well as
     * an Activity root.
     */
    private static String text(View root, int id) {
        return ((android.widget.TextView) root.findViewById(id)).getText().toString();
    }
}
