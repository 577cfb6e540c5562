/*
 * Plays one video, whose address comes from the launching intent, with a custom control bar, a
 * cover image and a save button. initData sets the video path and calls startPlay, which starts
 * the 500 ms polling runnable that moves the seek bar and time label and hides the cover once
 * playback advances. The prepared listener reads duration and size, scales the view and enables
 * the control bar, which touch-downs outside it toggle and a delayed message hides again. The
 * state field, not VideoView alone, decides what pauseVideo and resumeVideo do, and onPause and
 * onResume call them.
 */
package com.jalsalia.vswxk.main.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.synerel.common.api.LogServiceApi;
import com.synerel.sdk.base.utils.ScreenUtils;
import com.synerel.sdk.base.utils.ToastUtils;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.base.constants.Constants;
import com.jalsalia.vswxk.base.ui.activity.BaseCommonActivity;
import com.jalsalia.vswxk.base.utils.StatusBarUtils;
import com.jalsalia.vswxk.base.utils.VideoDownLoader;
import com.jalsalia.vswxk.commons.image.BaseBitmapImageLoaderCallback;
import com.jalsalia.vswxk.commons.image.ImageLoader;
import com.jalsalia.vswxk.commons.image.ImageLoaderCallback;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;
import com.jalsalia.vswxk.commons.utils.NetworkUtils;
import com.jalsalia.vswxk.main.ui.view.MyVideoView;

