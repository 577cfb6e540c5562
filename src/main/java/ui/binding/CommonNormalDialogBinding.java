/*
 * Holds typed references to a dialog layout: a LinearLayout root with a title text, a content
 * text, three button text views and two LinearLayout rows. inflate builds the tree from the layout
 * resource and hands it to bind. bind resolves the seven children by id in a fixed order and
 * either returns a holder with every field set or throws at the first missing id.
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

public final class CommonNormalDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView commonNormalContent;

  @NonNull
  public final TextView commonNormalTitle;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final LinearLayout oneButtonLayout;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final LinearLayout twoButtonLayout;

  public CommonNormalDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commonNormalContent, @NonNull TextView commonNormalTitle,
      @NonNull TextView leftButton, @NonNull LinearLayout oneButtonLayout,
      @NonNull TextView rightButton, @NonNull TextView submitButton,
      @NonNull LinearLayout twoButtonLayout) {
    this.rootView = rootView;
    this.commonNormalContent = commonNormalContent;
    this.commonNormalTitle = commonNormalTitle;
    this.leftButton = leftButton;
    this.oneButtonLayout = oneButtonLayout;
    this.rightButton = rightButton;
    this.submitButton = submitButton;
    this.twoButtonLayout = twoButtonLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonNormalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonNormalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding happens under attachToParent, which then
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.common_normal_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonNormalDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Lookups run in the order content, title, left, one-row, right, submit, two-row; the first
    // null breaks out of the block, so later ones are never tried. E.g. content and title present
    // but left_button absent leaves id at left_button, and the throw below names that resource.
    missingId: {
      id = R.id.common_normal_content;
      TextView commonNormalContent = ViewBindings.findChildViewById(rootView, id);
      if (commonNormalContent == null) {
        break missingId;
      }

      id = R.id.common_normal_title;
      TextView commonNormalTitle = ViewBindings.findChildViewById(rootView, id);
      if (commonNormalTitle == null) {
        break missingId;
      }

      id = R.id.left_button;
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.one_button_layout;
      LinearLayout oneButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneButtonLayout == null) {
        break missingId;
      }

      id = R.id.right_button;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.two_button_layout;
      LinearLayout twoButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (twoButtonLayout == null) {
        break missingId;
      }

      // Reaching this return means all seven lookups succeeded; the root cast throws
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new CommonNormalDialogBinding((LinearLayout) rootView, commonNormalContent,
          commonNormalTitle, leftButton, oneButtonLayout, rightButton, submitButton,
          twoButtonLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // the layout's id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
