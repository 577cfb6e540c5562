/*
 * Checks with Robolectric that a start-up version answer demanding an update makes MainActivity
 * show an update prompt beside its home tabs. The prompt's button fetches the package only once
 * the storage permission is granted and external storage is mounted. The @After method resets the
 * version pair the server reports and clears the download URL held by the AppConfig singleton, so
 * a forced update does not carry into later tests in the run.
 */
package com.welsaren.tanbei.app.forms.activity;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.widget.ProgressBar;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.app.model.bean.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start-up config gives the home tabs; a forced update prompts and downloads the package. */
public class StartupUpdateTest extends AppTest {

    @After
    public void noForcedUpdate() {
        server.setAppVersion("1.6.0", "1.0.0");
        AppConfig.getAppConfig().setDownLoadUrl(null);
    }

    @Test
    public void forcedUpdateDownloadsWithProgressOnceStorageIsGranted() {
        // Both versions are 1.7.0; the download path checked below carries the same number,
        // app-1.7.0.apk.
        server.setAppVersion("1.7.0", "1.7.0");
        acceptedPrivacyBefore();
        MainActivity main = launch(MainActivity.class);
        // The prompt is found by its update label in the dialog's decor view; the home tabs must
        // still appear, so the prompt does not hold back the home content.
        waitFor("the update prompt", () -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("立即更新"));
        Dialog prompt = dialog();
        waitFor("the home tabs", () -> texts(main).contains("猜你喜欢"));

        // Without the storage permission nothing is fetched.
        prompt.findViewById(R.id.search_submit).performClick();
        // Absence cannot be waited for, so a fixed idle gives any request the click might start
        // time to reach the server before its request log is searched.
        idle(300);
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("/download/")));

        // Granting the permission and mounting external storage together are what make the same
        // button, clicked again, start the download.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        prompt.findViewById(R.id.search_submit).performClick();
        // A toast marks the end of the download; here it is the refusal toast asserted below.
        waitFor("the download to end", () -> ShadowToast.getLatestToast() != null);
        assertTrue(server.requests().stream().anyMatch(r -> r.contains("/download/app-1.7.0.apk")));
        ProgressBar bar = prompt.findViewById(R.id.progress);
        // Full progress, the 100% label and the disabled button show the prompt was driven to
        // completion.
        assertEquals(100, bar.getProgress());
        assertTrue(texts(prompt.getWindow().getDecorView()).contains("已下载100%"));
        assertFalse(prompt.findViewById(R.id.search_submit).isEnabled());
        // The package is not signed like the installed app: it is refused, not installed.
        assertEquals(app().getString(R.string.version_download_error), ShadowToast.getTextOfLatestToast());
        // No activity was started, so no installer was opened for the refused package.
        assertTrue(shadowOf(app()).getNextStartedActivity() == null);
        close(main);
    }
}
