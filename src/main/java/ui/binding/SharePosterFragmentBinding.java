/*
 * Gives typed access to the views of fragment_new_share_create_poster. These include a heading, a
 * NestedScrollView content area, copy and download text views, an edit container and title, a text
 * input, a share button, an RCFrameLayout, an ImageViewEx and an included default layout. bind
 * resolves eleven ids in a fixed order and stops at the first one absent. The included view is not
 * kept as a raw View; it is handed to SharePosterDefaultBinding.bind, so its field exposes that
 * layout's own binding. The inflate overloads build the tree and delegate to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.sdk.customui.roundview.RCFrameLayout;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.widget.ImageViewEx;

public final class SharePosterFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView headText;

  @NonNull
  public final NestedScrollView shareCreatePosterContentLayout;

  @NonNull
  public final TextView shareCreatePosterCopyText;

  @NonNull
  public final TextView shareCreatePosterDownload;

  @NonNull
  public final LinearLayout shareCreatePosterEditContainer;

  @NonNull
  public final FrameLayout shareCreatePosterEditTitle;

  @NonNull
  public final EditText shareCreatePosterInputText;

  @NonNull
  public final Button shareCreatePosterShare;

  @NonNull
  public final RCFrameLayout shareCreatePosterView;

  /**
   * Holds the binding of the included layout rather than its root view. Its getRoot returns the
   * LinearLayout found under share_create_poster_view_default.
   */
  @NonNull
  public final SharePosterDefaultBinding shareCreatePosterViewDefault;

  @NonNull
  public final ImageViewEx shareCreatePosterViewImg;

  public SharePosterFragmentBinding(@NonNull RelativeLayout rootView, @NonNull TextView headText,
      @NonNull NestedScrollView shareCreatePosterContentLayout,
      @NonNull TextView shareCreatePosterCopyText, @NonNull TextView shareCreatePosterDownload,
      @NonNull LinearLayout shareCreatePosterEditContainer,
      @NonNull FrameLayout shareCreatePosterEditTitle,
      @NonNull EditText shareCreatePosterInputText, @NonNull Button shareCreatePosterShare,
      @NonNull RCFrameLayout shareCreatePosterView,
      @NonNull SharePosterDefaultBinding shareCreatePosterViewDefault,
      @NonNull ImageViewEx shareCreatePosterViewImg) {
    this.rootView = rootView;
    this.headText = headText;
    this.shareCreatePosterContentLayout = shareCreatePosterContentLayout;
    this.shareCreatePosterCopyText = shareCreatePosterCopyText;
    this.shareCreatePosterDownload = shareCreatePosterDownload;
    this.shareCreatePosterEditContainer = shareCreatePosterEditContainer;
    this.shareCreatePosterEditTitle = shareCreatePosterEditTitle;
    this.shareCreatePosterInputText = shareCreatePosterInputText;
    this.shareCreatePosterShare = shareCreatePosterShare;
    this.shareCreatePosterView = shareCreatePosterView;
    this.shareCreatePosterViewDefault = shareCreatePosterViewDefault;
    this.shareCreatePosterViewImg = shareCreatePosterViewImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePosterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePosterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the fragment's own root is returned, then added to
    // parent by hand when asked. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_new_share_create_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePosterFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      // Lookups follow field order, and the first missing view ends the block with id naming it.
      // For example, if head_text and share_create_poster_content_layout are present but
      // share_create_poster_copy_text is absent, the exception reports
      // share_create_poster_copy_text and no later id is tried.
      if (headText == null) {
        break missingId;
      }

      id = R.id.share_create_poster_content_layout;
      NestedScrollView shareCreatePosterContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareCreatePosterContentLayout == null) {
        break missingId;
      }

      id = R.id.share_create_poster_copy_text;
      TextView shareCreatePosterCopyText = ViewBindings.findChildViewById(rootView, id);
      if (shareCreatePosterCopyText == null) {
        break missingId;
      }

      id = R.id.share_create_poster_download;
      TextView shareCreatePosterDownload = ViewBindings.findChildViewById(rootView, id);
      if (shareCreatePosterDownload == null) {
        break missingId;
      }

      id = R.id.share_create_poster_edit_container;
      LinearLayout shareCreatePosterEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareCreatePosterEditContainer == null) {
        break missingId;
      }

      id = R.id.share_create_poster_edit_title;
      FrameLayout shareCreatePosterEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareCreatePosterEditTitle == null) {
        break missingId;
      }

      id = R.id.share_create_poster_input_text;
      EditText shareCreatePosterInputText = ViewBindings.findChildViewById(rootView, id);
      if (shareCreatePosterInputText == null) {
        break missingId;
      }

      id = R.id.share_create_poster_share;
      Button shareCreatePosterShare = ViewBindings.findChildViewById(rootView, id);
      if (shareCreatePosterShare == null) {
        break missingId;
      }

      id = R.id.share_create_poster_view;
      RCFrameLayout shareCreatePosterView = ViewBindings.findChildViewById(rootView, id);
      if (shareCreatePosterView == null) {
        break missingId;
      }

      id = R.id.share_create_poster_view_default;
      // Found as a plain View because its concrete type is checked by the nested bind, which casts
      // it to LinearLayout.
      View shareCreatePosterViewDefault = ViewBindings.findChildViewById(rootView, id);
      if (shareCreatePosterViewDefault == null) {
        break missingId;
      }
      // Runs before the last lookup, so a ClassCastException from the included layout surfaces
      // even when share_create_poster_view_img is also absent. That exception propagates directly
      // rather than through the missing-id message.
      SharePosterDefaultBinding binding_shareCreatePosterViewDefault = SharePosterDefaultBinding.bind(shareCreatePosterViewDefault);

      id = R.id.share_create_poster_view_img;
      ImageViewEx shareCreatePosterViewImg = ViewBindings.findChildViewById(rootView, id);
      if (shareCreatePosterViewImg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. The nested binding, not the included view, is passed to
      // the constructor.
      return new SharePosterFragmentBinding((RelativeLayout) rootView, headText,
          shareCreatePosterContentLayout, shareCreatePosterCopyText, shareCreatePosterDownload,
          shareCreatePosterEditContainer, shareCreatePosterEditTitle, shareCreatePosterInputText,
          shareCreatePosterShare, shareCreatePosterView, binding_shareCreatePosterViewDefault,
          shareCreatePosterViewImg);
    }
    // Reached only through a break, with id left at the failed lookup. getResourceName expands
    // that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
