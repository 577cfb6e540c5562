/*
 * Gives typed access to fourteen descendants of an inflated layout whose root is a
 * ConstraintLayout. inflate builds the tree from the layout resource and hands the root to bind.
 * bind searches below the root for each id in field order and stops at the first one it cannot
 * find, then reports that id's resource name in a NullPointerException. A returned binding
 * therefore has every field set. Nothing beyond these final references is kept, and the binding
 * does not drive any of the views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.base.ui.widget.expandable.expand_view.ExpandableTextViewV2;

public final class ImageSlideViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout allPointContainer;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Typed as the custom expandable view. expandCollapse and expandableText are bound as separate
   * fields from their own ids, not read out of this view.
   */
  @NonNull
  public final ExpandableTextViewV2 commentLayout;

  @NonNull
  public final TextView expandCollapse;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final RecyclerView imgRv;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final ImageView loadView;

  @NonNull
  public final TextView okBtn;

  /**
   * Declared as a CheckBox, so the view under radio_btn must be a CheckBox or a subclass. A plain
   * RadioButton would fail the cast in bind.
   */
  @NonNull
  public final CheckBox radioBtn;

  @NonNull
  public final TextView saveImgText;

  @NonNull
  public final ImageView shoppingCar;

  @NonNull
  public final RelativeLayout titlebar;

  /**
   * Stores the fifteen references as given and performs no checks.
   */
  public ImageSlideViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout allPointContainer, @NonNull ImageView backIcon,
      @NonNull LinearLayout bottomLayout, @NonNull ExpandableTextViewV2 commentLayout,
      @NonNull TextView expandCollapse, @NonNull TextView expandableText,
      @NonNull RecyclerView imgRv, @NonNull TextView indicator, @NonNull ImageView loadView,
      @NonNull TextView okBtn, @NonNull CheckBox radioBtn, @NonNull TextView saveImgText,
      @NonNull ImageView shoppingCar, @NonNull RelativeLayout titlebar) {
    this.rootView = rootView;
    this.allPointContainer = allPointContainer;
    this.backIcon = backIcon;
    this.bottomLayout = bottomLayout;
    this.commentLayout = commentLayout;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.imgRv = imgRv;
    this.indicator = indicator;
    this.loadView = loadView;
    this.okBtn = okBtn;
    this.radioBtn = radioBtn;
    this.saveImgText = saveImgText;
    this.shoppingCar = shoppingCar;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSlideViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so its layout params are not derived
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageSlideViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand on the next line rather than by the inflater, so true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.image_slide_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSlideViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one breaks out with its id.
    int id;
    // findChildViewById scans the root's subtree but not the root itself, so every id here must
    // belong to a descendant. A root that is not a ViewGroup makes the first lookup return null
    // and throws for all_point_container.
    missingId: {
      id = R.id.all_point_container;
      LinearLayout allPointContainer = ViewBindings.findChildViewById(rootView, id);
      if (allPointContainer == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.comment_layout;
      // The generic result is cast to the declared type at this assignment, so a view with this id
      // but another class throws ClassCastException rather than taking the missing-view path.
      ExpandableTextViewV2 commentLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentLayout == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      TextView expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.img_rv;
      RecyclerView imgRv = ViewBindings.findChildViewById(rootView, id);
      if (imgRv == null) {
        break missingId;
      }

      id = R.id.indicator;
      TextView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.load_view;
      ImageView loadView = ViewBindings.findChildViewById(rootView, id);
      if (loadView == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.radio_btn;
      CheckBox radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      id = R.id.save_img_text;
      TextView saveImgText = ViewBindings.findChildViewById(rootView, id);
      if (saveImgText == null) {
        break missingId;
      }

      id = R.id.shopping_car;
      ImageView shoppingCar = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCar == null) {
        break missingId;
      }

      // Looks up R.id.titlbar exactly as that resource id is spelled. Renaming the field does not
      // change which id must exist in the layout.
      id = R.id.titlbar;
      RelativeLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all fourteen children are found.
      return new ImageSlideViewBinding((ConstraintLayout) rootView, allPointContainer, backIcon,
          bottomLayout, commentLayout, expandCollapse, expandableText, imgRv, indicator, loadView,
          okBtn, radioBtn, saveImgText, shoppingCar, titlebar);
    }
    // The message carries the resource name of the id that failed, for example the name of img_rv
    // if only the RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
