/*
 * Binds share_label_layout, whose root is a single TextView; the rootView and shareLabelText
 * fields point to that one object, so no child lookup is needed.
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

public final class ShareLabelBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView shareLabelText;

  public ShareLabelBinding(@NonNull TextView rootView, @NonNull TextView shareLabelText) {
    this.rootView = rootView;
    this.shareLabelText = shareLabelText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the TextView is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.share_label_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLabelBinding bind(@NonNull View rootView) {
    // Unlike the id-lookup bindings, this one checks the root directly and throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view is cast twice; a root that is not a TextView throws ClassCastException here.
    TextView shareLabelText = (TextView) rootView;

    return new ShareLabelBinding((TextView) rootView, shareLabelText);
  }
}
