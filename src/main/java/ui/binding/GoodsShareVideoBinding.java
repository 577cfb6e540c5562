/*
 * Gives typed access to the views of a share-video holder layout: inflate builds the view tree and
 * bind looks up a title section, an edit text, a scroll view and a thumbnail image beneath the
 * root. bind fails with a NullPointerException that names the first view it cannot find. The
 * fields are final and set once by the constructor, so a binding always refers to the tree it was
 * bound to. Both inflate overloads end in bind, and bind can also be called on a tree inflated
 * elsewhere.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class GoodsShareVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final GoodsShareMaterialTitleBinding titleLayout;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ScrollView tvContainer;

  @NonNull
  public final VipImageView videoThumbPic;

  public GoodsShareVideoBinding(@NonNull ConstraintLayout root,
      @NonNull GoodsShareMaterialTitleBinding titleLayout, @NonNull EditText editText,
      @NonNull ScrollView tvContainer, @NonNull VipImageView videoThumbPic) {
    this.root = root;
    this.titleLayout = titleLayout;
    this.editText = editText;
    this.tvContainer = tvContainer;
    this.videoThumbPic = videoThumbPic;
  }

  /**
   * Returns the ConstraintLayout field as a plain View, as the ViewBinding interface requires.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static GoodsShareVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsShareVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params; the
    // addView below does the actual attaching.
    View root = inflater.inflate(R.layout.holder_goods_share_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsShareVideoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step assigns id before its lookup and leaves the block on null, so afterwards id names
    // the view that was missing. For example, if title_layout and tv are found but tv_container is
    // not, the message names tv_container.
    missingId: {
      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested title view is wrapped by its own binding as soon as it is found, before the
      // later lookups run.
      GoodsShareMaterialTitleBinding binding_titleLayout = GoodsShareMaterialTitleBinding.bind(titleLayout);

      id = R.id.tv;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.tv_container;
      ScrollView tvContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvContainer == null) {
        break missingId;
      }

      id = R.id.video_thumb_pic;
      VipImageView videoThumbPic = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbPic == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new GoodsShareVideoBinding((ConstraintLayout) rootView, binding_titleLayout, editText,
          tvContainer, videoThumbPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  /**
   * Returns the same object as getRoot, but typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return root;
  }

}
