/*
 * Checks ProcessMonitor's foreground and background callbacks, with the monitor registered as
 * activity lifecycle callbacks on the application. Each callback appends to events, and the list
 * is compared after each lifecycle step. Setting up the first screen gives fg. Stopping one screen
 * while another runs, and recreating that other screen, adds nothing. Stopping the last screen
 * gives bg, and starting it again gives fg.
 */
package com.bridevio.icar.mvp.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bridevio.icar.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

public class ProcessMonitorTest extends AppTestBase {

    @Test
    public void foregroundOnFirstScreenBackgroundAfterLastNotOnRotation() {
        List<String> events = new ArrayList<>();
        // as ProcessMonitor.init registers it on App
        ProcessMonitor monitor = new ProcessMonitor();
        monitor.setListener(new ProcessMonitor.Listener() {
            @Override
            public void onForeground() {
                events.add("fg");
            }

            @Override
            public void onBackground() {
                events.add("bg");
            }
        });
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(monitor);

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(List.of("fg"), events);
        // moving from one screen to the next stays in the foreground
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.pause().stop();
        // recreate tears second down and builds it again through stop and start, and must not be
        // reported as going to the background.
        second.recreate();
        assertEquals(List.of("fg"), events);

        second.pause().stop();
        assertEquals(List.of("fg", "bg"), events);
        second.start();
        assertEquals(List.of("fg", "bg", "fg"), events);
    }
}
