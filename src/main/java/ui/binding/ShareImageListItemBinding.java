/*
 * Binds the share_create_poster_image_list_item_layout tree: a LinearLayout root holding a
 * VipImageView, a selection ImageView and two plain views. The inflate overloads build the tree
 * and delegate to bind. bind finds the four children by id in order, stops at the first one absent
 * and throws an exception that names it. A binding is created only when all four were found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class ShareImageListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as a plain View, so only View members are reachable without a cast; the same holds for
   * imageListItemTopView.
   */
  @NonNull
  public final View imageListItemBottomView;

  @NonNull
  public final ImageView imageListItemImageSelect;

  @NonNull
  public final VipImageView imageListItemImageView;

  @NonNull
  public final View imageListItemTopView;

  public ShareImageListItemBinding(@NonNull LinearLayout rootView,
      @NonNull View imageListItemBottomView, @NonNull ImageView imageListItemImageSelect,
      @NonNull VipImageView imageListItemImageView, @NonNull View imageListItemTopView) {
    this.rootView = rootView;
    this.imageListItemBottomView = imageListItemBottomView;
    this.imageListItemImageSelect = imageListItemImageSelect;
    this.imageListItemImageView = imageListItemImageView;
    this.imageListItemTopView = imageListItemTopView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareImageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so it can build layout params. Attaching is done below so that
    // bind receives the item root, which means parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.share_create_poster_image_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareImageListItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.image_list_item_bottom_view;
      View imageListItemBottomView = ViewBindings.findChildViewById(rootView, id);
      // Each null check breaks out of the labeled block and skips the constructor, and id keeps
      // the value of the failed lookup. For example, it is R.id.image_list_item_image_select when
      // only the bottom view was found.
      if (imageListItemBottomView == null) {
        break missingId;
      }

      id = R.id.image_list_item_image_select;
      ImageView imageListItemImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (imageListItemImageSelect == null) {
        break missingId;
      }

      id = R.id.image_list_item_image_view;
      VipImageView imageListItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (imageListItemImageView == null) {
        break missingId;
      }

      id = R.id.image_list_item_top_view;
      View imageListItemTopView = ViewBindings.findChildViewById(rootView, id);
      if (imageListItemTopView == null) {
        break missingId;
      }

      // The cast to LinearLayout means bind accepts only a root of that type.
      return new ShareImageListItemBinding((LinearLayout) rootView, imageListItemBottomView,
          imageListItemImageSelect, imageListItemImageView, imageListItemTopView);
    }
    // Reached only through a break; id names the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
