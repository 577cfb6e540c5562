/*
 * Tests the start of the app through LaunchActivity. On a first run the privacy dialog is shown:
 * agreeing stores the flag, runs the SDK init (whose key check fails against the stub server) and
 * opens MainActivity, while declining finishes without starting anything. A stored flag skips the
 * dialog.
 */
package com.welsaren.tanbei.app.forms.activity;

import android.app.Dialog;

import com.synerel.wxk.sdk.adssdk.VipAdsSDK;
import com.welsaren.common.ui.indicatorViewPager.view.indicator.FixedIndicatorView;
import com.welsaren.tanbei.app.forms.activity.user.UserLoginHomeActivity;
import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start - privacy consent on the first run, the SDKs' init, the main screen with its tabs. */
public class LaunchActivityTest extends AppTest {

    @Test
    public void firstRunAgreeInitsTheSdksAndOpensTheHomeTab() {
        LaunchActivity launch = launch(LaunchActivity.class);
        Dialog privacy = dialog();
        assertNotNull("the privacy statement is shown on the first run", privacy);
        assertTrue(texts(privacy.getWindow().getDecorView()).contains("同意"));

        privacy.findViewById(R.id.tv_confirm).performClick();
        // Confirming stores the hasShown flag that later runs read.
        assertTrue(LaunchActivity.readPrivacyFlag(app(), "hasShown"));
        // The open platform refuses the SDK's key: the licence check leaves the share SDK failed.
        waitFor("the share SDK's key check", () -> VipAdsSDK.getInstance().state == VipAdsSDK.STATE_FAILED);
        // LaunchActivity finishes only after the SDK init has run.
        waitFor("the main screen", () -> launch.isFinishing());

        MainActivity main = next(MainActivity.class);
        // The home tab texts come from the stub server's startup answer, so the test waits for
        // them.
        waitFor("the home tabs from /commmon/startup", () -> texts(main).contains("猜你喜欢"));
        assertTrue(texts(main).contains("首页"));

        // "我的" needs a login: without one it opens the login hub and the home tab stays.
        FixedIndicatorView tabs = main.findViewById(R.id.tabmain_indicator);
        // Item 1 is the tab that needs a login; without a session it starts UserLoginHomeActivity
        // and the current item stays 0.
        tabs.getItemView(1).performClick();
        assertEquals(UserLoginHomeActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals(0, tabs.getCurrentItem());
    }

    @Test
    public void declineClosesTheAppWithoutStartingIt() {
        LaunchActivity launch = launch(LaunchActivity.class);
        dialog().findViewById(R.id.tv_cancel).performClick();
        // Gives the decline time to finish the activity before checking that nothing was started.
        idle(1500);
        assertTrue(launch.isFinishing());
        assertFalse(LaunchActivity.readPrivacyFlag(app(), "hasShown"));
        assertNull(nextIntent());
    }

    @Test
    public void laterRunsSkipTheStatement() {
        // With the flag already stored, no dialog appears, and after 1300 ms of idling
        // MainActivity is the next started intent.
        acceptedPrivacyBefore();
        LaunchActivity launch = launch(LaunchActivity.class);
        assertNull(dialog());
        idle(1300);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }
}
