/*
 * These tests drive the car-wash store screens under Robolectric against a scripted backend. They
 * cover the nearby list, a store's page with its services, bonus and comments, leaving a comment
 * after paying, the map and the service finder, the keyword search, and a service finder with no
 * categories. Most tests begin with home(), which scripts the advert and nearby-store replies and
 * sets the device location before building the entrance activity. A reply a screen needs is
 * scripted before the click that opens that screen. Each check waits with until for the screen to
 * load, then reads what was shown or what the backend last received for a path.
 */
package com.bridevio.icar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StoresTest extends OldestVersionTestBase {

    /**
     * One comment record in the shape the comment list returns. Its sstore_id 7 and sstore_name
     * are the id and name the tests expect of the store, and its user_name is the number the
     * comment row later shows masked.
     */
    private static final String COMMENT = "{\"rec_id\":\"1\",\"goods_name\":\"精洗\",\"evaluation\":\"5\",\"comment\":\"洗得很干净\","
            + "\"evaluation_pic\":\"\",\"order_id\":\"9\",\"sstore_id\":\"7\",\"sstore_name\":\"枫车洗车天河店\",\"user_id\":\"3\","
            + "\"user_name\":\"13800001111\",\"evaluation_time\":\"2024-05-01\",\"portrait\":\"\",\"store_environment\":\"5\","
            + "\"service_attitude\":\"4\",\"technical_level\":\"5\"}";

    /**
     * Wraps STORE as a one-page nearby reply with a single entry, so each list fed by it is
     * expected to settle at exactly one row.
     */
    private static final String STORES = reply("{\"page_count\":1,\"data\":[" + STORE + "]}");

    /** A row of a list screen, as the list shows it. */
    private EntranceOfCarWash home() throws Exception {
        // The advert reply is an empty JSON string. Both replies and the location are set before
        // the activity is built, so its first loads can find them.
        backend.answer("advert/get_ad", reply("\"\"")).answer("sstore/get_near_sstore", STORES);
        locatedAt(23.13, 113.32);
        EntranceOfCarWash home = Robolectric.buildActivity(EntranceOfCarWash.class).setup().get();
        // The first row's store name filling in shows that the nearby reply has been applied, so
        // callers can click at once.
        until(() -> !text(home, R.id.id_sstore_name).isEmpty());
        return home;
    }

    @Test
    public void nearbyListThenStorePageWithServicesAndComments() throws Exception {
        // Builds one service for the store's detail reply. Its goods_name matches the service
        // named in COMMENT.
        String service = object("cate_id,if_show,market_price,shop_price,img_file_id,goods_img,description,add_time,is_on_sale,"
                + "market_price_formated,cate_name,description_formated,add_time_formated",
                "goods_id", "31", "goods_name", "精洗", "shop_price_formated", "￥35", "license_id", "5");
        loggedIn(USER);
        backend.answer("sstore/get_sstore_detail", reply(STORE.replace("{\"count\":0}", "{\"count\":1,\"data\":[" + service + "]}")))
                .answer("bonus/get_sstore_bonus_list", reply("{\"data\":[" + BONUS + "]}"))
                .answer("sstore/service/get_service_list", reply("{\"page_count\":0,\"page\":[]}"))
                .answer("sstore/get_comment_list", reply("{\"page_count\":1,\"page\":[" + COMMENT + "]}"));
        EntranceOfCarWash home = home();
        home.findViewById(R.id.id_nearby_bar).performClick();
        SStoreList list = opened(home, SStoreList.class);
        ListView rows = (ListView) list.findViewById(R.id.id_loader_list);
        until(() -> rows.getAdapter().getCount() == 1);
        View first = row(rows, 0);
        assertEquals("枫车洗车天河店", ((android.widget.TextView) first.findViewById(R.id.id_sstore_name)).getText().toString());
        assertEquals("850m", ((android.widget.TextView) first.findViewById(R.id.id_sstore_distance)).getText().toString());

        first.findViewById(R.id.id_item_sstore_layout).performClick();
        SStoreExpo page = opened(list, SStoreExpo.class);
        until(() -> !text(page, R.id.tv_ssorename).isEmpty());
        assertEquals("枫车洗车天河店", text(page, R.id.tv_ssorename));
        // The id sent with the detail request is the one carried by the tapped list row.
        assertEquals("7", field(backend.last("sstore/get_sstore_detail"), "sstore_id"));
        // the page is done: its dialog closed, the first service ticked, the store's bonus offered
        assertEquals(null, dialog(page, "sstoreExp"));
        assertTrue(((android.widget.CheckBox) page.findViewById(R.id.id_service_choice)).isChecked());
        // The bonus label only becomes visible after the bonus list reply has been applied, so the
        // test waits for it instead of asserting at once.
        until(() -> page.findViewById(R.id.tv_bonus).getVisibility() == View.VISIBLE);
        assertEquals("7", field(backend.last("bonus/get_sstore_bonus_list"), "sstore_id"));

        page.findViewById(R.id.id_svc_bar).performClick();
        SStoreServiceList services = opened(page, SStoreServiceList.class);
        // The service list reply is an empty page, so the test only checks that the request went
        // out.
        until(() -> backend.last("sstore/service/get_service_list") != null);

        page.findViewById(R.id.id_comment_bar).performClick();
        CommentExpo comments = opened(page, CommentExpo.class);
        ListView commentRows = (ListView) comments.findViewById(R.id.id_loader_list);
        until(() -> commentRows.getAdapter().getCount() == 1);
        View comment = row(commentRows, 0);
        // The user name is shown masked. For 13800001111 the first three and last four digits are
        // kept and the middle four become asterisks, giving 138****1111.
        assertEquals("138****1111", ((android.widget.TextView) comment.findViewById(R.id.id_comment_user)).getText().toString());
    }

    @Test
    public void commentOnTheStoreAfterPaying() throws Exception {
        // The save reply only has to carry a user_bonus_id. "0" is the value given here.
        backend.answer("sstore/save_comment", reply("{\"user_bonus_id\":\"0\"}"));
        // The extras put the screen in the "face" type for store 7 and order 9, as if it had been
        // opened after paying.
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), CommentOn.class)
                .putExtra("TYPE", "face").putExtra("SSTOREID", "7").putExtra("ORDERID", "9").putExtra("ORDERREQ", "1");
        CommentOn on = Robolectric.buildActivity(CommentOn.class, intent).setup().get();
        ((android.widget.RatingBar) on.findViewById(R.id.id_comment_on_22)).setRating(3);
        ((EditText) on.findViewById(R.id.id_comment_desc)).setText("服务热情");
        on.findViewById(R.id.id_confirm_comment_on).performClick();
        until(() -> shadowOf(on).peekNextStartedActivity() != null);
        assertEquals("3", field(backend.last("sstore/save_comment"), "service_attitude"));
        assertEquals("5", field(backend.last("sstore/save_comment"), "technical_level"));
        assertEquals("服务热情", field(backend.last("sstore/save_comment"), "content"));
        assertEquals("7", shadowOf(on).getNextStartedActivity().getStringExtra("SSTOREID"));
    }

    @Test
    public void mapAndFindServicesShowTheStoresNearby() throws Exception {
        backend.answer("sstore/get_service_cate_list", reply("[{\"cate_id\":\"100\",\"cate_name\":\"洗车\",\"code\":\"wash\","
                + "\"child\":[{\"cate_id\":\"1001\",\"cate_name\":\"精洗\",\"code\":\"fine\"}]}]"))
                .answer("sstore/service/search_service", reply("{\"nowpage\":1,\"data\":[{\"goods_id\":\"31\",\"sstore_id\":\"7\","
                        + "\"goods_name\":\"精洗\",\"cate_id\":\"1001\",\"if_show\":\"1\",\"market_price\":\"50\",\"shop_price\":\"35\","
                        + "\"img_file_id\":\"\",\"goods_img\":\"\",\"description\":\"内外精洗\",\"add_time\":\"\",\"is_on_sale\":\"1\","
                        + "\"license_id\":\"5\",\"sstore_name\":\"枫车洗车天河店\"}]}"));
        EntranceOfCarWash home = home();
        home.findViewById(R.id.id_location_bar).performClick();
        SStoreMap map = opened(home, SStoreMap.class);
        com.amap.api.maps.AMap aMap = ((com.amap.api.maps.MapView) map.findViewById(R.id.gmapsView)).getMap();
        // Lets pending main-thread work run so the map is ready before the camera is moved.
        idle();
        // the user drags the map: the stores around its new centre come
        aMap.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLng(new com.amap.api.maps.model.LatLng(23.14, 113.33)));
        // The nearby reply for the new centre is STORES again, so exactly one marker is expected,
        // titled with the store's name.
        until(() -> aMap.getMapScreenMarkers().size() == 1);
        assertEquals("枫车洗车天河店", aMap.getMapScreenMarkers().get(0).getTitle());

        home.findViewById(R.id.id_left_more).performClick();
        // The first child of the grid's first menu item opens the service finder.
        ICarActivity grid = opened(home, ICarActivity.class);
        ((android.view.ViewGroup) grid.findViewById(R.id.id_menu_item_00)).getChildAt(0).performClick();
        FindMoreServices find = opened(grid, FindMoreServices.class);
        ListView found = (ListView) find.findViewById(R.id.id_loader_list);
        until(() -> found.getAdapter().getCount() == 1);
        assertEquals("100", field(backend.last("sstore/service/search_service"), "cate_id"));
        View service = row(found, 0);
        assertEquals("精洗", ((android.widget.TextView) service.findViewById(R.id.id_sstore_service_name)).getText().toString());
        assertEquals("￥35", ((android.widget.TextView) service.findViewById(R.id.id_shop_price)).getText().toString());
    }

    @Test
    public void searchFromHomeListsTheStoresFound() throws Exception {
        EntranceOfCarWash home = home();
        home.findViewById(R.id.id_ib_search).performClick();
        // The search dialog is found by its fragment tag, "login".
        DialogFragment search = dialog(home, "login");
        ((EditText) search.getView().findViewById(R.id.id_sstore_search_name)).setText("洗车");
        search.getView().findViewById(R.id.positive_bt).performClick();
        SStoreList list = opened(home, SStoreList.class);
        until(() -> "洗车".equals(field(backend.last("sstore/get_near_sstore"), "keywords")));
        // A keyword search sends "keywords" as its order_by value.
        assertEquals("keywords", field(backend.last("sstore/get_near_sstore"), "order_by"));
        ListView rows = (ListView) list.findViewById(R.id.id_loader_list);
        until(() -> rows.getAdapter().getCount() == 1);
        // ordered by distance instead: the list is asked for again from its first page
        list.findViewById(R.id.btn_distsearch).performClick();
        // The list starts again from page 1 and gets the same one-store reply, so it settles at
        // one row rather than two.
        until(() -> rows.getAdapter().getCount() == 1);
        assertEquals("distance", field(backend.last("sstore/get_near_sstore"), "order_by"));
        assertEquals("1", field(backend.last("sstore/get_near_sstore"), "page"));
    }

    @Test
    public void findServicesWithNoCategoriesSaysSoInsteadOfCrashing() throws Exception {
        // An empty category array is the case being tested.
        backend.answer("sstore/get_service_cate_list", reply("[]"));
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), FindMoreServices.class)
                .putExtra("TITLE", "洗车").putExtra("CATE_ID", "100").putExtra("KEYID", "0");
        FindMoreServices find = Robolectric.buildActivity(FindMoreServices.class, intent).setup().get();
        toastShows(find.getString(R.string.network_error));
    }
}
