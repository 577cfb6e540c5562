/*
 * Wraps a banner item layout whose FrameLayout root holds a single image view. Both inflate
 * overloads end in bind, which needs the child with id sdv_img_banner and throws a
 * NullPointerException naming that id when it is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class LayoutBannerItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VipImageView bannerImage;

  public LayoutBannerItemBinding(@NonNull FrameLayout rootView,
      @NonNull VipImageView bannerImage) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means root is the layout's own FrameLayout, which bind
    // casts, even when a parent is given.
    View root = inflater.inflate(R.layout.layout_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBannerItemBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.sdv_img_banner;
      VipImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      // Only one lookup precedes this, so the only failure message possible names sdv_img_banner;
      // a root that is not a FrameLayout throws ClassCastException here instead.
      return new LayoutBannerItemBinding((FrameLayout) rootView, bannerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
