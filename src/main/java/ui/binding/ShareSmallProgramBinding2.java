/*
 * Gives typed access to the views of the small-program share fragment layout under a
 * RelativeLayout root, covering a scrolling content area, an input field, copy, save and share
 * actions, an image container and a few labels. Every path goes through bind: inflate creates the
 * layout detached and calls it, and callers holding an existing root can call it directly. bind
 * tries the twelve child ids in a fixed order. It builds the binding only when every one is found,
 * and otherwise throws an exception that names the first missing id.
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

public final class ShareSmallProgramBinding2 implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout shareSmallProgramContent;

  @NonNull
  public final ScrollView shareSmallProgramContentLayout;

  @NonNull
  public final TextView shareSmallProgramCopyText;

  @NonNull
  public final RelativeLayout shareSmallProgramEditTitle;

  @NonNull
  public final TextView shareSmallProgramGoodsName;

  @NonNull
  public final EditText shareSmallProgramInputText;

  @NonNull
  public final TextView shareSmallProgramSave;

  @NonNull
  public final TextView shareSmallProgramShare;

  @NonNull
  public final FrameLayout shareSmallProgramShareImageContainer;

  @NonNull
  public final LinearLayout shareSmallProgramShareLayout;

  @NonNull
  public final TextView tipPercent;

  @NonNull
  public final TextView title;

  public ShareSmallProgramBinding2(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout shareSmallProgramContent,
      @NonNull ScrollView shareSmallProgramContentLayout,
      @NonNull TextView shareSmallProgramCopyText,
      @NonNull RelativeLayout shareSmallProgramEditTitle,
      @NonNull TextView shareSmallProgramGoodsName, @NonNull EditText shareSmallProgramInputText,
      @NonNull TextView shareSmallProgramSave, @NonNull TextView shareSmallProgramShare,
      @NonNull FrameLayout shareSmallProgramShareImageContainer,
      @NonNull LinearLayout shareSmallProgramShareLayout, @NonNull TextView tipPercent,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.shareSmallProgramContent = shareSmallProgramContent;
    this.shareSmallProgramContentLayout = shareSmallProgramContentLayout;
    this.shareSmallProgramCopyText = shareSmallProgramCopyText;
    this.shareSmallProgramEditTitle = shareSmallProgramEditTitle;
    this.shareSmallProgramGoodsName = shareSmallProgramGoodsName;
    this.shareSmallProgramInputText = shareSmallProgramInputText;
    this.shareSmallProgramSave = shareSmallProgramSave;
    this.shareSmallProgramShare = shareSmallProgramShare;
    this.shareSmallProgramShareImageContainer = shareSmallProgramShareImageContainer;
    this.shareSmallProgramShareLayout = shareSmallProgramShareLayout;
    this.tipPercent = tipPercent;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareSmallProgramBinding2 inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form inflates with no parent, so the root's layout parameters are not
    // resolved against a container and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareSmallProgramBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot keeps parent only as a source of layout parameters. The
    // manual addView below runs only when attachToParent is true and needs parent to be non-null
    // then.
    View root = inflater.inflate(R.layout.fragment_share_create_small_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSmallProgramBinding2 bind(@NonNull View rootView) {
    int id;
    // The labeled block works as an early exit: each lookup first assigns id, and any null result
    // breaks out with id naming the view that could not be found.
    missingId: {
      id = R.id.share_small_program_content;
      // findChildViewById walks the root's children and their descendants but never matches the
      // root itself, and for a root that is not a ViewGroup it returns null at once.
      LinearLayout shareSmallProgramContent = ViewBindings.findChildViewById(rootView, id);
      if (shareSmallProgramContent == null) {
        break missingId;
      }

      id = R.id.share_small_program_content_layout;
      ScrollView shareSmallProgramContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareSmallProgramContentLayout == null) {
        break missingId;
      }

      id = R.id.share_small_program_copy_text;
      TextView shareSmallProgramCopyText = ViewBindings.findChildViewById(rootView, id);
      if (shareSmallProgramCopyText == null) {
        break missingId;
      }

      // This id names a RelativeLayout, not a text view, so the edit-title row is bound as a
      // container.
      id = R.id.share_small_program_edit_title;
      RelativeLayout shareSmallProgramEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareSmallProgramEditTitle == null) {
        break missingId;
      }

      id = R.id.share_small_program_goodsname;
      TextView shareSmallProgramGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (shareSmallProgramGoodsName == null) {
        break missingId;
      }

      // Because the EditText is bound once here, any text a user types stays in this same view for
      // the binding's lifetime.
      id = R.id.share_small_program_input_text;
      EditText shareSmallProgramInputText = ViewBindings.findChildViewById(rootView, id);
      if (shareSmallProgramInputText == null) {
        break missingId;
      }

      id = R.id.share_small_program_save;
      TextView shareSmallProgramSave = ViewBindings.findChildViewById(rootView, id);
      if (shareSmallProgramSave == null) {
        break missingId;
      }

      id = R.id.share_small_program_share;
      TextView shareSmallProgramShare = ViewBindings.findChildViewById(rootView, id);
      if (shareSmallProgramShare == null) {
        break missingId;
      }

      id = R.id.share_small_program_share_image_container;
      // The statement wraps only because of its length; it is an ordinary lookup like the others.
      FrameLayout shareSmallProgramShareImageContainer = ViewBindings.findChildViewById(rootView,
          id);
      if (shareSmallProgramShareImageContainer == null) {
        break missingId;
      }

      id = R.id.share_small_program_share_layout;
      LinearLayout shareSmallProgramShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareSmallProgramShareLayout == null) {
        break missingId;
      }

      id = R.id.tip_percent;
      TextView tipPercent = ViewBindings.findChildViewById(rootView, id);
      if (tipPercent == null) {
        break missingId;
      }

      // The lookup for the generic id title is scoped to this root, so other layouts that also use
      // title cannot be matched.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout; another root type throws
      // ClassCastException even when all twelve children exist.
      return new ShareSmallProgramBinding2((RelativeLayout) rootView, shareSmallProgramContent,
          shareSmallProgramContentLayout, shareSmallProgramCopyText, shareSmallProgramEditTitle,
          shareSmallProgramGoodsName, shareSmallProgramInputText, shareSmallProgramSave,
          shareSmallProgramShare, shareSmallProgramShareImageContainer,
          shareSmallProgramShareLayout, tipPercent, title);
    }
    // The message holds the full package:id/name form of the failing id. It comes from the stored
    // id, not from a view, because no view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
