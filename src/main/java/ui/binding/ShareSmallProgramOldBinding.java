/*
 * Holds typed references to a share layout with a FrameLayout root, a FrameLayout container and an
 * included poster view wrapped in its own SharePosterDefaultBinding. inflate builds the tree from
 * the layout resource and passes it to bind. bind finds both children by id and then binds the
 * included view, so the nested holder is only built once its view has been found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;

public final class ShareSmallProgramOldBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout laViewContainer;

  @NonNull
  public final SharePosterDefaultBinding shareSmallProgramViewDefault;

  public ShareSmallProgramOldBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout laViewContainer,
      @NonNull SharePosterDefaultBinding shareSmallProgramViewDefault) {
    this.rootView = rootView;
    this.laViewContainer = laViewContainer;
    this.shareSmallProgramViewDefault = shareSmallProgramViewDefault;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareSmallProgramOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareSmallProgramOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is for layout params only; attachToParent true adds the view by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.share_small_program_old_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSmallProgramOldBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.la_view_container;
      FrameLayout laViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (laViewContainer == null) {
        break missingId;
      }

      id = R.id.share_small_program_view_default;
      // The included view is fetched as a plain View because its inner children are resolved by
      // the nested binding, not here.
      View shareSmallProgramViewDefault = ViewBindings.findChildViewById(rootView, id);
      if (shareSmallProgramViewDefault == null) {
        break missingId;
      }
      // Any exception from the nested bind passes up unchanged and is not caught by the missingId
      // block, so its message comes from that binding, not from the throw below.
      SharePosterDefaultBinding binding_shareSmallProgramViewDefault = SharePosterDefaultBinding.bind(shareSmallProgramViewDefault);

      return new ShareSmallProgramOldBinding((FrameLayout) rootView, laViewContainer,
          binding_shareSmallProgramViewDefault);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
