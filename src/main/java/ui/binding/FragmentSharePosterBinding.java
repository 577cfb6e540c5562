/*
 * Wraps an inflated layout with a FrameLayout root and exposes nine of its descendants, including
 * an EditText, a RecyclerView and a ViewPager, as typed final fields. inflate builds the view tree
 * from the layout resource and passes the root to bind. bind either resolves all nine ids or
 * throws, so a returned binding never holds a null field. The binding only keeps references: it
 * configures none of the views and holds no other state.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.synerel.wxk.sdk.adssdk.R;

public final class FragmentSharePosterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout copyTextLayout;

  @NonNull
  public final TextView posterDownload;

  @NonNull
  public final LinearLayout posterEditContainer;

  @NonNull
  public final RelativeLayout posterEditTitle;

  @NonNull
  public final RecyclerView posterImageList;

  @NonNull
  public final EditText posterInputText;

  @NonNull
  public final TextView posterShare;

  @NonNull
  public final LinearLayout posterShareLayout;

  @NonNull
  public final ViewPager posterViewpager;

  /**
   * Stores the references without checking them, so code that calls this directly instead of bind
   * must pass views that really come from this layout.
   */
  public FragmentSharePosterBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout copyTextLayout, @NonNull TextView posterDownload,
      @NonNull LinearLayout posterEditContainer, @NonNull RelativeLayout posterEditTitle,
      @NonNull RecyclerView posterImageList, @NonNull EditText posterInputText,
      @NonNull TextView posterShare, @NonNull LinearLayout posterShareLayout,
      @NonNull ViewPager posterViewpager) {
    this.rootView = rootView;
    this.copyTextLayout = copyTextLayout;
    this.posterDownload = posterDownload;
    this.posterEditContainer = posterEditContainer;
    this.posterEditTitle = posterEditTitle;
    this.posterImageList = posterImageList;
    this.posterInputText = posterInputText;
    this.posterShare = posterShare;
    this.posterShareLayout = posterShareLayout;
    this.posterViewpager = posterViewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharePosterBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes no parent, so the root is inflated without a parent's layout
    // params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSharePosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards gives the same result as attaching during
    // inflation, but it means the parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_share_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing child still throws after the
    // root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSharePosterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing one breaks out with its id.
    int id;
    // The lookups run in field order, so when several children are missing only the earliest one
    // is reported. For example, if both the copy-text and share-layout views are absent, the
    // message names share_create_poster_copy_text.
    missingId: {
      id = R.id.share_create_poster_copy_text;
      LinearLayout copyTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (copyTextLayout == null) {
        break missingId;
      }

      id = R.id.share_create_poster_download;
      TextView posterDownload = ViewBindings.findChildViewById(rootView, id);
      if (posterDownload == null) {
        break missingId;
      }

      id = R.id.share_create_poster_edit_container;
      LinearLayout posterEditContainer = ViewBindings.findChildViewById(rootView, id);
      if (posterEditContainer == null) {
        break missingId;
      }

      id = R.id.share_create_poster_edit_title;
      RelativeLayout posterEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (posterEditTitle == null) {
        break missingId;
      }

      id = R.id.share_create_poster_image_list;
      // Only the RecyclerView instance is bound here. Its adapter and layout manager are left for
      // the caller to set.
      RecyclerView posterImageList = ViewBindings.findChildViewById(rootView, id);
      if (posterImageList == null) {
        break missingId;
      }

      id = R.id.share_create_poster_input_text;
      EditText posterInputText = ViewBindings.findChildViewById(rootView, id);
      if (posterInputText == null) {
        break missingId;
      }

      id = R.id.share_create_poster_share;
      TextView posterShare = ViewBindings.findChildViewById(rootView, id);
      if (posterShare == null) {
        break missingId;
      }

      id = R.id.share_create_poster_share_layout;
      LinearLayout posterShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (posterShareLayout == null) {
        break missingId;
      }

      id = R.id.share_create_poster_viewpager;
      ViewPager posterViewpager = ViewBindings.findChildViewById(rootView, id);
      if (posterViewpager == null) {
        break missingId;
      }

      // The FrameLayout cast comes only after all nine lookups pass, so a root of another type
      // throws ClassCastException rather than a missing-view error.
      return new FragmentSharePosterBinding((FrameLayout) rootView, copyTextLayout, posterDownload,
          posterEditContainer, posterEditTitle, posterImageList, posterInputText, posterShare,
          posterShareLayout, posterViewpager);
    }
    // id is the value last assigned before the break, which is always the id that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
