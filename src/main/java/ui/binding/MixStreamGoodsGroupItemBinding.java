/*
 * Holds typed references to the views of mix_stream_goods_group_item_layout: two VipImageViews, a
 * LinearLayout holding the brand logo, and two text views. Both inflate overloads build the view
 * tree and pass its root to bind, which looks up each child by id and throws on the first one it
 * cannot find. bind can also be called directly on a tree inflated elsewhere. Every field is final
 * and set once in the constructor, so a binding stays tied to the one tree it was built from.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class MixStreamGoodsGroupItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final VipImageView brandLogo;

  @NonNull
  public final LinearLayout brandLogoLayout;

  @NonNull
  public final VipImageView logo;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView tipTxt;

  public MixStreamGoodsGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull VipImageView brandLogo, @NonNull LinearLayout brandLogoLayout,
      @NonNull VipImageView logo, @NonNull TextView priceTextView, @NonNull TextView tipTxt) {
    this.rootView = rootView;
    this.brandLogo = brandLogo;
    this.brandLogoLayout = brandLogoLayout;
    this.logo = logo;
    this.priceTextView = priceTextView;
    this.tipTxt = tipTxt;
  }

  /**
   * Returns the LinearLayout that bind cast rootView to. This is the top of the tree that every
   * other field lives in.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MixStreamGoodsGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MixStreamGoodsGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false stops the inflater
    // from attaching. Attaching is done by hand below so that bind receives the inflated root
    // rather than the parent, which means parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mix_stream_goods_group_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MixStreamGoodsGroupItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.brand_logo;
      VipImageView brandLogo = ViewBindings.findChildViewById(rootView, id);
      // The lookups run in field order, and the first null ends the block. For example, if
      // brand_logo and brand_logo_layout are found but logo is not, id still holds R.id.logo at
      // the break, so the exception names logo.
      if (brandLogo == null) {
        break missingId;
      }

      id = R.id.brand_logo_layout;
      LinearLayout brandLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (brandLogoLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      VipImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.price_textView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      id = R.id.tip_txt;
      TextView tipTxt = ViewBindings.findChildViewById(rootView, id);
      if (tipTxt == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new MixStreamGoodsGroupItemBinding((LinearLayout) rootView, brandLogo, brandLogoLayout,
          logo, priceTextView, tipTxt);
    }
    // Reached only through a break, so id is the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
