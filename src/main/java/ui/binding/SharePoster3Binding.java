/*
 * Binds a poster share layout with a frame root: a live section with its count and title, text
 * views for product name, market price and vip price, and three image views for picture, logo and
 * style background. bind looks up nine child ids in a fixed order. It aborts with a
 * NullPointerException naming the first one missing, so a returned instance has no absent field.
 * inflate builds the tree from the poster layout resource and delegates to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class SharePoster3Binding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    /**
     * Declared as AppCompatTextView rather than TextView, so the view under this id must be of
     * that class or a subclass; a plain TextView would make the assignment in bind throw
     * ClassCastException.
     */
    @NonNull
    public final AppCompatTextView liveCount;

    /**
     * The live group, its count and its title are each looked up by their own id; bind does not
     * check that the count and title sit inside this group.
     */
    @NonNull
    public final LinearLayout liveLayout;

    @NonNull
    public final TextView liveTitle;

    @NonNull
    public final TextView posterGoodsName;

    @NonNull
    public final VipImageView posterImg;

    @NonNull
    public final VipImageView posterLogoImg;

    @NonNull
    public final TextView posterMarketPrice;

    @NonNull
    public final VipImageView posterStyleBg;

    @NonNull
    public final TextView posterVipPrice;

    public SharePoster3Binding(@NonNull FrameLayout root, @NonNull AppCompatTextView liveCount,
            @NonNull LinearLayout liveLayout, @NonNull TextView liveTitle,
            @NonNull TextView posterGoodsName, @NonNull VipImageView posterImg,
            @NonNull VipImageView posterLogoImg, @NonNull TextView posterMarketPrice,
            @NonNull VipImageView posterStyleBg, @NonNull TextView posterVipPrice) {
        this.root = root;
        this.liveCount = liveCount;
        this.liveLayout = liveLayout;
        this.liveTitle = liveTitle;
        this.posterGoodsName = posterGoodsName;
        this.posterImg = posterImg;
        this.posterLogoImg = posterLogoImg;
        this.posterMarketPrice = posterMarketPrice;
        this.posterStyleBg = posterStyleBg;
        this.posterVipPrice = posterVipPrice;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static SharePoster3Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SharePoster3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout parameters here; attaching happens in the
        // explicit addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.share_poster_style3_layout_px, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SharePoster3Binding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // Lookups follow the order of the id checks below, not the on-screen order of the views.
        missingId: {
            id = R.id.share_live_count;
            AppCompatTextView liveCount = ViewBindings.findChildViewById(rootView, id);
            if (liveCount == null) {
                break missingId;
            }

            id = R.id.share_live_layout;
            LinearLayout liveLayout = ViewBindings.findChildViewById(rootView, id);
            if (liveLayout == null) {
                break missingId;
            }

            id = R.id.share_live_title;
            TextView liveTitle = ViewBindings.findChildViewById(rootView, id);
            if (liveTitle == null) {
                break missingId;
            }

            // Example: if the three live views are found but this id is absent, id holds
            // R.id.share_poster_goodsname and the five later lookups are skipped.
            id = R.id.share_poster_goodsname;
            TextView posterGoodsName = ViewBindings.findChildViewById(rootView, id);
            if (posterGoodsName == null) {
                break missingId;
            }

            id = R.id.share_poster_img;
            VipImageView posterImg = ViewBindings.findChildViewById(rootView, id);
            if (posterImg == null) {
                break missingId;
            }

            id = R.id.share_poster_logo_img;
            VipImageView posterLogoImg = ViewBindings.findChildViewById(rootView, id);
            if (posterLogoImg == null) {
                break missingId;
            }

            id = R.id.share_poster_market_price;
            TextView posterMarketPrice = ViewBindings.findChildViewById(rootView, id);
            if (posterMarketPrice == null) {
                break missingId;
            }

            id = R.id.share_poster_style_bg;
            VipImageView posterStyleBg = ViewBindings.findChildViewById(rootView, id);
            if (posterStyleBg == null) {
                break missingId;
            }

            id = R.id.share_poster_vip_price;
            TextView posterVipPrice = ViewBindings.findChildViewById(rootView, id);
            if (posterVipPrice == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the root must itself be a FrameLayout
            // or the cast throws.
            return new SharePoster3Binding((FrameLayout) rootView, liveCount, liveLayout, liveTitle,
                    posterGoodsName, posterImg, posterLogoImg, posterMarketPrice, posterStyleBg,
                    posterVipPrice);
        }
        // Only the first missing id reaches the message, because each break skips every remaining
        // lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
