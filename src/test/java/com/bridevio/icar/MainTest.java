/*
 * Follows the first start of Main. It starts MapService, then the help screen, then the home
 * screen. The home screen fills with the nearest store and, after a silent re-login with the saved
 * name and password, offers the store's bonus. The saved login goes into Setting before Main is
 * built, and the location is supplied after the service has started.
 */
package com.bridevio.icar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class MainTest extends OldestVersionTestBase {

    @Test
    public void firstStartShowsHelpThenNearestStoreAndTheUsersBonus() throws Exception {
        // The ad reply's data is an empty JSON string.
        backend.answer("advert/get_ad", reply("\"\""))
                .answer("sstore/get_near_sstore", reply("{\"page_count\":1,\"data\":[" + STORE + "]}"))
                .answer("user/login", reply(USER))
                .answer("bonus/get_sstore_bonus_list", reply("[" + BONUS + "]"));
        // a user who logged in on an earlier run
        Setting.setLoginName("小王");
        Setting.setLoginPassword("secret");
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Main starts MapService first; the location is set only after this.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MapService.class.getName(), service.getComponent().getClassName());
        locatedAt(23.13, 113.32);

        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity helpActivity = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        helpActivity.findViewById(R.id.id_help_start).performClick();
        assertTrue(helpActivity.isFinishing());
        // Help returns RESULT_CANCELED, and the one-second idle lets Main's delayed steps run
        // before the help flag is checked.
        shadowOf(main).receiveResult(help, Activity.RESULT_CANCELED, null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Setting.isShowHelp());

        EntranceOfCarWash home = opened(main, EntranceOfCarWash.class);
        until(() -> !text(home, R.id.id_sstore_name).isEmpty());
        assertEquals("枫车洗车天河店", text(home, R.id.id_sstore_name));
        assertEquals("020-88886666", text(home, R.id.id_sstore_phone));
        // The store's distance "850.6" is shown rounded as "850m".
        assertEquals("850m", text(home, R.id.id_sstore_distance));
        assertEquals("环境:4.5分", text(home, R.id.id_sstore_comment_1));
        assertEquals("4.5分", text(home, R.id.id_sstore_comment_value));
        // logged in again by itself, then offered the store's bonus
        until(() -> home.findViewById(R.id.id_bonus_bar).getVisibility() == View.VISIBLE);
        assertEquals("secret", field(backend.last("user/login"), "password"));
        assertTrue(Setting.isLogined(home));
        // The bonus text carries the BONUS fixture's price of 10.
        assertEquals("你有一个10元的洗车红包,点击领取", text(home, R.id.tv_bonustext));
    }
}
