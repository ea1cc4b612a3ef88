/*
 * Checks that calling ModifyPhoneSecondActivity.start twice in a row starts only one activity,
 * because FastClick takes the second call as a repeat click. Setting FastClick's last click time
 * to 0 lets the next start through. Started intents are read from the launcher's shadow, and each
 * read uses one up.
 */
package com.example.mvplibrary.utils.system_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.mvp.ui.activity.my.ModifyPhoneSecondActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class FastClickTest extends AppTestBase {

    @Test
    public void aQuickSecondTapOpensNothingUntilTheClockIsReset() {
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(launcher);
        ModifyPhoneSecondActivity.start(launcher);
        ModifyPhoneSecondActivity.start(launcher);
        assertEquals(ModifyPhoneSecondActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // null means the second start recorded no intent.
        assertNull(shadow.getNextStartedActivity());
        // as a screen opened from an advert does, so that its own launch goes through
        FastClick.setLastClickTime(0);
        ModifyPhoneSecondActivity.start(launcher);
        assertEquals(ModifyPhoneSecondActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
