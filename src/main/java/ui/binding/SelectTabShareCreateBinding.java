/*
 * Binds a layout whose LinearLayout root must contain a TextView under the tab_tv ID. The inflate
 * overloads create the view and pass it to bind, which finds that child or throws a
 * NullPointerException naming its ID.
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

public final class SelectTabShareCreateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tabTv;

  public SelectTabShareCreateBinding(@NonNull LinearLayout rootView, @NonNull TextView tabTv) {
    this.rootView = rootView;
    this.tabTv = tabTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTabShareCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTabShareCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it supply layout params only; attaching happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.select_tab_share_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTabShareCreateBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, its ID is reported.
    int id;
    missingId: {
      id = R.id.tab_tv;
      TextView tabTv = ViewBindings.findChildViewById(rootView, id);
      if (tabTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new SelectTabShareCreateBinding((LinearLayout) rootView, tabTv);
    }
    // Reached only through the break, so id holds tab_tv's ID and the message ends with its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
