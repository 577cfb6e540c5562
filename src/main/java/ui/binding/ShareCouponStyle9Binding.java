/*
 * Binds a share coupon layout rooted at a FrameLayout with three image views and two text views.
 * The inflate overloads inflate without attaching, add the root to a parent only when asked, and
 * call bind. bind looks up background, icon, name, QR code and title in that order and returns a
 * binding only when all five are found. Otherwise it throws a NullPointerException with the first
 * missing resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class ShareCouponStyle9Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VipImageView bg;

  @NonNull
  public final VipImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final VipImageView qrCode;

  @NonNull
  public final TextView title;

  /**
   * Performs no checks; code calling it directly must pass non-null views from one tree, since
   * nothing here verifies them.
   */
  public ShareCouponStyle9Binding(@NonNull FrameLayout rootView, @NonNull VipImageView bg,
      @NonNull VipImageView icon, @NonNull TextView name, @NonNull VipImageView qrCode,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.icon = icon;
    this.name = name;
    this.qrCode = qrCode;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareCouponStyle9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCouponStyle9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unlike the single-argument overload, this one receives a parent, so the root's layout
    // attributes can become LayoutParams for it even when attachToParent is false.
    View root = inflater.inflate(R.layout.share_coupon_style9_layout_px, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCouponStyle9Binding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id, which is reported below.
    int id;
    // Five lookups run in fixed order: if only share_coupon_style_name is missing, bg and icon
    // pass, the third check breaks, and that name is reported.
    missingId: {
      id = R.id.share_coupon_style_bg;
      VipImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_icon;
      VipImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_qr_code;
      VipImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root last means a root of the wrong class fails with ClassCastException only
      // after all five children were found.
      return new ShareCouponStyle9Binding((FrameLayout) rootView, bg, icon, name, qrCode, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
