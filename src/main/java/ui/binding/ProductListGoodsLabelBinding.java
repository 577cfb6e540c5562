/*
 * Binds a layout whose root view is itself a single TextView and exposes it both as the root and
 * as label. inflate produces the view and bind wraps it without any child lookup.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synerel.wxk.sdk.adssdk.R;

public final class ProductListGoodsLabelBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView label;

  public ProductListGoodsLabelBinding(@NonNull TextView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListGoodsLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListGoodsLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_list_goods_label_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListGoodsLabelBinding bind(@NonNull View rootView) {
    // Unlike the lookup-based bindings, this one rejects a null root up front with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException. The same object fills both fields,
    // so label and getRoot are interchangeable.
    TextView label = (TextView) rootView;

    return new ProductListGoodsLabelBinding(label, label);
  }
}
