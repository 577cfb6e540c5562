/*
 * Binds the four children of an empty-state layout whose root is a RelativeLayout, and exposes
 * that root a second time under another field. The inflate overloads inflate detached and
 * optionally add the root to a parent before calling bind. bind looks up the retry button, back
 * button, image and tip in that order and throws a NullPointerException naming the first id it
 * cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;

public final class EmptyViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final Button backButton;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyTip;

  /**
   * Always the same object as rootView; it has no lookup of its own, so it can never be reported
   * as missing.
   */
  @NonNull
  public final RelativeLayout emptyContainer;

  public EmptyViewBinding(@NonNull RelativeLayout rootView, @NonNull Button retryButton,
      @NonNull Button backButton, @NonNull ImageView emptyImage, @NonNull TextView emptyTip,
      @NonNull RelativeLayout emptyContainer) {
    this.rootView = rootView;
    this.retryButton = retryButton;
    this.backButton = backButton;
    this.emptyImage = emptyImage;
    this.emptyTip = emptyTip;
    this.emptyContainer = emptyContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root comes back unattached, so the later cast in bind sees the RelativeLayout
    // itself, not the parent.
    View root = inflater.inflate(R.layout.empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyViewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id, which is reported below.
    int id;
    // Only four ids are checked here; if btn_empty_retry and empty_tip are both absent, id still
    // holds btn_empty_retry when the block breaks, and that name is reported.
    missingId: {
      id = R.id.btn_empty_retry;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.empty_back_btn;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.empty_img;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.empty_tip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      // The container is the root cast to RelativeLayout, so a root of another class throws
      // ClassCastException here, after all four lookups have succeeded.
      RelativeLayout emptyContainer = (RelativeLayout) rootView;

      return new EmptyViewBinding((RelativeLayout) rootView, retryButton, backButton, emptyImage,
          emptyTip, emptyContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
