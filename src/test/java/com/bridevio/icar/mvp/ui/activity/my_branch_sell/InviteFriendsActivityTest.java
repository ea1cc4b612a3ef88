/*
 * Tests inviting friends as a distributor. The invite page shows performance figures and opens the
 * invite-now page. That page shows the invitation copy, the distributor id and a QR code, and it
 * copies the copy to the clipboard. Saving the poster through DownloadSaveImg.startDownload is
 * checked for a success and for a write that fails, each read from the toast it shows.
 */
package com.bridevio.icar.mvp.ui.activity.my_branch_sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;
import com.example.mvplibrary.utils.image_utils.FilePathUtil;
import com.welbetix.public_library.mvp.utils.DownloadSaveImg;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

public class InviteFriendsActivityTest extends AppTestBase {

    @Test
    public void invitesWithPosterCodeAndCopiedText() throws Exception {
        login("{\"client_id\":\"c1\",\"distribution_info\":{\"distribution_id\":\"D9\",\"distribution_status\":1}}");
        backend.answer("distribution/get_performance", ok("{\"people_number\":3,\"total_award\":\"66.00\",\"wait_account_award\":\"6.00\"}"))
                .answer("distribution/promote/get_invitation_content", ok("{\"img_list\":[\"" + backend.url("/img/p.png") + "\"],"
                        + "\"content\":\"一起来养车\",\"h5_url\":\"https://invite.example/D9\"}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        InviteFriendsActivity.start(launcher);
        InviteFriendsActivity friends = Robolectric.buildActivity(InviteFriendsActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        // Waits for the performance answer, whose total_award 66.00 fills the total commission.
        until(() -> "66.00".equals(text(friends, R.id.tv_total_commission)));
        // The performance request must send type 1.
        assertEquals("1", form(backend.last("distribution/get_performance")).get("type"));
        // The pending amount 6.00 is wrapped in the to-be-settled text.
        assertEquals("（含待结算6.00）", text(friends, R.id.tv_to_be_settled));

        clickGuardsPassed();
        friends.findViewById(R.id.tv_immediately_invitation).performClick();
        InviteNowActivity invite = Robolectric.buildActivity(InviteNowActivity.class, shadowOf(friends).getNextStartedActivity()).setup().get();
        until(() -> "一起来养车".equals(text(invite, R.id.tv_copywriting)));
        assertEquals("D9", text(invite, R.id.tv_identification_code));
        // the poster carries a QR code of the invitation page
        assertNotNull(((BitmapDrawable) ((ImageView) invite.findViewById(R.id.img_code)).getDrawable()).getBitmap());
        // Copy must put exactly the invitation text in the clipboard's first item.
        invite.findViewById(R.id.tv_copy_copywriting).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("一起来养车", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // the poster is saved as the screen shows it, drawn on the main thread (as the save button
        // does once storage access is granted)
        Thread[] drawnOn = new Thread[1];
        // A one-slot array lets the anonymous drawable record the drawing thread, since an inner
        // class can only use effectively final locals.
        View poster = invite.findViewById(R.id.rl_code);
        // The replaced background records the thread it is drawn on and paints nothing.
        poster.setBackground(new ColorDrawable(Color.WHITE) {
            @Override
            public void draw(Canvas canvas) {
                drawnOn[0] = Thread.currentThread();
            }
        });
        assertEquals("图片保存成功！", awaitToast(() -> DownloadSaveImg.startDownload(invite, poster)));
        // If the poster were drawn off the main thread, or never drawn so that the slot stays
        // null, this check fails.
        assertEquals(Looper.getMainLooper().getThread(), drawnOn[0]);
    }

    @Test
    public void aPosterThatCannotBeWrittenIsReportedAsNotSaved() throws Exception {
        login("{\"client_id\":\"c1\",\"distribution_info\":{\"distribution_id\":\"D9\",\"distribution_status\":1}}");
        backend.answer("distribution/promote/get_invitation_content", ok("{\"img_list\":[\"" + backend.url("/img/p.png") + "\"],"
                + "\"content\":\"一起来养车\",\"h5_url\":\"https://invite.example/D9\"}"));
        Activity launcher = Robolectric.buildActivity(Activity.class).setup().get();
        // start() is called directly here, after the same guard call that precedes the clicks
        // elsewhere.
        clickGuardsPassed();
        InviteNowActivity.start(launcher);
        InviteNowActivity invite = Robolectric.buildActivity(InviteNowActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        until(() -> "一起来养车".equals(text(invite, R.id.tv_copywriting)));

        // the storage cannot take the image: a file stands where the save folder should be
        File folder = new File(FilePathUtil.getImageDowbloadSavePath());
        folder.delete();
        assertEquals(true, folder.createNewFile());
        // The failure must appear as the not-saved toast.
        assertEquals("图片保存失败！", awaitToast(() -> DownloadSaveImg.startDownload(invite, invite.findViewById(R.id.rl_code))));
    }
}