import app.share.AdShareHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class VideoPlayActivity extends BaseCommonActivity {
    /**
     * Holds an ActivityInfo orientation constant; only onConfigurationChanged updates it, and
     * setOrientation reads it to request the opposite one.
     */
    private int mCurrentOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private MyVideoView mVideoView;   //视频播放view
    private TextView mTotalTime; //播放总时长
    /**
     * Changed only through setMuteLoginUI, so the flag and the button icon stay in step.
     */
    private boolean mCurrentMute; // 当前是否静音
    private String mPlayUrl;  //播放链接
    private String mFrom;  //来源
    /**
     * Null until the prepared or completion listener stores the player, so muting and resizing
     * skip the player before then.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Milliseconds saved by pauseVideo and reset to 0 on completion; resumeVideo and startPlay
     * seek to it.
     */
    private int mVideoCurrentPosition; //播放时间
    private ImageView mPlayBtn;  //播放按钮
    private View mSwitchBtn;   //横屏按钮
    private VipImageView mCoverImage;  //封面

    private ImageView mMuteBtn; //静音按钮
    private TextView mTvCurrentTime;  //当前播放时长
    private SeekBar mSeekBar;  //进度条
    private View mPlayControllerView;  //播放控制栏
    private ProgressBar mProgressBar;
    private View mBackBtn; //返回按钮
    private View mSaveBtn; //save按钮
    /**
     * Set in the prepared listener; until then onVideoControlView ignores taps, so the control bar
     * cannot appear before duration and size are known.
     */
    private boolean mIsVideoPrepared;

    private final int VIDEO_CONTROL_VIEW_WHAT = 1;
    private VideoControllerHandler mVideoControllHandler;

    private static final int STATE_STOPPED = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;

    /**
     * Own playback state, kept beside VideoView.isPlaying so pause and resume only act from the
     * matching state.
     */
    private int state = STATE_STOPPED;

    /**
     * Fits the video to screen width and scales the height. For example, a 1280x720 video on a
     * 1080 px wide screen gives 720*1080/1280 = 607. Multiplying before dividing limits integer
     * truncation. A zero width (no picture, or its size not known yet) leaves the view as it is.
     */
    private void calculateView(int videoWidth, int videoHeight) {
        if (videoWidth == 0) {
            return;
        }
        // 按屏幕宽度等比缩放视频高度
        int screenWidth = ScreenUtils.getScreenWidth();
        int scaledHeight = videoHeight * screenWidth / videoWidth;
        mVideoView.setMeasure(screenWidth, scaledHeight);
        mVideoView.requestLayout();
    }

    /**
     * Formats milliseconds as minute-of-hour and seconds, e.g. 90000 gives 01:30; an hour or more
     * wraps, so 65 minutes shows as 05:00.
     */
    private String formatTime(long l) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        Calendar calender = Calendar.getInstance();
        calender.setTimeInMillis(l);

        String time = sdf.format(calender.getTime());
        return time;

    }

    /**
     * Created with the activity, so it posts to the main thread that owns the views the runnable
     * updates.
     */
    private final Handler mVideoPlayHandler = new Handler();
    private final Runnable mPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // Reads progress only while playing, but reposts itself every 500 ms regardless, until
            // onDestroy removes it.
            if(mVideoView.isPlaying()) {
                int position = mVideoView.getCurrentPosition();
                mSeekBar.setProgress(position);
                mTvCurrentTime.setText(formatTime(mVideoView.getCurrentPosition()));
                // A position above zero means frames are moving, so the loading spinner and cover
                // are no longer needed.
                if(position > 0){ //隐藏封面和加载图标
                    mProgressBar.setVisibility(View.GONE);
                    mCoverImage.setVisibility(View.GONE);
                }
            }
            //循环执行
            mVideoPlayHandler.postDelayed(this, 500);
        }
    };

    /**
     * Shows the cover while the video loads; an empty address leaves the cover view unloaded.
     */
    private void loadCoverImage(String url){
        if(TextUtils.isEmpty(url)){
            return;
        }
        ImageLoader.with(url).loadOptions().setImageLoaderCallback(new BaseBitmapImageLoaderCallback() {
            @Override
            public void onSuccess(ImageLoaderCallback.CallbackData callbackData) {
                // Sets the view's ratio from the decoded image, e.g. 1280x720 gives 1.78; a zero
                // height is skipped to avoid an infinite ratio.
                if (callbackData != null && callbackData.getHeight() != 0) {
                    mCoverImage.setAspectRatio(((float) callbackData.getWidth()) / callbackData.getHeight());
                }
            }

            @Override
            public void onFailure() {

            }
        }).apply().urlOptions().apply().into(mCoverImage);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslucentStatusBar(getWindow());
    }

    @Override
    public int provideLayoutResId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mBackBtn = findViewById(R.id.iv_close);
        mSwitchBtn = findViewById(R.id.iv_switch_btn);
        mMuteBtn = findViewById(R.id.iv_volume_btn);
        mPlayBtn = findViewById(R.id.iv_play_btn);
        mTvCurrentTime = findViewById(R.id.tv_current_time);
        mTotalTime = findViewById(R.id.tv_total_time);
        mSeekBar = findViewById(R.id.seekbar);
        mPlayControllerView = findViewById(R.id.rl_play_controller);
        mVideoView = findViewById(R.id.video);
        mProgressBar = findViewById(R.id.pb_loading);
        mSaveBtn = findViewById(R.id.tv_save);
        mCoverImage = findViewById(R.id.video_play_cover_image);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        int netWorkTypeFix = NetworkUtils.getNetWorkTypeFix(this);
        if (1 != netWorkTypeFix && netWorkTypeFix != 0) {
            ToastUtils.showShort("您正在使用非WiFi网络，播放将产生流量费用");
        }
        mPlayUrl = getIntent().getStringExtra("video_url");
        // The save button appears only for addresses ending in .mp4 in any case, e.g. clip.MP4;
        // INVISIBLE keeps its space in the layout.
        if (!TextUtils.isEmpty(mPlayUrl) && mPlayUrl.toLowerCase().endsWith(".mp4")) {
            mSaveBtn.setVisibility(View.VISIBLE);
        } else {
            mSaveBtn.setVisibility(View.INVISIBLE);
        }
        // startPlay runs before the video is prepared; the spinner it shows stays until the
        // prepared listener or the poll loop hides it.
        mVideoView.setVideoPath(mPlayUrl);
        mVideoView.requestFocus();
        startPlay();
        //初始化封面
        loadCoverImage(getIntent().getStringExtra("video_cover_image"));
        //播放来源
        mFrom = getIntent().getStringExtra("video_from");
    }

    /**
     * Compares the touch point with the bar's edges in its parent's coordinates; points on an edge
     * and any touch while the bar is hidden do not count.
     */
    private boolean touchInControlView(float x, float y) {
        if(mPlayControllerView != null
                && mPlayControllerView.getVisibility() == View.VISIBLE
                && x > mPlayControllerView.getLeft()
                && x < mPlayControllerView.getRight()
                && y > mPlayControllerView.getTop()
                && y < mPlayControllerView.getBottom()) {

            return true;
        }

        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN toggles, so one gesture toggles once; touches inside the visible bar
        // leave it alone so its buttons and seek bar work, and every event still reaches super.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) { //按下
            if(!touchInControlView(ev.getX(), ev.getY())) {
                onVideoControlView();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public String[] provideRequestPermission() {
        return Constants.storage_permissions;
    }

    @Override
    public void initListener() {
        mBackBtn.setOnClickListener(view -> {
            finish();
        });
        mSwitchBtn.setOnClickListener(view -> {
            setOrientation();
        });
        mMuteBtn.setOnClickListener(view -> {
            switchMute();
        });
        mVideoView.setOnPreparedListener((mediaPlayer) -> {
            mMediaPlayer = mediaPlayer;
            if (mediaPlayer != null) {
                // Duration in milliseconds becomes the seek bar maximum, so bar progress and
                // player position share one unit.
                mTotalTime.setText(formatTime(mediaPlayer.getDuration()));
                mSeekBar.setMax(mediaPlayer.getDuration());
                calculateView(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
            }
            mProgressBar.setVisibility(View.GONE);
            mCoverImage.setVisibility(View.GONE);
            mIsVideoPrepared = true;
        });

        mVideoView.setOnErrorListener((mediaPlayer, i, i1) -> {
            ToastUtils.showShort("播放视频失败");
            return false;
        });
        // Resetting to STATE_STOPPED and position 0 makes the next play tap go through startPlay
        // from the beginning; mute is reapplied to the stored player.
        mVideoView.setOnCompletionListener((mediaPlayer) -> {
            if(mMediaPlayer == null){
                mMediaPlayer = mediaPlayer;
            }
            mVideoCurrentPosition = 0;
            state = STATE_STOPPED;
            setPlayStatusUI();
            setMuteLogic(mCurrentMute);
            mSeekBar.setProgress(0);
            mTvCurrentTime.setText(formatTime(0));
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Seeks only on release and only while playing; a drag while paused is overridden
            // because resumeVideo seeks to the saved pause position.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int postion = seekBar.getProgress();
                if (mVideoView.isPlaying()) {
                    mVideoView.seekTo(postion);
                }
            }
        });
        // isPlaying picks the action, then the state checks inside pauseVideo and resumeVideo
        // decide whether anything happens; the icon is refreshed after.
        mPlayBtn.setOnClickListener(view -> {
            if(mVideoView.isPlaying()) {
                pauseVideo();
            } else {
                resumeVideo();
            }
            setPlayStatusUI();
        });
        mSaveBtn.setOnClickListener(view -> {
            // While permissions are still missing, this tap only starts the request and does not
            // download.
            if (needCheckPermission(provideRequestPermission())) {
                startValidatePermission();
            } else {
                VideoDownLoader.downloadVideo(this, mPlayUrl);
                // The log is sent only when the intent's video_from extra is share_material.
                if ("share_material".equals(mFrom)) {
                    LogServiceApi.sendLog("union_sdk_share_material_down_video", AdShareHelper.instance.buildCommonParams());
                }
            }
        });
    }

    /**
     * PAUSED seeks back to the saved position and starts; STOPPED runs startPlay; PLAYING does
     * nothing, so the first onResume after initData has already started playback changes nothing.
     */
    public void resumeVideo() {
        if(state == STATE_PAUSED) {
            mVideoView.seekTo(mVideoCurrentPosition);
            mVideoView.start();
            state = STATE_PLAYING;
        } else if(state == STATE_STOPPED) {
            startPlay();
        }
    }

    public void pauseVideo() {
        if(state == STATE_PLAYING) {
            // The position is saved before pausing so resume can seek back to it.
            mVideoCurrentPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
            state = STATE_PAUSED;
        }
    }

    /**
     * An empty address returns with state unchanged, so it stays STOPPED; anything thrown while
     * starting is printed and leaves the earlier state.
     */
    public void startPlay(){
        if (TextUtils.isEmpty(mPlayUrl)) {
            return;
        }
        try {
            mProgressBar.setVisibility(View.VISIBLE);
            //当前播放位置 设置Seek位置
            if(mVideoCurrentPosition > 0){
                mVideoView.seekTo(mVideoCurrentPosition);
            }
            mVideoView.start();
            state = STATE_PLAYING;
            //开始自定义循环
            mVideoPlayHandler.postDelayed(mPlayRunnable, 0);
            //设置播放和暂停的图标
            setPlayStatusUI();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    private void setPlayStatusUI(){
        // Called after startPlay, play button taps and completion, so the icon follows state at
        // those points.
        mPlayBtn.setImageResource(state == STATE_PLAYING ? R.drawable.icon_video_play : R.drawable.icon_video_stop);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape, including undefined, is treated as portrait;
        // landscape also sets the fullscreen flag on the window.
        mCurrentOrientation = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (mCurrentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        onPlayOrientation(mCurrentOrientation);
    }

    private void switchMute(){
        setMuteLogic(!mCurrentMute);
    }
    /**
     * Rotation changes the screen width, so the height is recomputed from the stored player's
     * video size.
     */
    private void onPlayOrientation(int orientation){
        mSwitchBtn.setSelected(orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if(mMediaPlayer != null) {
            calculateView(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
        }
    }

    /**
     * Image level 1 marks muted and 0 unmuted for the mute button.
     */
    private void setMuteLoginUI(boolean isMute){
        mCurrentMute = isMute;
        mMuteBtn.setImageLevel(isMute ? 1 : 0);
    }

    /**
     * Before a player is stored only the flag and icon change; the volume is applied when a later
     * call finds the player.
     */
    private void setMuteLogic(boolean isMute){
        if(mMediaPlayer != null) {
            mMediaPlayer.setVolume(isMute ? 0.0f : 1.0f,isMute ? 0.0f : 1.0f);
        }
        setMuteLoginUI(isMute);
    }

    /**
     * Only requests the opposite orientation; mCurrentOrientation changes later, when
     * onConfigurationChanged reports the new configuration.
     */
    public void setOrientation() { // 0 横屏 1 竖屏
        int newOrientation = -1;
        if (mCurrentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (mCurrentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        if (newOrientation != -1) {
            setRequestedOrientation(newOrientation);
        }
    }

    /**
     * Showing the bar clears any pending hide and schedules one in 5000 ms, so each new show
     * restarts the timer; the handler's message calls this same toggle, which hides the visible
     * bar.
     */
    private void onVideoControlView(){
        if(!mIsVideoPrepared){
            return;
        }
        if (mVideoControllHandler == null) {
            mVideoControllHandler = new VideoControllerHandler();
        }
        mPlayControllerView.setVisibility(mPlayControllerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (mPlayControllerView.getVisibility() == View.VISIBLE) {
            mVideoControllHandler.removeMessages(VIDEO_CONTROL_VIEW_WHAT);
            mVideoControllHandler.sendEmptyMessageDelayed(VIDEO_CONTROL_VIEW_WHAT, 5000L);
        } else {
            mVideoControllHandler.removeMessages(VIDEO_CONTROL_VIEW_WHAT);
        }
    }

    /**
     * Created on the main thread during touch dispatch, so its messages run there and may change
     * views.
     */
    public class VideoControllerHandler extends Handler {
        private VideoControllerHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == VIDEO_CONTROL_VIEW_WHAT) {
                onVideoControlView();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the runnable stops the self-reposting poll loop from touching views after the
        // activity is gone.
        mVideoView.stopPlayback();
        mVideoPlayHandler.removeCallbacks(mPlayRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the position so onResume can continue from it through resumeVideo.
        pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeVideo();
    }
}
