/*
 * Holds typed references to a share button layout: a LinearLayout root carrying an image view and
 * two text views. inflate builds the view tree from the layout resource and passes it to bind.
 * bind looks up the three children by id in a fixed order and returns a holder only when all are
 * present, otherwise throwing, so no field of a returned instance is null.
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

public final class CommonIshareButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final VipImageView shareAppIcon;

  @NonNull
  public final TextView shareAppName;

  @NonNull
  public final TextView uninstallView;

  public CommonIshareButtonBinding(@NonNull LinearLayout rootView,
      @NonNull VipImageView shareAppIcon, @NonNull TextView shareAppName,
      @NonNull TextView uninstallView) {
    this.rootView = rootView;
    this.shareAppIcon = shareAppIcon;
    this.shareAppName = shareAppName;
    this.uninstallView = uninstallView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonIshareButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonIshareButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; with attachToParent true the view is added by hand,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.common_ishare_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonIshareButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // A null lookup breaks out of this labeled block past the return, landing on the throw with id
    // left at the failed lookup; e.g. icon found but share_app_name absent gives a message naming
    // share_app_name.
    missingId: {
      id = R.id.share_app_icon;
      VipImageView shareAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareAppIcon == null) {
        break missingId;
      }

      id = R.id.share_app_name;
      TextView shareAppName = ViewBindings.findChildViewById(rootView, id);
      if (shareAppName == null) {
        break missingId;
      }

      id = R.id.uninstall_view;
      TextView uninstallView = ViewBindings.findChildViewById(rootView, id);
      if (uninstallView == null) {
        break missingId;
      }

      return new CommonIshareButtonBinding((LinearLayout) rootView, shareAppIcon, shareAppName,
          uninstallView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
