/*
 * Binds the video play layout: a RelativeLayout root with four ImageViews, a ProgressBar, two more
 * RelativeLayouts, a SeekBar, three TextViews, a MyVideoView and a VipImageView. The inflate
 * overloads create the view and hand it to bind, which resolves all thirteen children by ID in a
 * fixed order and throws a NullPointerException naming the first absent one. The binding holds the
 * found references and sets nothing on them.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;
import com.jalsalia.vswxk.main.ui.view.MyVideoView;

public final class VideoPlayBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPlayBtn;

  @NonNull
  public final ImageView ivSwitchBtn;

  @NonNull
  public final ImageView ivVolumeBtn;

  /**
   * pbLoading is required like the controls; bind fails if the layout lacks it, even though the
   * binding itself never shows or hides it.
   */
  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Both RelativeLayout fields are found from the root like the rest; findChildViewById searches
   * the root's descendants, so views nested inside them are still resolved directly.
   */
  @NonNull
  public final RelativeLayout rlHeaderController;

  @NonNull
  public final RelativeLayout rlPlayController;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final MyVideoView video;

  @NonNull
  public final VipImageView videoPlayCoverImage;

  /**
   * Stores the fourteen views as given with no checks; only bind ensures they were found in one
   * tree and are non-null.
   */
  public VideoPlayBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivPlayBtn, @NonNull ImageView ivSwitchBtn,
      @NonNull ImageView ivVolumeBtn, @NonNull ProgressBar pbLoading,
      @NonNull RelativeLayout rlHeaderController, @NonNull RelativeLayout rlPlayController,
      @NonNull SeekBar seekbar, @NonNull TextView tvCurrentTime, @NonNull TextView tvSave,
      @NonNull TextView tvTotalTime, @NonNull MyVideoView video,
      @NonNull VipImageView videoPlayCoverImage) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivPlayBtn = ivPlayBtn;
    this.ivSwitchBtn = ivSwitchBtn;
    this.ivVolumeBtn = ivVolumeBtn;
    this.pbLoading = pbLoading;
    this.rlHeaderController = rlHeaderController;
    this.rlPlayController = rlPlayController;
    this.seekbar = seekbar;
    this.tvCurrentTime = tvCurrentTime;
    this.tvSave = tvSave;
    this.tvTotalTime = tvTotalTime;
    this.video = video;
    this.videoPlayCoverImage = videoPlayCoverImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    // id sits outside the labeled block so the code after it can report which lookup broke out.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_play_btn;
      ImageView ivPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      id = R.id.iv_switch_btn;
      ImageView ivSwitchBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchBtn == null) {
        break missingId;
      }

      id = R.id.iv_volume_btn;
      ImageView ivVolumeBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivVolumeBtn == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_header_controller;
      RelativeLayout rlHeaderController = ViewBindings.findChildViewById(rootView, id);
      if (rlHeaderController == null) {
        break missingId;
      }

      id = R.id.rl_play_controller;
      RelativeLayout rlPlayController = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayController == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // Typed as SeekBar; a view of another class under this ID throws ClassCastException at this
      // assignment instead of reaching the null check.
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.video;
      // Same rule for MyVideoView: the child under R.id.video must be that class or a subclass, or
      // the assignment throws ClassCastException.
      MyVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_play_cover_image;
      VipImageView videoPlayCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayCoverImage == null) {
        break missingId;
      }

      // Arguments follow the lookup order; four ImageViews and three TextViews share types, so a
      // swap would compile yet mislabel the fields. The root cast requires a RelativeLayout.
      return new VideoPlayBinding((RelativeLayout) rootView, ivClose, ivPlayBtn, ivSwitchBtn,
          ivVolumeBtn, pbLoading, rlHeaderController, rlPlayController, seekbar, tvCurrentTime,
          tvSave, tvTotalTime, video, videoPlayCoverImage);
    }
    // For example, if every view through seekbar exists but tv_current_time does not, id holds
    // tv_current_time's ID and the message gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
