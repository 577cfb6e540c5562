/*
 * Holds direct references to the views of the brand icon layout so callers reach them without
 * repeated lookups. Both inflate overloads end in bind, which looks up each required child by id,
 * reuses the root for the container field, and then either builds the holder or throws naming the
 * first missing id. Instances keep only final fields, set once in the constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class CommonBrandIconLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView arrowRightTv;

  @NonNull
  public final VipImageView brandLogo;

  @NonNull
  public final LinearLayout container;

  public CommonBrandIconLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView arrowRightTv, @NonNull VipImageView brandLogo,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.arrowRightTv = arrowRightTv;
    this.brandLogo = brandLogo;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBrandIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonBrandIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params while attachment is left to the explicit
    // addView below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.common_brand_icon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBrandIconLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.arrow_right_tv;
      TextView arrowRightTv = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightTv == null) {
        break missingId;
      }

      id = R.id.brand_logo;
      VipImageView brandLogo = ViewBindings.findChildViewById(rootView, id);
      if (brandLogo == null) {
        break missingId;
      }

      // The root itself serves as the container, so container and rootView name the same object; a
      // root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      return new CommonBrandIconLayoutBinding((LinearLayout) rootView, arrowRightTv, brandLogo,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
