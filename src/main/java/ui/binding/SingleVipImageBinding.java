/*
 * Binds single_vip_img_layout, whose root is itself a VipImageView, so the binding holds that one
 * view and looks up no children.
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

public final class SingleVipImageBinding implements ViewBinding {
  @NonNull
  public final VipImageView rootView;

  public SingleVipImageBinding(@NonNull VipImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public VipImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleVipImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleVipImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the image itself, which bind casts directly.
    View root = inflater.inflate(R.layout.single_vip_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleVipImageBinding bind(@NonNull View rootView) {
    // The explicit null check throws NullPointerException with the message rootView before the
    // cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a VipImageView throws ClassCastException here.
    return new SingleVipImageBinding((VipImageView) rootView);
  }
}
