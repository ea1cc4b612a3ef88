/*
 * Checks shared rules behind the screens. A failed or refused upload is reported by toast while
 * the screen stays open. Constant.getURL appends an encoded token and extinfo. The tests also
 * cover Common's date helpers and how PayByAliPay.resultCode reads a payment result string.
 */
package com.bridevio.icar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The rules the oldest version's jobs rest on: request errors, addresses, periods of the cost book, Alipay's answer. */
public class OldestVersionRulesTest extends OldestVersionTestBase {

    @Test
    public void aFailedOrRefusedRequestTellsTheUserWhyAndTheScreenStays() throws Exception {
        loggedIn(USER);
        RoadPhotoCreate create = Robolectric.buildActivity(RoadPhotoCreate.class).setup().get();
        create.findViewById(R.id.id_publish).performClick();
        toastShows("请先选择一张照片");
        // Without a photo, the check fails before any request is sent.
        assertEquals(0, backend.requests().size());

        java.io.File file = java.io.File.createTempFile("road", ".png");
        create.findViewById(R.id.id_photo).performClick();
        // The picker's result is fed back by hand, with a temporary file's Uri as its data.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        ((EditText) create.findViewById(R.id.id_description)).setText("积水");

        // no answer (404): the network message
        create.findViewById(R.id.id_publish).performClick();
        toastShows(create.getString(R.string.network_error));
        // a refusal with a code errors.json knows: its words
        backend.answer("roadphoto/upload_photo", "{\"status\":0,\"info\":\"token\",\"errmsg\":\"E1002\"}");
        create.findViewById(R.id.id_publish).performClick();
        toastShows("登录已过期，请重新登录");
        // a code it does not know: the server's own words
        backend.answer("roadphoto/upload_photo", "{\"status\":0,\"info\":\"图片太大\",\"errmsg\":\"E9999\"}");
        create.findViewById(R.id.id_publish).performClick();
        toastShows("图片太大");
        assertFalse(create.isFinishing());
        assertEquals(-1, shadowOf(create).getResultCode());
    }

    @Test
    public void addressesCarryTheTokenAndTheClient() {
        // Percent-encoding example: the space becomes "+", "&" becomes "%26", and "=" in extInfo
        // becomes "%3D".
        Setting.setTokenCode2("a b&c");
        Setting.extInfo = "v=1";
        String url = Constant.getURL(27, RuntimeEnvironment.getApplication());
        assertEquals(Constant.getURL2(27) + "?token=a+b%26c&extinfo=v%3D1", url);
        assertTrue(url, url.startsWith(backend.url("/fcapp/roadphoto/upload_photo")));
        // extInfo is a static, so it is cleared here to keep it out of later tests.
        Setting.extInfo = "";
    }

    @Test
    public void costBookPeriodsAndDays() {
        // Mode 0 compares only the year, and mode 1 compares year and month; a null date never
        // matches.
        assertTrue(Common.isDateEquals("2024-05-02", "2024", 0));
        assertTrue(Common.isDateEquals("2024-05-02", "2024-05", 1));
        assertFalse(Common.isDateEquals("2024-05-02", "2024-06", 1));
        assertFalse(Common.isDateEquals(null, "2024", 0));
        assertEquals("2024年05月", Common.parseToChDate("2024-05"));
        // The later date comes first: March 1 to April 1, 2024 is 31 days. An unparsable date
        // gives 0.
        assertEquals(31, Common.getDayBetween("2024-04-01", "2024-03-01"));
        assertEquals(0, Common.getDayBetween("not a date", "2024-03-01"));
    }

    @Test
    public void alipaysAnswerBecomesTheResultCode() {
        // Status 9000 maps to 0, and other statuses such as 6001 pass through; a null answer or
        // one without resultStatus gives -1.
        assertEquals(0, PayByAliPay.resultCode("resultStatus={9000};memo={};result={ok}"));
        assertEquals(6001, PayByAliPay.resultCode("resultStatus={6001};memo={用户取消};result={}"));
        assertEquals(-1, PayByAliPay.resultCode("memo={}"));
        assertEquals(-1, PayByAliPay.resultCode(null));
    }
}
