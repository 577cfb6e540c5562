/*
 * Binds the title bar layout: a RelativeLayout root with three TextViews found by ID. The inflate
 * overloads create the view and pass it to bind, which resolves the left, right and title views in
 * that order and throws a NullPointerException naming the first missing one.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;

public final class TitleBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titlebarLeftTv;

  @NonNull
  public final TextView titlebarRightTv;

  @NonNull
  public final TextView titlebarTitleTv;

  /**
   * Stores the three TextViews without checks; all share one type, so the compiler cannot catch
   * them being passed in the wrong order.
   */
  public TitleBarBinding(@NonNull RelativeLayout rootView, @NonNull TextView titlebarLeftTv,
      @NonNull TextView titlebarRightTv, @NonNull TextView titlebarTitleTv) {
    this.rootView = rootView;
    this.titlebarLeftTv = titlebarLeftTv;
    this.titlebarRightTv = titlebarRightTv;
    this.titlebarTitleTv = titlebarTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sdk_titlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its ID.
    int id;
    missingId: {
      id = R.id.titlebar_left_tv;
      TextView titlebarLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (titlebarLeftTv == null) {
        break missingId;
      }

      id = R.id.titlebar_right_tv;
      TextView titlebarRightTv = ViewBindings.findChildViewById(rootView, id);
      if (titlebarRightTv == null) {
        break missingId;
      }

      id = R.id.titlebar_title_tv;
      TextView titlebarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (titlebarTitleTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException after all three
      // children were found.
      return new TitleBarBinding((RelativeLayout) rootView, titlebarLeftTv, titlebarRightTv,
          titlebarTitleTv);
    }
    // For example, if the left and right views exist but the title does not, id holds
    // titlebar_title_tv's ID and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
