/*
 * Holds typed references to a title layout: a RelativeLayout root, also exposed as rlTitle, and
 * one text view. inflate builds the tree from the layout resource and passes it to bind, which
 * needs only one lookup.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;

public final class GoodsDetailTitleBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView goodDetailTitle;

  @NonNull
  public final RelativeLayout rlTitle;

  public GoodsDetailTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView goodDetailTitle, @NonNull RelativeLayout rlTitle) {
    this.rootView = rootView;
    this.goodDetailTitle = goodDetailTitle;
    this.rlTitle = rlTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching when attachToParent is true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.goods_detail_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsDetailTitleBinding bind(@NonNull View rootView) {
    int id = R.id.good_detail_title;
    TextView goodDetailTitle = ViewBindings.findChildViewById(rootView, id);
    // With a single child to find, the check throws directly instead of using a labeled block; the
    // message carries the resource name of good_detail_title.
    if (goodDetailTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // No lookup for rlTitle: it is the root cast to RelativeLayout, so both fields hold the same
    // view.
    RelativeLayout rlTitle = (RelativeLayout) rootView;

    return new GoodsDetailTitleBinding((RelativeLayout) rootView, goodDetailTitle, rlTitle);
  }
}
