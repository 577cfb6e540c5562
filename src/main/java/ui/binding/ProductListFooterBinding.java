/*
 * Binds a list-footer layout with a linear root holding a progress bar and a text view. inflate
 * builds the tree from the layout resource and bind fetches the two children, the progress bar
 * first, then the text. bind throws a NullPointerException naming the first child it cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;

public final class ProductListFooterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Found in bind under the id tv rather than an id matching the field name.
     */
    @NonNull
    public final TextView text;

    public ProductListFooterBinding(@NonNull LinearLayout root, @NonNull ProgressBar progressBar,
            @NonNull TextView text) {
        this.root = root;
        this.progressBar = progressBar;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProductListFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductListFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout parameters; addView below attaches by hand, so
        // the parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.product_list_footer_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductListFooterBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Example: with the progress bar present but this id absent, the break leaves id as
            // R.id.tv and the message reports it.
            id = R.id.tv;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast; another root class throws
            // ClassCastException.
            return new ProductListFooterBinding((LinearLayout) rootView, progressBar, text);
        }
        // The id is only turned into a resource name on this failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
