/*
 * Gives typed access to the fragment_new_share_link_layout layout, a RelativeLayout root with ten
 * required descendants. These are header and description texts, a product VipImageView, a
 * ScrollView, copy and share text views, an edit container and title, an EditText input and a top
 * LinearLayout. Both inflate overloads create the hierarchy and pass its root to bind. bind looks
 * up each descendant by id in declaration order and builds the instance only when all are found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class ShareLinkBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView headText;

  /**
   * Filled from the view with id pro_img; the field name differs from the id.
   */
  @NonNull
  public final VipImageView proImage;

  @NonNull
  public final TextView shareDescript;

  /**
   * Filled from the view with id share_link_content_layout, a ScrollView.
   */
  @NonNull
  public final ScrollView shareLinkContent;

  @NonNull
  public final TextView shareLinkCopyText;

  @NonNull
  public final LinearLayout shareLinkEditContainer;

  @NonNull
  public final FrameLayout shareLinkEditTitle;

  /**
   * The only field of the binding typed as EditText.
   */
  @NonNull
  public final EditText shareLinkInputText;

  @NonNull
  public final TextView shareLinkShare;

  @NonNull
  public final LinearLayout topView;

  public ShareLinkBinding(@NonNull RelativeLayout rootView, @NonNull TextView headText,
      @NonNull VipImageView proImage, @NonNull TextView shareDescript,
      @NonNull ScrollView shareLinkContent, @NonNull TextView shareLinkCopyText,
      @NonNull LinearLayout shareLinkEditContainer, @NonNull FrameLayout shareLinkEditTitle,
      @NonNull EditText shareLinkInputText, @NonNull TextView shareLinkShare,
      @NonNull LinearLayout topView) {
    this.rootView = rootView;
    this.headText = headText;
    this.proImage = proImage;
    this.shareDescript = shareDescript;
    this.shareLinkContent = shareLinkContent;
    this.shareLinkCopyText = shareLinkCopyText;
    this.shareLinkEditContainer = shareLinkEditContainer;
    this.shareLinkEditTitle = shareLinkEditTitle;
    this.shareLinkInputText = shareLinkInputText;
    this.shareLinkShare = shareLinkShare;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the RelativeLayout root rather than the parent; the
    // parent, when present, still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_new_share_link_layout, parent, false);
    // Passing true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareLinkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Ten lookups run in order: head_text, pro_img, share_descript, share_link_content_layout,
    // share_link_copy_text, share_link_edit_container, share_link_edit_title,
    // share_link_input_text, share_link_share, top_view; the first absent one ends the block with
    // its id kept in id.
    missingId: {
      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      id = R.id.pro_img;
      VipImageView proImage = ViewBindings.findChildViewById(rootView, id);
      if (proImage == null) {
        break missingId;
      }

      id = R.id.share_descript;
      TextView shareDescript = ViewBindings.findChildViewById(rootView, id);
      if (shareDescript == null) {
        break missingId;
      }

      id = R.id.share_link_content_layout;
      ScrollView shareLinkContent = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkContent == null) {
        break missingId;
      }

      id = R.id.share_link_copy_text;
      TextView shareLinkCopyText = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkCopyText == null) {
        break missingId;
      }

      id = R.id.share_link_edit_container;
      LinearLayout shareLinkEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkEditContainer == null) {
        break missingId;
      }

      id = R.id.share_link_edit_title;
      FrameLayout shareLinkEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkEditTitle == null) {
        break missingId;
      }

      id = R.id.share_link_input_text;
      // The generic result is cast on assignment, so a view with this id that is not an EditText
      // fails with ClassCastException.
      EditText shareLinkInputText = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkInputText == null) {
        break missingId;
      }

      id = R.id.share_link_share;
      TextView shareLinkShare = ViewBindings.findChildViewById(rootView, id);
      if (shareLinkShare == null) {
        break missingId;
      }

      id = R.id.top_view;
      LinearLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; the arguments follow the constructor's parameter
      // order exactly.
      return new ShareLinkBinding((RelativeLayout) rootView, headText, proImage, shareDescript,
          shareLinkContent, shareLinkCopyText, shareLinkEditContainer, shareLinkEditTitle,
          shareLinkInputText, shareLinkShare, topView);
    }
    // Example: if only top_view is absent, the nine earlier checks pass and the message names
    // top_view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
