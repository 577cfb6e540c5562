/*
 * Holds a typed reference to a container layout whose LinearLayout root is also exposed as
 * laViewContainer; inflate builds the tree from the layout resource and bind wraps it without any
 * child lookups.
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

public final class IshareRootContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout laViewContainer;

  public IshareRootContainerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout laViewContainer) {
    this.rootView = rootView;
    this.laViewContainer = laViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IshareRootContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IshareRootContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attachToParent true adds the view here and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.ishare_root_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IshareRootContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields get the same root view; a root of another type fails this cast with
    // ClassCastException.
    LinearLayout laViewContainer = (LinearLayout) rootView;

    return new IshareRootContainerBinding((LinearLayout) rootView, laViewContainer);
  }
}
