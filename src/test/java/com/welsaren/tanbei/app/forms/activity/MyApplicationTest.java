/*
 * Tests that returning to the foreground reads the server clock. timeReads counts GET
 * /commmon/time requests in the stub server's log. MainActivity reads the clock at start, sends no
 * read while stopped, and reads again on resume, after which ParamSigner follows the server's
 * one-hour offset. A later /category/index request must carry a timestamp near server time. The
 * finally block resets the server offset and ParamSigner.startTime so later tests start from local
 * time.
 */
package com.welsaren.tanbei.app.forms.activity;

import com.welsaren.tanbei.AppTest;
import com.welsaren.tanbei.app.service.ApiService;
import com.welsaren.tanbei.common.base.base.ParamSigner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Back in the foreground the app reads the server clock, and its requests then carry server time. */
public class MyApplicationTest extends AppTest {

    /**
     * One hour in milliseconds: the server clock offset set while the app is in the background.
     */
    private static final long HOUR = 3_600_000L;

    @Test
    public void returnToTheForegroundTakesTheServerClock() throws Exception {
        acceptedPrivacyBefore();
        int before = timeReads();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the clock read at start", () -> timeReads() > before);
        try {
            main.pause().stop();
            idle(500);
            int inBackground = timeReads();
            server.setClockOffset(HOUR);
            idle(500);
            assertEquals("no read while in the background", inBackground, timeReads());

            main.restart().resume();
            waitFor("the clock read on return", () -> timeReads() > inBackground);
            // getElapsedTime minus local time minus HOUR must stay within 60,000 ms; for example,
            // local 1,000,000 and elapsed 4,600,500 give a gap of 500.
            waitFor("the offset kept", () -> Math.abs(ParamSigner.getElapsedTime() - System.currentTimeMillis() - HOUR) < 60_000);

            int sentBefore = server.requests().size();
            ApiService.fetchCategoryIndex(app());
            // The request this call sent (the home screen's picture fetches may arrive after it).
            List<String> sent = server.requests();
            // Only requests sent after sentBefore are searched. If there is none, "none" makes
            // find() fail and the assertion shows that text.
            String index = sent.subList(sentBefore, sent.size()).stream().filter(r -> r.contains(" /category/index")).findFirst().orElse("none");
            Matcher ts = Pattern.compile("timestamp=(\\d+)").matcher(index);
            assertTrue(index, ts.find());
            // The skew is measured against server time, that is local time plus HOUR; a timestamp
            // 500 ms ahead of server time gives a skew of 500.
            long skew = Long.parseLong(ts.group(1)) - (System.currentTimeMillis() + HOUR);
            assertTrue("request timestamp off server time by " + skew + " ms", Math.abs(skew) < 60_000);
        } finally {
            server.setClockOffset(0);
            // Clears the stored start time so later tests sign their requests with local time.
            ParamSigner.startTime = 0;
            main.pause().stop().destroy();
        }
    }

    /**
     * Counts the clock reads in the server's request log, matching on the request path prefix.
     */
    private static int timeReads() {
        int n = 0;
        for (String r : server.requests()) {
            if (r.startsWith("GET /commmon/time?")) {
                n++;
            }
        }
        return n;
    }
}
