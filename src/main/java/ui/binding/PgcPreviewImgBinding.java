/*
 * Wraps a layout whose root is itself a VipImageView, so bind does no child lookups: it casts the
 * root and stores it in both fields. inflate builds the tree and then passes it to bind.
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

public final class PgcPreviewImgBinding implements ViewBinding {
  @NonNull
  public final VipImageView rootImage;

  @NonNull
  public final VipImageView previewImageRoot;

  public PgcPreviewImgBinding(@NonNull VipImageView rootImage,
      @NonNull VipImageView previewImageRoot) {
    this.rootImage = rootImage;
    this.previewImageRoot = previewImageRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootImage;
  }

  @NonNull
  public static PgcPreviewImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PgcPreviewImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pgc_previewimg_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PgcPreviewImgBinding bind(@NonNull View rootView) {
      // Checks explicitly so that a null root fails with an exception naming the parameter, before
      // the cast is reached.
      if (rootView == null) {
          throw new NullPointerException("rootView");
      }
      // Throws ClassCastException if the root is any other view type.
      VipImageView vipImageView = (VipImageView) rootView;
      // Both fields refer to the same view, so rootImage and previewImageRoot are interchangeable.
      return new PgcPreviewImgBinding(vipImageView, vipImageView);
  }

  /**
   * Returns the same object as getRoot, typed as VipImageView.
   */
  @NonNull
  public VipImageView getRootImage() {
    return rootImage;
  }
}
