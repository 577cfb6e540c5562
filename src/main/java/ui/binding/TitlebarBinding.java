/*
 * Binds a title bar: a RelativeLayout root with a left image button, right text and image buttons,
 * a secondary right button, a title text, a bottom progress bar and a shadow view. inflate builds
 * the tree and calls bind, which looks up each child by id in a fixed order and throws a
 * NullPointerException naming the first missing one. The root is exposed twice, as root and as
 * rootContainer, both holding the same object.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;

public final class TitlebarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ProgressBar pbBottom;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is always the same object
   * as root.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final ImageView titlebarLeftBtn;

  @NonNull
  public final TextView titlebarRightBtn;

  @NonNull
  public final ImageView titlebarRightIv;

  @NonNull
  public final TextView titlebarSubRightBtn;

  @NonNull
  public final TextView titlebarTitleTv;

  /**
   * Typed as a plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View vShadow;

  public TitlebarBinding(@NonNull RelativeLayout root, @NonNull ProgressBar pbBottom,
      @NonNull RelativeLayout rootContainer, @NonNull ImageView titlebarLeftBtn,
      @NonNull TextView titlebarRightBtn, @NonNull ImageView titlebarRightIv,
      @NonNull TextView titlebarSubRightBtn, @NonNull TextView titlebarTitleTv,
      @NonNull View vShadow) {
    this.root = root;
    this.pbBottom = pbBottom;
    this.rootContainer = rootContainer;
    this.titlebarLeftBtn = titlebarLeftBtn;
    this.titlebarRightBtn = titlebarRightBtn;
    this.titlebarRightIv = titlebarRightIv;
    this.titlebarSubRightBtn = titlebarSubRightBtn;
    this.titlebarTitleTv = titlebarTitleTv;
    this.vShadow = vShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static TitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a non-null parent only provides layout params; attaching happens
    // through addView below.
    View root = inflater.inflate(R.layout.widget_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitlebarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // id is set before each lookup, so a failure reports the view being searched. For example, if
    // pb_bottom and titlebar_left_btn are found but titlebar_right_btn is missing, the error names
    // titlebar_right_btn.
    missingId: {
      id = R.id.pb_bottom;
      ProgressBar pbBottom = ViewBindings.findChildViewById(rootView, id);
      if (pbBottom == null) {
        break missingId;
      }

      // The cast runs after pb_bottom is found and before the button lookups, so a root that is
      // not a RelativeLayout fails here with ClassCastException rather than later.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.titlebar_left_btn;
      ImageView titlebarLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (titlebarLeftBtn == null) {
        break missingId;
      }

      id = R.id.titlebar_right_btn;
      TextView titlebarRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (titlebarRightBtn == null) {
        break missingId;
      }

      id = R.id.titlebar_right_iv;
      ImageView titlebarRightIv = ViewBindings.findChildViewById(rootView, id);
      if (titlebarRightIv == null) {
        break missingId;
      }

      id = R.id.titlebar_sub_right_btn;
      TextView titlebarSubRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (titlebarSubRightBtn == null) {
        break missingId;
      }

      id = R.id.titlebar_title_tv;
      TextView titlebarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (titlebarTitleTv == null) {
        break missingId;
      }

      id = R.id.v_shadow;
      View vShadow = ViewBindings.findChildViewById(rootView, id);
      if (vShadow == null) {
        break missingId;
      }

      // Passes the root twice, once as root and once as rootContainer.
      return new TitlebarBinding((RelativeLayout) rootView, pbBottom, rootContainer, titlebarLeftBtn,
          titlebarRightBtn, titlebarRightIv, titlebarSubRightBtn, titlebarTitleTv, vShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same object as getRoot, typed as RelativeLayout so callers need no cast.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return root;
  }
}
