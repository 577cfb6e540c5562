/*
 * Checks the invitation screen against the logged-in user's server record. It covers the code
 * shown, the two copy buttons writing to the system clipboard, the poster saved as exactly one new
 * image file, and the share panel copying the message again. Every step uses the same clipboard
 * manager, so each check reads whatever the click just before it put there.
 */
package com.welsaren.tanbei.app.forms.activity.user;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.forms.activity.LaunchActivity;
import com.welsaren.tanbei.app.forms.view.ShareUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import stubserver.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The invitation - code and message, copying, the poster saved as an image, sharing it. */
public class InvateUserActivityTest extends AppTest {

    @Test
    public void showsTheCodeCopiesSavesThePosterAndShares() throws IOException {
        // The privacy prompt is marked accepted and LaunchActivity runs first, as on a normal
        // start, before logging in.
        acceptedPrivacyBefore();
        launch(LaunchActivity.class);
        login("13900000027");
        State.User u = server.user("13900000027");
        InvateUserActivity invite = launch(InvateUserActivity.class);
        // The code arrives asynchronously; the wait compares the shown text with the server's
        // invitationCode for this user.
        waitFor("the invitation", () -> u.invitationCode.equals(((TextView) invite.findViewById(R.id.invitation_code)).getText().toString()));
        ClipboardManager cm = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);

        invite.findViewById(R.id.invitation_copy).performClick();
        assertEquals(u.invitationCode, cm.getPrimaryClip().getItemAt(0).getText().toString());
        invite.findViewById(R.id.copy_btn).performClick();
        // The full message is kept for the share check at the end; it must carry both the
        // invitation code and the nickname.
        String message = cm.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(message.contains(u.invitationCode) && message.contains(u.nickName));

        // File.listFiles returns null when the directory does not exist yet, which is why a null
        // before-array counts as zero files below.
        File[] before = new File(ShareUtils.getPictureDir(invite)).listFiles();
        invite.findViewById(R.id.download_btn).performClick();
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        File[] after = new File(ShareUtils.getPictureDir(invite)).listFiles();
        assertNotNull(after);
        assertEquals((before == null ? 0 : before.length) + 1, after.length);
        // Collections.max on File compares path names, so it picks the file with the greatest name
        // as the new poster, whose width must be 750 pixels.
        assertEquals(750, ImageIO.read(Collections.max(Arrays.asList(after))).getWidth());

        invite.findViewById(R.id.share_btn).performClick();
        // Clearing the clipboard first proves that the WeChat button itself wrote the message,
        // rather than the earlier copy still being there.
        cm.setText("");
        invite.findViewById(R.id.wechat_btn).performClick();
        assertEquals("分享文案复制成功", ShadowToast.getTextOfLatestToast());
        assertEquals(message, cm.getPrimaryClip().getItemAt(0).getText().toString());
        logout();
    }
}
