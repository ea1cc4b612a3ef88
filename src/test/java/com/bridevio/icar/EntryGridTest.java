/*
 * Checks that the home screen's side entries open the right screens. The more button opens the
 * entry grid, whose menu cells each start one activity. The control panel shows the logged-in
 * user's name and starts the cars, about and city screens. Only the class names of the started
 * intents are checked.
 */
package com.bridevio.icar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EntryGridTest extends OldestVersionTestBase {

    /**
     * getNextStartedActivity removes the intent it returns, so each click is checked before the
     * next one; otherwise an older intent would be read.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeMenuEntryGridAndControlPanelOpenTheirScreens() throws Exception {
        loggedIn(USER);
        locatedAt(23.13, 113.32);
        EntranceOfCarWash home = Robolectric.buildActivity(EntranceOfCarWash.class).setup().get();

        home.findViewById(R.id.id_left_more).performClick();
        // Each menu cell is a ViewGroup whose first child takes the click.
        ICarActivity grid = opened(home, ICarActivity.class);
        ((ViewGroup) grid.findViewById(R.id.id_menu_item_13)).getChildAt(0).performClick();
        assertEquals(QandA.class.getName(), started(grid));
        ((ViewGroup) grid.findViewById(R.id.id_menu_item_12)).getChildAt(0).performClick();
        assertEquals(ParkingLot.class.getName(), started(grid));
        ((ViewGroup) grid.findViewById(R.id.id_menu_item_22)).getChildAt(0).performClick();
        assertEquals(CostActivity.class.getName(), started(grid));

        home.findViewById(R.id.id_left_controlpanel).performClick();
        ControlPanel panel = opened(home, ControlPanel.class);
        // The profile name shown is USER's user_name.
        assertEquals("小王", text(panel, R.id.id_profile_name));
        panel.findViewById(R.id.id_controlpanel_mycars).performClick();
        assertEquals(MyCarsActivity.class.getName(), started(panel));
        panel.findViewById(R.id.id_controlpanel_aboutus).performClick();
        assertEquals(AboutActivity.class.getName(), started(panel));
        panel.findViewById(R.id.id_controlpanel_gocity).performClick();
        assertEquals(LocatingActivity.class.getName(), started(panel));
    }
}
