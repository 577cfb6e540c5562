/*
 * Wraps one inflated share-material holder layout and exposes its required child views, including
 * a nested title binding, as final fields. Both inflate overloads end in bind, and bind can also
 * be called on a root that already exists. bind looks up every child by id in a fixed order and
 * either builds the holder or throws, so a returned holder never has a null field. Fields are set
 * once in the constructor and never reassigned.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.base.ui.widget.XFlowLayout;

public final class GoodsShareMaterialHolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final XFlowLayout materialImgContainer;

  @NonNull
  public final TextView sellingPoint;

  @NonNull
  public final LinearLayout sellingPointContainer;

  @NonNull
  public final GoodsShareMaterialTitleBinding titleLayout;

  @NonNull
  public final EditText text;

  @NonNull
  public final ScrollView tvContainer;

  public GoodsShareMaterialHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull XFlowLayout materialImgContainer, @NonNull TextView sellingPoint,
      @NonNull LinearLayout sellingPointContainer,
      @NonNull GoodsShareMaterialTitleBinding titleLayout, @NonNull EditText text,
      @NonNull ScrollView tvContainer) {
    this.rootView = rootView;
    this.materialImgContainer = materialImgContainer;
    this.sellingPoint = sellingPoint;
    this.sellingPointContainer = sellingPointContainer;
    this.titleLayout = titleLayout;
    this.text = text;
    this.tvContainer = tvContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsShareMaterialHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoodsShareMaterialHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply only layout parameters, and attaching
    // is done by hand below. Passing attachToParent true with a null parent therefore fails at
    // addView.
    View root = inflater.inflate(R.layout.holder_goods_share_material_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoodsShareMaterialHolderBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this labeled block leaves id
    // naming the first missing view in lookup order. The code after the block turns that id into
    // the error message.
    missingId: {
      id = R.id.material_img_container;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself, and it returns null when the root is not a ViewGroup, which makes this first
      // lookup fail.
      XFlowLayout materialImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (materialImgContainer == null) {
        break missingId;
      }

      id = R.id.sellingPoint;
      TextView sellingPoint = ViewBindings.findChildViewById(rootView, id);
      if (sellingPoint == null) {
        break missingId;
      }

      id = R.id.selling_point_container;
      LinearLayout sellingPointContainer = ViewBindings.findChildViewById(rootView, id);
      if (sellingPointContainer == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The title view found above becomes the root of its own binding, and that binding is built
      // before the remaining lookups run.
      GoodsShareMaterialTitleBinding binding_titleLayout = GoodsShareMaterialTitleBinding.bind(titleLayout);

      id = R.id.tv;
      // The EditText is stored in the field text but found under R.id.tv, so renaming either the
      // id or the field needs care here.
      EditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tv_container;
      ScrollView tvContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of another type throws
      // ClassCastException even after every child was found.
      return new GoodsShareMaterialHolderBinding((ConstraintLayout) rootView, materialImgContainer,
          sellingPoint, sellingPointContainer, binding_titleLayout, text, tvContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
