/*
 * Wraps the banner layout in a typed holder whose root view is itself the XBanner: inflate builds
 * the view tree from the layout resource and hands it to bind, which casts that root once and
 * stores it under both rootView and banner.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.xbanner.XBanner;

public final class BannerBinding implements ViewBinding {
  @NonNull
  public final XBanner rootView;

  @NonNull
  public final XBanner banner;

  public BannerBinding(@NonNull XBanner rootView, @NonNull XBanner banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public XBanner getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater derive layout params from it without
    // adding the view; adding is done below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    XBanner banner = (XBanner) rootView;

    return new BannerBinding((XBanner) rootView, banner);
  }
}
