/*
 * Wraps the goods share material footer layout, whose root LinearLayout is the only view it
 * exposes. inflate builds that layout and bind wraps the root, so there are no child lookups that
 * could fail.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synerel.wxk.sdk.adssdk.R;

public final class HolderGoodsShareMaterialFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public HolderGoodsShareMaterialFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderGoodsShareMaterialFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderGoodsShareMaterialFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_goods_share_material_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderGoodsShareMaterialFooterBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" instead of being stored as a null field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root view to be a LinearLayout, or it throws ClassCastException.
    return new HolderGoodsShareMaterialFooterBinding((LinearLayout) rootView);
  }
}
