/*
 * Binds share_create_img_default_layout, whose only tracked view is the LinearLayout root, so bind
 * just casts the view it is given. SharePosterFragmentBinding also uses it as the nested binding
 * for one of its included views.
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

public final class SharePosterDefaultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public SharePosterDefaultBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharePosterDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharePosterDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_create_img_default_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharePosterDefaultBinding bind(@NonNull View rootView) {
    // Gives Java callers that pass null despite the @NonNull annotation a NullPointerException
    // that names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new SharePosterDefaultBinding((LinearLayout) rootView);
  }
}
