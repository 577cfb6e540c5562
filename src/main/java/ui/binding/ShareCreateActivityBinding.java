/*
 * Holds the views of the share-create screen layout, one of them wrapped in a nested empty-view
 * binding, behind a RelativeLayout root. inflate builds the layout and hands its root to bind, and
 * bind alone can also wrap a root that already exists. A single pass of id lookups fills all ten
 * fields in order. The first child that cannot be found stops construction with an exception that
 * names it, so every field of a returned binding is non-null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.base.ui.widget.IndexViewPager;
import com.jalsalia.vswxk.base.ui.widget.TitleBarView;

public final class ShareCreateActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final TextView headText;

  @NonNull
  public final RecyclerView rvCoupon;

  @NonNull
  public final EmptyViewBinding shareCreateDefaultLayout;

  @NonNull
  public final TabLayout shareCreateTabLayout;

  @NonNull
  public final TitleBarView shareCreateTitleBar;

  @NonNull
  public final IndexViewPager shareCreateViewPager;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout virLayout;

  public ShareCreateActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomLayout, @NonNull TextView headText, @NonNull RecyclerView rvCoupon,
      @NonNull EmptyViewBinding shareCreateDefaultLayout,
      @NonNull TabLayout shareCreateTabLayout,
      @NonNull TitleBarView shareCreateTitleBar, @NonNull IndexViewPager shareCreateViewPager,
      @NonNull LinearLayout topLayout, @NonNull LinearLayout virLayout) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.headText = headText;
    this.rvCoupon = rvCoupon;
    this.shareCreateDefaultLayout = shareCreateDefaultLayout;
    this.shareCreateTabLayout = shareCreateTabLayout;
    this.shareCreateTitleBar = shareCreateTitleBar;
    this.shareCreateViewPager = shareCreateViewPager;
    this.topLayout = topLayout;
    this.virLayout = virLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareCreateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without a container, so its layout_ attributes are not
    // resolved against one and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCreateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so parent is used only for layout parameters. When
    // attachToParent is true the root is added by hand, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_new_share_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCreateActivityBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup being tried, so breaking out of this block reports the
    // first view that is missing, in the order written below.
    missingId: {
      id = R.id.bottom_layout;
      // findChildViewById looks through the root's children and their descendants, not the root
      // itself, and returns null for a root that is not a ViewGroup.
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      id = R.id.rv_coupon;
      RecyclerView rvCoupon = ViewBindings.findChildViewById(rootView, id);
      if (rvCoupon == null) {
        break missingId;
      }

      id = R.id.share_create_default_layout;
      // Found as a plain View because it is only handed on to EmptyViewBinding.bind as
      // that binding's root.
      View shareCreateDefaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareCreateDefaultLayout == null) {
        break missingId;
      }
      // The nested binding is built from the found view before the remaining lookups run. It is
      // created even if a later lookup then fails.
      EmptyViewBinding binding_shareCreateDefaultLayout =
          EmptyViewBinding.bind(shareCreateDefaultLayout);

      id = R.id.share_create_tab_layout;
      TabLayout shareCreateTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareCreateTabLayout == null) {
        break missingId;
      }

      id = R.id.share_create_titlebar;
      TitleBarView shareCreateTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (shareCreateTitleBar == null) {
        break missingId;
      }

      // The id uses the mixed-case name share_create_viewPager, which must match the layout
      // exactly.
      id = R.id.share_create_viewPager;
      IndexViewPager shareCreateViewPager = ViewBindings.findChildViewById(rootView, id);
      if (shareCreateViewPager == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.vir_layout;
      LinearLayout virLayout = ViewBindings.findChildViewById(rootView, id);
      if (virLayout == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the layout's root to be that type; any other root type
      // throws ClassCastException here.
      return new ShareCreateActivityBinding((RelativeLayout) rootView, bottomLayout, headText,
          rvCoupon, binding_shareCreateDefaultLayout, shareCreateTabLayout, shareCreateTitleBar,
          shareCreateViewPager, topLayout, virLayout);
    }
    // getResourceName gives the full package:id/name form, so the message identifies the missing
    // view precisely. The exception type stays NullPointerException even though nothing here is
    // dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
