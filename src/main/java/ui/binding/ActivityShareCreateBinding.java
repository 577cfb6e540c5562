/*
 * Holds typed references to the views of one inflated layout, so callers reach its children
 * through final fields instead of repeated id lookups. Both inflate overloads inflate the layout
 * and pass the root to bind. bind resolves each required child by id and returns a filled binding,
 * or throws an exception naming the first id it could not find. The constructor sets the fields
 * once and nothing changes them afterwards.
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

import com.synerel.viewpagerindicator.TabPageIndicator;
import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.base.ui.widget.IndexViewPager;
import com.jalsalia.vswxk.base.ui.widget.TitleBarView;

public final class ActivityShareCreateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind fills it by casting the root itself rather
   * than by looking up a child.
   */
  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TabPageIndicator tabPageIndicator;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final IndexViewPager viewPager;

  @NonNull
  public final TextView tipPercent;

  public ActivityShareCreateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull TabPageIndicator tabPageIndicator,
      @NonNull TitleBarView titleBar, @NonNull IndexViewPager viewPager,
      @NonNull TextView tipPercent) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.tabPageIndicator = tabPageIndicator;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
    this.tipPercent = tipPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built from it. Attaching is left
    // to the next step, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_share_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareCreateBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one breaks out with its id.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException, before any child is
      // checked.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.share_create_pageIndicator;
      TabPageIndicator tabPageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabPageIndicator == null) {
        break missingId;
      }

      id = R.id.share_create_titlebar;
      TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.share_create_viewPager;
      IndexViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.tip_percent;
      TextView tipPercent = ViewBindings.findChildViewById(rootView, id);
      if (tipPercent == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view.
      return new ActivityShareCreateBinding((LinearLayout) rootView, containerLayout,
          tabPageIndicator, titleBar, viewPager, tipPercent);
    }
    // Reached only through a break, with id still holding the lookup that failed. getResourceName
    // turns that int into the readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
