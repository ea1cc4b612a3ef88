package com.bridevio.icar.mvp.ui.activity.my_branch_sell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.R;

import org.junit.Test;
import org.robolectric.Robolectric;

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
        until(() -> "66.00".equals(text(friends, R.id.tv_total_commission)));
        assertEquals("1", form(backend.last("distribution/get_performance")).get("type"));
        assertEquals("（含待结算6.00）", text(friends, R.id.tv_to_be_settled));

        clickGuardsPassed();
        friends.findViewById(R.id.tv_immediately_invitation).performClick();
        InviteNowActivity invite = Robolectric.buildActivity(InviteNowActivity.class, shadowOf(friends).getNextStartedActivity()).setup().get();
        until(() -> "一起来养车".equals(text(invite, R.id.tv_copywriting)));
        assertEquals("D9", text(invite, R.id.tv_identification_code));
        // the poster carries a QR code of the invitation page
        assertNotNull(((BitmapDrawable) ((ImageView) invite.findViewById(R.id.img_code)).getDrawable()).getBitmap());
        invite.findViewById(R.id.tv_copy_copywriting).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("一起来养车", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
