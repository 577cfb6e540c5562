/*
 * Gives typed access to the views of the goods_share_material_title_layout layout: a LinearLayout
 * root with a copy text, a VipImageView icon, a selected button, a FrameLayout container and a
 * title. Both inflate overloads create the hierarchy and hand its root to bind. bind resolves the
 * five descendants by id in a fixed order and fails on the first one that is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class GoodsShareMaterialTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final VipImageView icon;

  @NonNull
  public final TextView selectedBtn;

  @NonNull
  public final FrameLayout selectedBtnContainer;

  @NonNull
  public final TextView title;

  public GoodsShareMaterialTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView copyText, @NonNull VipImageView icon, @NonNull TextView selectedBtn,
      @NonNull FrameLayout selectedBtnContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.copyText = copyText;
    this.icon = icon;
    this.selectedBtn = selectedBtn;
    this.selectedBtnContainer = selectedBtnContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsShareMaterialTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsShareMaterialTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the root itself because attach is false; attaching happens below, so bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.goods_share_material_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsShareMaterialTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookup order is copy_text, icon, selected_btn, selected_btn_container, title; if both icon
    // and title are absent, only icon is reported because the block exits at the first miss.
    missingId: {
      id = R.id.copy_text;
      TextView copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.icon;
      VipImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.selected_btn;
      TextView selectedBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectedBtn == null) {
        break missingId;
      }

      // findChildViewById searches below each direct child of rootView, so nested views are found
      // as well as top-level ones.
      id = R.id.selected_btn_container;
      FrameLayout selectedBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectedBtnContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to LinearLayout makes a root of any other type fail with ClassCastException.
      return new GoodsShareMaterialTitleBinding((LinearLayout) rootView, copyText, icon, selectedBtn,
          selectedBtnContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
