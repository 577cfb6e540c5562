/*
 * Binds a share card whose LinearLayout root holds an image, a video-play icon, a tag container,
 * several price texts and a right-hand info block with title, selling point and activity text.
 * inflate creates the tree and passes it to bind. bind looks up the eleven required children in a
 * fixed order and either builds a fully populated binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;

public final class ShareSmallProgramBinding3 implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView activityInfo;

  @NonNull
  public final LinearLayout rightInfoLayout;

  @NonNull
  public final TextView sellPointTv;

  @NonNull
  public final TextView shareLiveTitle;

  @NonNull
  public final ImageView smallProgramImg;

  @NonNull
  public final TextView smallProgramMarketPrice;

  @NonNull
  public final TextView smallProgramPriceBt;

  @NonNull
  public final TextView smallProgramPriceTag;

  @NonNull
  public final TextView smallProgramVipPrice;

  @NonNull
  public final FrameLayout tagContainer;

  /**
   * Typed as a plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View videoPlayIcon;

  /**
   * Takes its arguments in the same order as the fields, and bind passes them positionally;
   * several are TextView, so swapping two of those would still compile while binding the wrong
   * views.
   */
  public ShareSmallProgramBinding3(@NonNull LinearLayout root, @NonNull TextView activityInfo,
      @NonNull LinearLayout rightInfoLayout, @NonNull TextView sellPointTv,
      @NonNull TextView shareLiveTitle, @NonNull ImageView smallProgramImg,
      @NonNull TextView smallProgramMarketPrice, @NonNull TextView smallProgramPriceBt,
      @NonNull TextView smallProgramPriceTag, @NonNull TextView smallProgramVipPrice,
      @NonNull FrameLayout tagContainer, @NonNull View videoPlayIcon) {
    this.root = root;
    this.activityInfo = activityInfo;
    this.rightInfoLayout = rightInfoLayout;
    this.sellPointTv = sellPointTv;
    this.shareLiveTitle = shareLiveTitle;
    this.smallProgramImg = smallProgramImg;
    this.smallProgramMarketPrice = smallProgramMarketPrice;
    this.smallProgramPriceBt = smallProgramPriceBt;
    this.smallProgramPriceTag = smallProgramPriceTag;
    this.smallProgramVipPrice = smallProgramVipPrice;
    this.tagContainer = tagContainer;
    this.videoPlayIcon = videoPlayIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ShareSmallProgramBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareSmallProgramBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params; the explicit addView
    // does the attaching when requested.
    View root = inflater.inflate(R.layout.fragment_share_create_small_program_img_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSmallProgramBinding3 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id first and breaks out on null, so id identifies the missing view. For
    // example, with the first five children present and share_small_program_marketprice absent,
    // the error names that id and the remaining five lookups are skipped.
    missingId: {
      // Field names do not all match their ids: activityInfo comes from activity_info_tv,
      // smallProgramImg from share_small_program_img, and the price fields from
      // share_small_program_* ids.
      id = R.id.activity_info_tv;
      TextView activityInfo = ViewBindings.findChildViewById(rootView, id);
      if (activityInfo == null) {
        break missingId;
      }

      id = R.id.right_info_layout;
      LinearLayout rightInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightInfoLayout == null) {
        break missingId;
      }

      id = R.id.sell_point_tv;
      TextView sellPointTv = ViewBindings.findChildViewById(rootView, id);
      if (sellPointTv == null) {
        break missingId;
      }

      id = R.id.share_live_title;
      TextView shareLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareLiveTitle == null) {
        break missingId;
      }

      id = R.id.share_small_program_img;
      ImageView smallProgramImg = ViewBindings.findChildViewById(rootView, id);
      if (smallProgramImg == null) {
        break missingId;
      }

      id = R.id.share_small_program_marketprice;
      TextView smallProgramMarketPrice = ViewBindings.findChildViewById(rootView, id);
      if (smallProgramMarketPrice == null) {
        break missingId;
      }

      id = R.id.share_small_program_price_bt;
      TextView smallProgramPriceBt = ViewBindings.findChildViewById(rootView, id);
      if (smallProgramPriceBt == null) {
        break missingId;
      }

      id = R.id.share_small_program_price_tag;
      TextView smallProgramPriceTag = ViewBindings.findChildViewById(rootView, id);
      if (smallProgramPriceTag == null) {
        break missingId;
      }

      id = R.id.share_small_program_vipprice;
      TextView smallProgramVipPrice = ViewBindings.findChildViewById(rootView, id);
      if (smallProgramVipPrice == null) {
        break missingId;
      }

      id = R.id.tag_container;
      FrameLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.video_play_icon;
      View videoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIcon == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ShareSmallProgramBinding3((LinearLayout) rootView, activityInfo, rightInfoLayout,
          sellPointTv, shareLiveTitle, smallProgramImg, smallProgramMarketPrice,
          smallProgramPriceBt, smallProgramPriceTag, smallProgramVipPrice, tagContainer,
          videoPlayIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  /**
   * Returns the same object as getRoot, typed as LinearLayout.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return root;
  }

}
