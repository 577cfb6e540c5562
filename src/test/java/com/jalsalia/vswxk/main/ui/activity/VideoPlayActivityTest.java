/*
 * Tests the goods share page's material tab media: the video player and the image preview.
 * materialTab opens the tab by finding its label with findText and clicking the label's parent,
 * then waits for the material list. The video test opens the third entry's player and calls its
 * onPrepared listener by hand with two players. It then checks the total time, mute, seek and
 * pause, and that saving fetches the clip from the server. The image test opens the article's
 * first picture, scrolls to the second and checks the page indicator, then saves a picture with
 * the server serving images again.
 */
package com.jalsalia.vswxk.main.ui.activity;

import android.Manifest;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalsalia.vswxk.pgc.activity.PreviewImageCommonActivity;
import com.synerel.wxk.sdk.adssdk.R;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import app.share.SdkShareTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The material tab's video player (play, mute, seek, save) and image preview (swipe, save). */
public class VideoPlayActivityTest extends SdkShareTest {

    /** The goods share page on its material tab (the tab the user taps), with the material list laid out. */
    static RecyclerView materialTab(ShareCreateActivity page) {
        // The tabs appear only after the page's query answer, so the test waits for the material
        // tab's label first.
        waitFor("the tabs", () -> texts(page).contains("素材"));
        ((View) findText(page.findViewById(R.id.share_create_pageIndicator), "素材").getParent()).performClick();
        RecyclerView list = page.findViewById(R.id.material_rv);
        // The wait is for at least two laid-out rows. Callers still wait for the exact row they
        // use, since a further row may not be bound yet.
        waitFor("the material list", () -> list.getChildCount() > 1);
        return list;
    }

    /**
     * This is a depth-first, pre-order search that returns the first TextView whose whole text
     * equals the given text, or null if none matches. contentEquals compares the characters of any
     * CharSequence, so styled text still matches.
     */
    static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        // The instanceof test in the loop condition means a leaf view never enters the loop and
        // falls through to return null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = findText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    @Test
    public void videoPlaysMutesSeeksAndSaves() throws Exception {
        RecyclerView list = materialTab(ShareCreateActivityTest.openGoodsShare(sdkHost(), "6900000222", null));
        // Position 2 is scrolled into view because its holder is null until that row is laid out.
        list.scrollToPosition(2);
        waitFor("the video entry", () -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.video_thumb_pic).performClick();
        VideoPlayActivity player = next(VideoPlayActivity.class);
        VideoView video = player.findViewById(R.id.video);
        ShadowVideoView shadowVideo = Shadow.extract(video);
        // The player must load the clip at the server's /video/ path named after the product id.
        String url = server.baseUrl() + "/video/6900000222.mp4";
        assertEquals(url, shadowVideo.getVideoPath());
        assertTrue(video.isPlaying());

        // The platform prepares the clip, first before its picture size is known, then at 15 s, 720x1280.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(15_000, 0));
        // The first prepare comes from a player with no picture size set, so the activity must
        // cope before the size is known.
        MediaPlayer sizeless = new MediaPlayer();
        sizeless.setDataSource(url);
        sizeless.prepare();
        shadowVideo.getOnPreparedListener().onPrepared(sizeless);
        // The size getters are overridden because the second prepare must report a 720x1280
        // portrait clip.
        MediaPlayer mp = new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return 720;
            }

            @Override
            public int getVideoHeight() {
                return 1280;
            }
        };
        mp.setDataSource(url);
        mp.prepare();
        shadowVideo.getOnPreparedListener().onPrepared(mp);
        // 15000 ms is shown as minutes:seconds, which gives "00:15".
        assertEquals("00:15", ((TextView) player.findViewById(R.id.tv_total_time)).getText().toString());

        // Mute, then seek to 10 s.
        player.findViewById(R.id.iv_volume_btn).performClick();
        // The volume was set on the player from the latest onPrepared, so the activity keeps that
        // player for mute.
        assertEquals(0f, ((ShadowMediaPlayer) Shadow.extract(mp)).getLeftVolume(), 0f);
        // Drawable level 1 is the button's muted look.
        assertEquals(1, ((ImageView) player.findViewById(R.id.iv_volume_btn)).getDrawable().getLevel());
        SeekBar seek = player.findViewById(R.id.seekbar);
        seek.setProgress(10_000);
        // setProgress alone does not seek. Ending the drag by hand makes the activity seek to the
        // progress in ms, so 10000 becomes position 10000.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        assertEquals(10_000, video.getCurrentPosition());

        // Pause with the play button.
        player.findViewById(R.id.iv_play_btn).performClick();
        assertFalse(video.isPlaying());

        // Save the clip to the album.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        player.findViewById(R.id.tv_save).performClick();
        waitFor("the saved video", () -> "视频已保存".equals(ShadowToast.getTextOfLatestToast()));
        // Saving downloads the clip from the server instead of copying it locally.
        assertTrue(server.requests().contains("GET /video/6900000222.mp4"));
    }

    @Test
    public void imagePreviewSwipesAndSaves() throws Exception {
        RecyclerView list = materialTab(ShareCreateActivityTest.openGoodsShare(sdkHost(), "6900000222", null));
        // The article entry's first picture.
        waitFor("the article entry", () -> list.findViewHolderForAdapterPosition(1) != null);
        ViewGroup pictures = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.material_img_container);
        // The article entry has two pictures, and the test waits until both are attached.
        waitFor("the article's pictures", () -> pictures.getChildCount() == 2);
        pictures.getChildAt(0).performClick();
        PreviewImageCommonActivity preview = next(PreviewImageCommonActivity.class);
        TextView indicator = preview.findViewById(R.id.indicator);
        // The indicator reads 1-based index over count, so the first of two pictures shows "1/2".
        assertEquals("1/2", indicator.getText().toString());

        RecyclerView pages = preview.findViewById(R.id.img_rv);
        // Page index 1 is the second picture, so the indicator should change to "2/2".
        pages.smoothScrollToPosition(1);
        waitFor("the second picture", () -> "2/2".contentEquals(indicator.getText()));

        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // From here on the server serves pictures, so the save's download can succeed.
        server.setPicturesMissing(false);
        int before = server.requests().size();
        preview.findViewById(R.id.save_img_text).performClick();
        // The toast is checked right after the click, and only its prefix because the rest is a
        // storage path.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片已保存至"));
        // Only requests made after the click are searched, so a picture fetched earlier cannot
        // satisfy the wait.
        waitFor("the picture's download", () -> requestsSince(before).stream()
                .anyMatch(r -> r.startsWith("GET /img/")));
    }
}
