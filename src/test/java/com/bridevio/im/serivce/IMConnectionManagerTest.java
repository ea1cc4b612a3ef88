/*
 * Checks how IMConnectionManager follows network changes and logout against an ImServerStub.
 * ImService logs client c1 in; losing the network ends the link, and getting it back reconnects.
 * After LogoutHelper.clearData, no network change reconnects. Before each test the server starts,
 * the manager is terminated and its singleton dropped through reflection, and IMManager's state is
 * reset; after each test the manager is terminated, IMManager logs out and the server stops.
 * networkChange sends the connectivity broadcast and idles, so receivers have run before the next
 * check.
 */
package com.bridevio.im.serivce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.mvp.utils.LogoutHelper;
import com.bridevio.stubs.imserver.ImServerStub;
import com.car.car_im_view_ibrary.service.ImService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.lang.reflect.Field;

public class IMConnectionManagerTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ImServerStub im = new ImServerStub();

    @Before
    public void startImServer() throws Exception {
        im.start(0);
        // the manager keeps the first application it was given (with its receiver) and the screens of earlier tests
        IMConnectionManager.getInstance(app).terminate();
        // Setting the static instance field to null makes the next getInstance build a new manager
        // with this test's application.
        Field instance = IMConnectionManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Resets IMManager's state, so the waits below see only this test's changes.
        IMManager.getInstance().setmIMState(-1);
    }

    @After
    public void stopImServer() {
        IMConnectionManager.getInstance(app).terminate();
        IMManager.getInstance().logout();
        im.stop();
    }

    private void networkChange() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void networkLossEndsTheLinkItsReturnReconnectsAndLogoutEndsItForGood() throws Exception {
        login("{\"client_id\":\"c1\"}");
        // startCommand passes flags 0 and start id 1, as a normal service start would.
        Robolectric.buildService(ImService.class).create().startCommand(0, 1);
        until(() -> im.isOnline("c1") && IMManager.getInstance().getmIMState() == IMManager.IM_STATE_CONNECT_SUCCESS);
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Keeps the current active network so it can be restored after it is removed.
        NetworkInfo wifi = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // the first change only records the network
        networkChange();

        // A null active network means no connection; the manager must then close the link and set
        // IM_STATE_EXIT.
        network.setActiveNetworkInfo(null);
        networkChange();
        until(() -> !im.isOnline("c1") && IMManager.getInstance().getmIMState() == IMManager.IM_STATE_EXIT);

        network.setActiveNetworkInfo(wifi);
        networkChange();
        until(() -> im.isOnline("c1") && IMManager.getInstance().getmIMState() == IMManager.IM_STATE_CONNECT_SUCCESS);

        // logging out closes the link, and a network change does not bring it back
        LogoutHelper.clearData();
        until(() -> !im.isOnline("c1"));
        network.setActiveNetworkInfo(null);
        networkChange();
        network.setActiveNetworkInfo(wifi);
        networkChange();
        // After the network returns, the state stays at IM_STATE_USER_EXIT, which tells a user
        // logout apart from a network drop.
        assertEquals(IMManager.IM_STATE_USER_EXIT, IMManager.getInstance().getmIMState());
        assertFalse(im.isOnline("c1"));
    }
}
