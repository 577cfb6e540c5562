/*
 * Holds the views of a coupon share layout inside a frame root: a background image, an icon, a
 * QR-code image and five text views for limit, name, price, price sign and title. bind resolves
 * the eight children in the order the fields are declared. It throws a NullPointerException naming
 * the first id it cannot find. inflate builds the tree from the layout resource and then calls
 * bind. The public constructor stores its arguments without checking them, so code calling it
 * directly must supply the matching views itself.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class ShareCouponStyle1Binding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final VipImageView styleBg;

    @NonNull
    public final VipImageView styleIcon;

    @NonNull
    public final TextView limit;

    @NonNull
    public final TextView name;

    /**
     * The price and its sign are separate views under separate ids, each checked on its own in
     * bind.
     */
    @NonNull
    public final TextView price;

    @NonNull
    public final TextView priceSign;

    /**
     * The QR code is bound as an image view, so its content is whatever image is set on that view.
     */
    @NonNull
    public final VipImageView qrCode;

    @NonNull
    public final TextView title;

    public ShareCouponStyle1Binding(@NonNull FrameLayout root, @NonNull VipImageView styleBg,
            @NonNull VipImageView styleIcon, @NonNull TextView limit, @NonNull TextView name,
            @NonNull TextView price, @NonNull TextView priceSign, @NonNull VipImageView qrCode,
            @NonNull TextView title) {
        this.root = root;
        this.styleBg = styleBg;
        this.styleIcon = styleIcon;
        this.limit = limit;
        this.name = name;
        this.price = price;
        this.priceSign = priceSign;
        this.qrCode = qrCode;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ShareCouponStyle1Binding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareCouponStyle1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // This inflates the _px variant of the coupon layout; the explicit addView below needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.share_coupon_style1_layout_px, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareCouponStyle1Binding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // Each lookup stores its id before searching, so a break at any step leaves id pointing at
        // the lookup that failed.
        missingId: {
            id = R.id.share_coupon_style_bg;
            VipImageView styleBg = ViewBindings.findChildViewById(rootView, id);
            if (styleBg == null) {
                break missingId;
            }

            id = R.id.share_coupon_style_icon;
            VipImageView styleIcon = ViewBindings.findChildViewById(rootView, id);
            if (styleIcon == null) {
                break missingId;
            }

            id = R.id.share_coupon_style_limit;
            TextView limit = ViewBindings.findChildViewById(rootView, id);
            if (limit == null) {
                break missingId;
            }

            id = R.id.share_coupon_style_name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.share_coupon_style_price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            id = R.id.share_coupon_style_price_sign;
            TextView priceSign = ViewBindings.findChildViewById(rootView, id);
            if (priceSign == null) {
                break missingId;
            }

            // Example: if all six earlier views are found but the QR-code id is not, id holds
            // R.id.share_coupon_style_qr_code, and the title lookup after it is never attempted.
            id = R.id.share_coupon_style_qr_code;
            VipImageView qrCode = ViewBindings.findChildViewById(rootView, id);
            if (qrCode == null) {
                break missingId;
            }

            id = R.id.share_coupon_style_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast requires the layout root to be a FrameLayout; otherwise it throws
            // ClassCastException even though every child was found.
            return new ShareCouponStyle1Binding((FrameLayout) rootView, styleBg, styleIcon,
                    limit, name, price, priceSign, qrCode, title);
        }
        // Reports only the first missing id; other absent views go unreported until this one is
        // present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
