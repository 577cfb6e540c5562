/*
 * Gives typed access to the share-poster screen layout. The root is a RelativeLayout holding an
 * image container, copy and download texts, an edit title bar, an image RecyclerView, an editable
 * text field, a share button with its layout, and a percent tip text. inflate creates the view
 * tree and passes its root to bind, and bind is also the entry point for a root built elsewhere.
 * bind resolves the nine children in declaration order and stops at the first one that is absent,
 * so a binding is returned only when all nine were found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;

public final class FragmentShareCreatePosterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView shareCreatePosterContainer;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final TextView download;

  @NonNull
  public final RelativeLayout editTitle;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final Button share;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final TextView tipPercent;

  /**
   * Assigns the views as given without any lookup or null check; callers who use this constructor
   * directly must supply matching views themselves.
   */
  public FragmentShareCreatePosterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView shareCreatePosterContainer, @NonNull TextView copyText,
      @NonNull TextView download, @NonNull RelativeLayout editTitle,
      @NonNull RecyclerView imageList, @NonNull EditText inputText, @NonNull Button share,
      @NonNull LinearLayout shareLayout, @NonNull TextView tipPercent) {
    this.rootView = rootView;
    this.shareCreatePosterContainer = shareCreatePosterContainer;
    this.copyText = copyText;
    this.download = download;
    this.editTitle = editTitle;
    this.imageList = imageList;
    this.inputText = inputText;
    this.share = share;
    this.shareLayout = shareLayout;
    this.tipPercent = tipPercent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareCreatePosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so any layout_ attributes on the root have no
    // parent to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareCreatePosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false even when a parent is given; the parent is used only to generate
    // the root's layout params, and attaching is handled by the next step.
    View root = inflater.inflate(R.layout.fragment_share_create_poster, parent, false);
    // attachToParent true with a null parent makes the addView call below throw, so the two
    // arguments must be given together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareCreatePosterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Lookups run top to bottom and the first null breaks out with id naming that view. For
    // example, if the container, copy text and download are present but the edit title is missing,
    // id is R.id.share_create_poster_edit_title when control reaches the throw, and none of the
    // later views are looked up.
    missingId: {
      id = R.id.share_create_poster_container;
      ImageView shareCreatePosterContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareCreatePosterContainer == null) {
        break missingId;
      }

      id = R.id.share_create_poster_copy_text;
      TextView copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      id = R.id.share_create_poster_download;
      TextView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.share_create_poster_edit_title;
      RelativeLayout editTitle = ViewBindings.findChildViewById(rootView, id);
      if (editTitle == null) {
        break missingId;
      }

      id = R.id.share_create_poster_image_list;
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.share_create_poster_input_text;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.share_create_poster_share;
      Button share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_create_poster_share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.tip_percent;
      TextView tipPercent = ViewBindings.findChildViewById(rootView, id);
      if (tipPercent == null) {
        break missingId;
      }

      // This point is reached only after all nine lookups succeed. The cast requires the layout's
      // root element to be a RelativeLayout.
      return new FragmentShareCreatePosterBinding((RelativeLayout) rootView,
          shareCreatePosterContainer, copyText, download, editTitle, imageList, inputText, share,
          shareLayout, tipPercent);
    }
    // getResourceName expects id to exist in the resources; it is always one of the R.id values
    // set inside the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
