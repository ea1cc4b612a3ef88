/*
 * Checks the home and discover tabs of MainActivity against scripted answers. On home it checks
 * the signed-in car's plate, model and mileage, the unused-bonus notice, the advert pager, the
 * scrolling article notice and the events list. It then follows the plate into the store search
 * and switches to discover, whose badge shows the user's event count and whose entry opens the
 * events screen. The fragment helper finds a tab's fragment among those the activity holds.
 */
package com.bridevio.icar.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bridevio.icar.MainActivity;
import com.bridevio.icar.OlderVersionTestBase;
import com.bridevio.icar.R;
import com.bridevio.icar.activity.active.ActiveHomeActivity;
import com.bridevio.icar.activity.coupon.SearchListActivity;
import com.bridevio.icar.fragment.DiscoverFragment;
import com.bridevio.icar.view.VerticalTextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeFragmentTest extends OlderVersionTestBase {

    @Test
    public void homeShowsTheCarAdvertsBonusNoticesAndEventsSearchesStoresAndDiscoverLeadsToEvents() throws Exception {
        // The login data carries the car fields that the home header shows: plate, model name and
        // mileage.
        olderLogin("{\"token\":\"t1\",\"car_id\":\"c1\",\"car_no\":\"粤B12345\",\"vehicle_name\":\"大众 朗逸\",\"travle_mileage\":\"12000\"}");
        backend.answer("api2/bonus/is_nearby_bonus/", ok("\"0\""))
                .answer("api2/bonus/get_nouse_bonus/", ok("{\"bonus_id\":\"b1\",\"bonus_name\":\"洗车红包\"}"))
                .answer("api2/adv/get_app_ad/", ok("{\"ads\":[{\"image\":\"" + backend.url("/ad1.png") + "\",\"title\":\"春季\"},{\"image\":\"" + backend.url("/ad2.png") + "\"}]}"))
                .answer("api2/article/index_get_list/", ok("[{\"id\":\"7\",\"title\":\"春季保养指南\"}]"))
                .answer("api2/act/index_list/", ok("{\"data\":[{\"act_id\":\"a1\",\"act_name\":\"周末自驾游\",\"jump_type\":\"3\"}]}"))
                .answer("api2/push/get_push", ok("{}"))
                .answer("api2/act/num/", ok("\"2\""));
        MainActivity main = startOlderMain();
        View home = fragment(main, HomeFragment.class).getView();
        ListView events = home.findViewById(R.id.lv_active);
        TextView bonus = home.findViewById(R.id.tv_ad);
        // Waits on three loads together: one event row, the bonus notice made visible, and one
        // article in the scrolling notice.
        until(() -> events.getCount() == 1 && bonus.getVisibility() == View.VISIBLE
                && ((VerticalTextView) home.findViewById(R.id.vertical_text_view)).getTextListSize() == 1);

        assertEquals("粤B12345", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("大众 朗逸", ((TextView) home.findViewById(R.id.tv_car_model_name)).getText().toString());
        assertEquals("里程 12000km", ((TextView) home.findViewById(R.id.tv_travle_mileage)).getText().toString());
        assertEquals("您有一个洗车红包未领取，请点击领取。", bonus.getText().toString());
        ViewPager adverts = home.findViewById(R.id.vp_advertisement);
        assertEquals(2, adverts.getAdapter().getCount());
        // The notice's current view is a TextView showing the article title.
        assertEquals("春季保养指南", ((TextView) ((VerticalTextView) home.findViewById(R.id.vertical_text_view)).getCurrentView()).getText().toString());
        assertEquals("t1", param("api2/act/index_list/", "token"));

        // the plate is the search box: it opens the search of stores
        home.findViewById(R.id.tv_title).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), search.getComponent().getClassName());
        // Answered before the search screen is built, so its store search gets this answer.
        backend.answer("api2/sstore/get_nearby_sstores/", ok("{\"data\":[" + store("s1", "东门洗车店") + "]}"));
        SearchListActivity searching = Robolectric.buildActivity(SearchListActivity.class, search).setup().get();
        ((EditText) searching.findViewById(R.id.et_search)).setText("洗车");
        searching.findViewById(R.id.tv_right).performClick();
        until(() -> backend.last("api2/sstore/get_nearby_sstores/") != null);
        // The typed text is sent as "keywords" once tv_right is clicked.
        assertEquals("洗车", param("api2/sstore/get_nearby_sstores/", "keywords"));
        ListView stores = searching.findViewById(R.id.lv_list);
        until(() -> stores.getAdapter() != null && stores.getAdapter().getCount() > 0);
        assertTrue(stores.getAdapter().getCount() >= 1);

        // discover: the events badge of the user, and the events
        main.findViewById(R.id.ll_2).performClick();
        View discover = fragment(main, DiscoverFragment.class).getView();
        TextView badge = discover.findViewById(R.id.tv_car_active_count);
        // The badge shows act/num's answer, "2".
        until(() -> "2".equals(badge.getText().toString()));
        discover.findViewById(R.id.ll_discover_active).performClick();
        assertEquals(ActiveHomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the first fragment of the given type, whether or not it has a view yet. Throwing
     * AssertionError when none exists fails the test here, instead of letting a null turn into a
     * NullPointerException later.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not shown");
    }
}
