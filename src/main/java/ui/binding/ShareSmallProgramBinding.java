/*
 * Gives typed access to the views of fragment_new_share_create_small_program. Its RelativeLayout
 * root holds a heading, a ScrollView content area with its LinearLayout content, copy, save and
 * share text views, an edit container and title, a goodsname text view, a text input and two
 * included layouts. bind resolves twelve ids in field order and stops at the first one absent, so
 * a returned binding has every field set. Each included view is passed to its own binding class's
 * bind, and the fields hold those nested bindings rather than the raw views. Both inflate
 * overloads end in bind.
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

public final class ShareSmallProgramBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView headText;

  @NonNull
  public final LinearLayout shareSmallProgramContent;

  /**
   * A plain ScrollView, unlike the NestedScrollView that SharePosterFragmentBinding uses for its
   * content area.
   */
  @NonNull
  public final ScrollView shareSmallProgramContentLayout;

  @NonNull
  public final TextView shareSmallProgramCopyText;

  @NonNull
  public final LinearLayout shareSmallProgramEditContainer;

  @NonNull
  public final FrameLayout shareSmallProgramEditTitle;

  @NonNull
  public final TextView shareSmallProgramGoodsname;

  @NonNull
  public final EditText shareSmallProgramInputText;

  /**
   * Holds the nested binding made from the view with id share_small_program_old, not the view
   * itself.
   */
  @NonNull
  public final ShareSmallProgramOldBinding shareSmallProgramOld;

  @NonNull
  public final TextView shareSmallProgramSave;

  @NonNull
  public final TextView shareSmallProgramShare;

  /**
   * Holds the nested binding built from the view with id share_small_program_v610, not the view
   * itself.
   */
  @NonNull
  public final ShareSmallProgramV610Binding shareSmallProgramV610;

  public ShareSmallProgramBinding(@NonNull RelativeLayout rootView, @NonNull TextView headText,
      @NonNull LinearLayout shareSmallProgramContent,
      @NonNull ScrollView shareSmallProgramContentLayout,
      @NonNull TextView shareSmallProgramCopyText,
      @NonNull LinearLayout shareSmallProgramEditContainer,
      @NonNull FrameLayout shareSmallProgramEditTitle,
      @NonNull TextView shareSmallProgramGoodsname, @NonNull EditText shareSmallProgramInputText,
      @NonNull ShareSmallProgramOldBinding shareSmallProgramOld,
      @NonNull TextView shareSmallProgramSave, @NonNull TextView shareSmallProgramShare,
      @NonNull ShareSmallProgramV610Binding shareSmallProgramV610) {
    this.rootView = rootView;
    this.headText = headText;
    this.shareSmallProgramContent = shareSmallProgramContent;
    this.shareSmallProgramContentLayout = shareSmallProgramContentLayout;
    this.shareSmallProgramCopyText = shareSmallProgramCopyText;
    this.shareSmallProgramEditContainer = shareSmallProgramEditContainer;
    this.shareSmallProgramEditTitle = shareSmallProgramEditTitle;
    this.shareSmallProgramGoodsname = shareSmallProgramGoodsname;
    this.shareSmallProgramInputText = shareSmallProgramInputText;
    this.shareSmallProgramOld = shareSmallProgramOld;
    this.shareSmallProgramSave = shareSmallProgramSave;
    this.shareSmallProgramShare = shareSmallProgramShare;
    this.shareSmallProgramV610 = shareSmallProgramV610;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareSmallProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareSmallProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root. When attachToParent is
    // true, the root is added to parent by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_new_share_create_small_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSmallProgramBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      // Each null result breaks out of the labeled block before any later lookup runs. This leaves
      // id set to the missing view's id for the message built after the block.
      if (headText == null) {
        break missingId;
      }

      id = R.id.share_small_program_content;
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

      id = R.id.share_small_program_edit_container;
      LinearLayout shareSmallProgramEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareSmallProgramEditContainer == null) {
        break missingId;
      }

      id = R.id.share_small_program_edit_title;
      FrameLayout shareSmallProgramEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareSmallProgramEditTitle == null) {
        break missingId;
      }

      id = R.id.share_small_program_goodsname;
      TextView shareSmallProgramGoodsname = ViewBindings.findChildViewById(rootView, id);
      if (shareSmallProgramGoodsname == null) {
        break missingId;
      }

      id = R.id.share_small_program_input_text;
      EditText shareSmallProgramInputText = ViewBindings.findChildViewById(rootView, id);
      if (shareSmallProgramInputText == null) {
        break missingId;
      }

      id = R.id.share_small_program_old;
      // Taken as a plain View; handling its concrete type is left to
      // ShareSmallProgramOldBinding.bind.
      View shareSmallProgramOld = ViewBindings.findChildViewById(rootView, id);
      if (shareSmallProgramOld == null) {
        break missingId;
      }
      // Called as soon as the included view is found, before the save, share and v610 lookups.
      // Anything this call throws propagates as is, not through the missing-id message.
      ShareSmallProgramOldBinding binding_shareSmallProgramOld = ShareSmallProgramOldBinding.bind(shareSmallProgramOld);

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

      id = R.id.share_small_program_v610;
      View shareSmallProgramV610 = ViewBindings.findChildViewById(rootView, id);
      if (shareSmallProgramV610 == null) {
        break missingId;
      }
      // Bound last, just before the constructor call, so every plain child lookup has already
      // succeeded by the time this nested bind runs.
      ShareSmallProgramV610Binding binding_shareSmallProgramV610 = ShareSmallProgramV610Binding.bind(shareSmallProgramV610);

      // The cast requires a RelativeLayout root. The constructor receives the two nested bindings
      // in place of the included views.
      return new ShareSmallProgramBinding((RelativeLayout) rootView, headText,
          shareSmallProgramContent, shareSmallProgramContentLayout, shareSmallProgramCopyText,
          shareSmallProgramEditContainer, shareSmallProgramEditTitle, shareSmallProgramGoodsname,
          shareSmallProgramInputText, binding_shareSmallProgramOld, shareSmallProgramSave,
          shareSmallProgramShare, binding_shareSmallProgramV610);
    }
    // id here is the last id assigned, which is the one whose lookup returned null. For example, a
    // layout that has every earlier view but lacks share_small_program_save yields a message
    // naming share_small_program_save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
