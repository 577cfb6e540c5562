/*
 * Wraps a layout whose root view is the only bound view, an ImageViewEx, so bind needs no child
 * lookups. inflate builds that view from the layout resource and passes it to bind, which checks
 * it for null and casts it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.widget.ImageViewEx;

public final class XbannerItemImageBinding implements ViewBinding {
    @NonNull
    public final ImageViewEx root;

    public XbannerItemImageBinding(@NonNull ImageViewEx root) {
        this.root = root;
    }

    @Override
    @NonNull
    public ImageViewEx getRoot() {
        return root;
    }

    @NonNull
    public static XbannerItemImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XbannerItemImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.xbanner_item_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XbannerItemImageBinding bind(@NonNull View rootView) {
        // Needed because nothing else here dereferences rootView: casting null succeeds, so
        // without this check a holder with a null root would be returned.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout root must be an ImageViewEx; any other view class throws ClassCastException
        // here.
        return new XbannerItemImageBinding((ImageViewEx) rootView);
    }
}
