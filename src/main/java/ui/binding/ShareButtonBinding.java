/*
 * Binds the share button layout: a LinearLayout root with one ImageView and one TextView found by
 * ID. The inflate overloads create the view and pass it to bind, which resolves both children in
 * order and throws a NullPointerException naming the first missing ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;

public final class ShareButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView shareAppIcon;

  @NonNull
  public final TextView shareAppName;

  public ShareButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView shareAppIcon,
      @NonNull TextView shareAppName) {
    this.rootView = rootView;
    this.shareAppIcon = shareAppIcon;
    this.shareAppName = shareAppName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.ishare_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareButtonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.share_app_icon;
      ImageView shareAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareAppIcon == null) {
        break missingId;
      }

      // Reached only once the icon was found; for example, if only share_app_name is absent, id
      // now holds its ID and the error names it.
      id = R.id.share_app_name;
      TextView shareAppName = ViewBindings.findChildViewById(rootView, id);
      if (shareAppName == null) {
        break missingId;
      }

      // Both children exist; the root must still be a LinearLayout or the cast throws
      // ClassCastException.
      return new ShareButtonBinding((LinearLayout) rootView, shareAppIcon, shareAppName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
