/*
 * Binds the horizontal share panel, collecting fourteen view references (the root plus thirteen
 * children) into final fields. inflate creates the tree from the layout and passes its root to
 * bind, which resolves twelve children by id in the order the fields are declared and reuses the
 * root for shareContentUtilLayout. Any lookup that comes back null ends binding with a
 * NullPointerException naming that id, so callers get either a fully populated holder or none.
 * Because the fields are public and final, code holding the binding reads views directly without
 * further searches.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;

public final class IsharePanelHorizontalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Typed as plain View, so any widget type carrying the dis_panel id satisfies the binding.
   */
  @NonNull
  public final View disPanel;

  @NonNull
  public final LinearLayout ishareLlCustomerRate;

  @NonNull
  public final TextView ishareTvNewCustomerRate;

  @NonNull
  public final TextView ishareTvOldCustomerRate;

  @NonNull
  public final ImageView previewImg;

  @NonNull
  public final TextView previewTxt;

  @NonNull
  public final TextView shareBigTitle;

  @NonNull
  public final LinearLayout shareContentLayout;

  @NonNull
  public final LinearLayout shareContentUtilLayout;

  @NonNull
  public final GridView shareGridview;

  @NonNull
  public final LinearLayout shareTitleContainer;

  @NonNull
  public final TextView titleView;

  public IsharePanelHorizontalBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull View disPanel, @NonNull LinearLayout ishareLlCustomerRate,
      @NonNull TextView ishareTvNewCustomerRate, @NonNull TextView ishareTvOldCustomerRate,
      @NonNull ImageView previewImg, @NonNull TextView previewTxt,
      @NonNull TextView shareBigTitle, @NonNull LinearLayout shareContentLayout,
      @NonNull LinearLayout shareContentUtilLayout, @NonNull GridView shareGridview,
      @NonNull LinearLayout shareTitleContainer, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.disPanel = disPanel;
    this.ishareLlCustomerRate = ishareLlCustomerRate;
    this.ishareTvNewCustomerRate = ishareTvNewCustomerRate;
    this.ishareTvOldCustomerRate = ishareTvOldCustomerRate;
    this.previewImg = previewImg;
    this.previewTxt = previewTxt;
    this.shareBigTitle = shareBigTitle;
    this.shareContentLayout = shareContentLayout;
    this.shareContentUtilLayout = shareContentUtilLayout;
    this.shareGridview = shareGridview;
    this.shareTitleContainer = shareTitleContainer;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IsharePanelHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached panel; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IsharePanelHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params, and attaching is deferred to addView so
    // the same bind path runs either way. A null parent combined with a true attachToParent fails
    // at addView.
    View root = inflater.inflate(R.layout.ishare_panel_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IsharePanelHorizontalBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // The lookups search the root's descendants rather than the root itself. If rootView is not a
    // ViewGroup, every lookup returns null, so binding fails on the first id, cancel.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.dis_panel;
      View disPanel = ViewBindings.findChildViewById(rootView, id);
      if (disPanel == null) {
        break missingId;
      }

      id = R.id.ishare_ll_customer_rate;
      LinearLayout ishareLlCustomerRate = ViewBindings.findChildViewById(rootView, id);
      if (ishareLlCustomerRate == null) {
        break missingId;
      }

      id = R.id.ishare_tv_new_customer_rate;
      TextView ishareTvNewCustomerRate = ViewBindings.findChildViewById(rootView, id);
      if (ishareTvNewCustomerRate == null) {
        break missingId;
      }

      id = R.id.ishare_tv_old_customer_rate;
      TextView ishareTvOldCustomerRate = ViewBindings.findChildViewById(rootView, id);
      if (ishareTvOldCustomerRate == null) {
        break missingId;
      }

      id = R.id.preview_img;
      ImageView previewImg = ViewBindings.findChildViewById(rootView, id);
      if (previewImg == null) {
        break missingId;
      }

      id = R.id.preview_txt;
      TextView previewTxt = ViewBindings.findChildViewById(rootView, id);
      if (previewTxt == null) {
        break missingId;
      }

      id = R.id.share_big_title;
      TextView shareBigTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareBigTitle == null) {
        break missingId;
      }

      id = R.id.share_content_layout;
      LinearLayout shareContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareContentLayout == null) {
        break missingId;
      }

      // The root is the share content util layout, so this field aliases rootView instead of being
      // found by id; the cast throws ClassCastException for a root that is not a LinearLayout.
      LinearLayout shareContentUtilLayout = (LinearLayout) rootView;

      id = R.id.share_gridview;
      GridView shareGridview = ViewBindings.findChildViewById(rootView, id);
      if (shareGridview == null) {
        break missingId;
      }

      id = R.id.share_title_container;
      LinearLayout shareTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareTitleContainer == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reaching this point means all twelve lookups returned non-null views, which the NonNull
      // annotations on the constructor rely on.
      return new IsharePanelHorizontalBinding((LinearLayout) rootView, cancel, disPanel,
          ishareLlCustomerRate, ishareTvNewCustomerRate, ishareTvOldCustomerRate, previewImg,
          previewTxt, shareBigTitle, shareContentLayout, shareContentUtilLayout, shareGridview,
          shareTitleContainer, titleView);
    }
    // getResourceName yields the full package:type/entry name of the last assigned id. For
    // example, it ends in id/title_view when only the final lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
