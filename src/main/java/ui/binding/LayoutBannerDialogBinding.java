/*
 * Holds typed references to the seven children of a banner dialog layout with a RelativeLayout
 * root. inflate always inflates without attaching, adds the root to a parent only when asked, and
 * passes it to bind. bind finds the children one by one in a fixed order and either returns a
 * complete binding or throws a NullPointerException naming the first missing id. Callers therefore
 * never receive a binding with an absent view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;

public final class LayoutBannerDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Found under banner_copy_text but typed as LinearLayout; a view of another class at that id
   * throws ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout bannerCopy;

  @NonNull
  public final ImageView closeIcon;

  /**
   * Field names differ from the ids they come from, such as rl_banner_copy for this one, so look
   * up the layout by the id used in bind.
   */
  @NonNull
  public final RelativeLayout bannerCopyLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView goShareText;

  @NonNull
  public final TextView goVipText;

  @NonNull
  public final TextView titleText;

  /**
   * Does no checking; only bind confirms that every view was found under the given root before
   * calling this.
   */
  public LayoutBannerDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bannerCopy, @NonNull ImageView closeIcon,
      @NonNull RelativeLayout bannerCopyLayout, @NonNull TextView contentText,
      @NonNull TextView goShareText, @NonNull TextView goVipText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.bannerCopy = bannerCopy;
    this.closeIcon = closeIcon;
    this.bannerCopyLayout = bannerCopyLayout;
    this.contentText = contentText;
    this.goShareText = goShareText;
    this.goVipText = goVipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBannerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBannerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the returned view as the layout root while
    // letting the inflater shape its LayoutParams for parent.
    View root = inflater.inflate(R.layout.layout_banner_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBannerDialogBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id, which is reported below.
    int id;
    // Seven lookups run from banner_copy_text to tv_title; with only tv_go_vip and tv_title
    // missing, five succeed, the sixth breaks the block, and tv_go_vip is reported.
    missingId: {
      id = R.id.banner_copy_text;
      LinearLayout bannerCopy = ViewBindings.findChildViewById(rootView, id);
      if (bannerCopy == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.rl_banner_copy;
      RelativeLayout bannerCopyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerCopyLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_go_share;
      TextView goShareText = ViewBindings.findChildViewById(rootView, id);
      if (goShareText == null) {
        break missingId;
      }

      id = R.id.tv_go_vip;
      TextView goVipText = ViewBindings.findChildViewById(rootView, id);
      if (goVipText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutBannerDialogBinding((RelativeLayout) rootView, bannerCopy, closeIcon,
          bannerCopyLayout, contentText, goShareText, goVipText, titleText);
    }
    // id is read here only after a break, so it always holds the id whose lookup failed, never a
    // later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
