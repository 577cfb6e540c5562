/*
 * Binds a share coupon layout with a FrameLayout root, two text views and two image views. inflate
 * creates the layout detached, optionally adds it to a parent, and calls bind. bind looks up
 * content, image, QR code and title in that order, and the first absent id is reported by resource
 * name in a NullPointerException.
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

public final class ShareCouponStyle8Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Field names follow the share_coupon_style_ ids, which other share coupon bindings reuse; each
   * binding searches only the tree it was given, so lookups never reach into another layout.
   */
  @NonNull
  public final TextView content;

  @NonNull
  public final VipImageView image;

  @NonNull
  public final VipImageView qrCode;

  @NonNull
  public final TextView title;

  public ShareCouponStyle8Binding(@NonNull FrameLayout rootView, @NonNull TextView content,
      @NonNull VipImageView image, @NonNull VipImageView qrCode, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
    this.qrCode = qrCode;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareCouponStyle8Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCouponStyle8Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root as this layout's FrameLayout, so the cast in bind applies to
    // it and not to parent.
    View root = inflater.inflate(R.layout.share_coupon_style8_2_layout_px, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCouponStyle8Binding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id, which is reported below.
    int id;
    // With image and title both missing, content passes, image breaks the block, and
    // share_coupon_style_image is the id reported.
    missingId: {
      id = R.id.share_coupon_style_content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.share_coupon_style_image;
      VipImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      // The root cast comes after all four lookups, so a root that is not a FrameLayout throws
      // ClassCastException rather than the missing-view message.
      return new ShareCouponStyle8Binding((FrameLayout) rootView, content, image, qrCode, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
