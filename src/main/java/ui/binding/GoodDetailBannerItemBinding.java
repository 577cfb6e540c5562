/*
 * Wraps an inflated banner layout whose root view is itself the image, so rootView and bannerImage
 * hold the same VipImageView. The inflate overloads create the view and end in bind, which callers
 * can also use directly on an existing view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class GoodDetailBannerItemBinding implements ViewBinding {
  @NonNull
  public final VipImageView rootView;

  /**
   * A reference to the root of this binding.
   */
  @NonNull
  public final VipImageView bannerImage;

  public GoodDetailBannerItemBinding(@NonNull VipImageView rootView,
      @NonNull VipImageView bannerImage) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
  }

  @Override
  @NonNull
  public VipImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodDetailBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodDetailBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.good_detail_banner_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodDetailBannerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: the root is cast and reused, and a root of another type throws
    // ClassCastException.
    VipImageView bannerImage = (VipImageView) rootView;

    return new GoodDetailBannerItemBinding((VipImageView) rootView, bannerImage);
  }
}
