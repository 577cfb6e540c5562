/*
 * Binds the goods item layout, which has a ConstraintLayout root, an image logo, a text view and a
 * rank icon. inflate feeds the new root into bind, which looks up three children by id and reuses
 * the root for layoutContainer. If any lookup fails, bind throws with the name of the first
 * missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class ShareSmallProgramGoodsItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VipImageView logo;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView topRankIcon;

  public ShareSmallProgramGoodsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull VipImageView logo, @NonNull ConstraintLayout layoutContainer,
      @NonNull TextView textView, @NonNull ImageView topRankIcon) {
    this.rootView = rootView;
    this.logo = logo;
    this.layoutContainer = layoutContainer;
    this.textView = textView;
    this.topRankIcon = topRankIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareSmallProgramGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareSmallProgramGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view equal to the item root; attaching through
    // addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.share_small_program_goods_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSmallProgramGoodsItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.logo;
      VipImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The root doubles as the layout container, so layoutContainer and rootView are the same
      // object. A root that is not a ConstraintLayout throws ClassCastException here rather than
      // the missing-view exception.
      ConstraintLayout layoutContainer = (ConstraintLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.top_rank_icon;
      ImageView topRankIcon = ViewBindings.findChildViewById(rootView, id);
      if (topRankIcon == null) {
        break missingId;
      }

      // Reached only after logo, textView and topRankIcon have all resolved, which matches the
      // NonNull contract of the constructor.
      return new ShareSmallProgramGoodsItemBinding((ConstraintLayout) rootView, logo,
          layoutContainer, textView, topRankIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
