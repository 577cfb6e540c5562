/*
 * Wraps a dialog layout that holds a title, a content text, left and right buttons inside a
 * container, and a separate submit button. inflate creates the layout and passes its root to bind,
 * and bind can also wrap an existing root. bind resolves all six children in a fixed order, so a
 * returned binding has every field set, and otherwise the first missing id is reported in an
 * exception.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;

public final class TwoButtonDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView leftButton;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout twoButtonContainer;

  public TwoButtonDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView contentView,
      @NonNull TextView leftButton, @NonNull TextView rightButton, @NonNull Button submitButton,
      @NonNull TextView title, @NonNull LinearLayout twoButtonContainer) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.submitButton = submitButton;
    this.title = title;
    this.twoButtonContainer = twoButtonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoButtonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoButtonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false means parent only supplies layout parameters; the root is
    // attached manually only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.twobtn_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoButtonDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a lookup returns null, the break leaves id
    // naming the first missing child in the order below.
    missingId: {
      id = R.id.content_view;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.left_button;
      // The left and right buttons are bound as TextView while submit_button is bound as Button,
      // so the layout may use any TextView subclass for the first two.
      TextView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.right_button;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.two_button_container;
      LinearLayout twoButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (twoButtonContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; any other root type throws
      // ClassCastException after every child was found.
      return new TwoButtonDialogBinding((LinearLayout) rootView, contentView, leftButton,
          rightButton, submitButton, title, twoButtonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
