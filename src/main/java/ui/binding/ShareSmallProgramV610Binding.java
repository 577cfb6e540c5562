/*
 * Holds typed references to a share card layout with a ConstraintLayout root: a background image,
 * a button text, a container, three goods items and a poster view each wrapped in a nested
 * binding, a spacer and a tip text. inflate builds the tree from the layout resource and passes it
 * to bind. bind resolves the nine children by id in declaration order and binds each included view
 * right after finding it. A holder is returned only when every lookup succeeds.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class ShareSmallProgramV610Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VipImageView bgView;

  @NonNull
  public final TextView btnView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ShareSmallProgramGoodsItemBinding item1;

  @NonNull
  public final ShareSmallProgramGoodsItemBinding item2;

  @NonNull
  public final ShareSmallProgramGoodsItemBinding item3;

  @NonNull
  public final SharePosterDefaultBinding shareSmallProgramViewDefault;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView tip;

  public ShareSmallProgramV610Binding(@NonNull ConstraintLayout rootView,
      @NonNull VipImageView bgView, @NonNull TextView btnView, @NonNull LinearLayout container,
      @NonNull ShareSmallProgramGoodsItemBinding item1,
      @NonNull ShareSmallProgramGoodsItemBinding item2,
      @NonNull ShareSmallProgramGoodsItemBinding item3,
      @NonNull SharePosterDefaultBinding shareSmallProgramViewDefault, @NonNull Space space,
      @NonNull TextView tip) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.btnView = btnView;
    this.container = container;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.shareSmallProgramViewDefault = shareSmallProgramViewDefault;
    this.space = space;
    this.tip = tip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareSmallProgramV610Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareSmallProgramV610Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes layout params only; with attachToParent true the view is added by hand, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.share_small_program_v610_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSmallProgramV610Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Order is bg_view, btn_view, container, item1, item2, item3,
    // share_small_program_view_default, space, tip; a null breaks to the throw, so e.g. a missing
    // item2 stops before item3 is tried while item1's nested binding has already been built.
    missingId: {
      id = R.id.bg_view;
      VipImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.btn_view;
      TextView btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.item1;
      // Each goods item is fetched as a plain View and then bound with
      // ShareSmallProgramGoodsItemBinding, giving three separate holders of the same type for
      // item1, item2 and item3.
      View item1 = ViewBindings.findChildViewById(rootView, id);
      if (item1 == null) {
        break missingId;
      }
      // An exception thrown inside a nested bind leaves this method directly, bypassing the
      // missingId throw, so the error comes from that binding rather than from the throw below.
      ShareSmallProgramGoodsItemBinding binding_item1 = ShareSmallProgramGoodsItemBinding.bind(item1);

      id = R.id.item2;
      View item2 = ViewBindings.findChildViewById(rootView, id);
      if (item2 == null) {
        break missingId;
      }
      ShareSmallProgramGoodsItemBinding binding_item2 = ShareSmallProgramGoodsItemBinding.bind(item2);

      id = R.id.item3;
      View item3 = ViewBindings.findChildViewById(rootView, id);
      if (item3 == null) {
        break missingId;
      }
      ShareSmallProgramGoodsItemBinding binding_item3 = ShareSmallProgramGoodsItemBinding.bind(item3);

      id = R.id.share_small_program_view_default;
      View shareSmallProgramViewDefault = ViewBindings.findChildViewById(rootView, id);
      if (shareSmallProgramViewDefault == null) {
        break missingId;
      }
      // The poster view is wrapped in a SharePosterDefaultBinding, just as
      // ShareSmallProgramOldBinding does for the same id.
      SharePosterDefaultBinding binding_shareSmallProgramViewDefault = SharePosterDefaultBinding.bind(shareSmallProgramViewDefault);

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // Only here are all nine results available; the root cast requires a ConstraintLayout top
      // element, otherwise ClassCastException.
      return new ShareSmallProgramV610Binding((ConstraintLayout) rootView, bgView, btnView,
          container, binding_item1, binding_item2, binding_item3, binding_shareSmallProgramViewDefault, space,
          tip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
