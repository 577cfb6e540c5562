/*
 * Binds the share-link fragment layout to typed fields: a constraint root holding an image,
 * several text views and one editable text field. inflate creates the view tree from the layout
 * resource and hands it to bind. bind checks seven child ids in a fixed order and stops at the
 * first one missing, reporting it in a NullPointerException. Once built, the holder's eight fields
 * are final, and each child field refers to a view inside the tree returned by getRoot.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;
import com.jalsalia.vswxk.commons.image.compat.VipImageView;

public final class FragmentShareLinkBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final VipImageView proImg;

    @NonNull
    public final TextView shareDescript;

    @NonNull
    public final TextView shareLinkCopyText;

    /**
     * Typed as EditText, unlike the other text children, so callers can read and change its
     * contents without a cast.
     */
    @NonNull
    public final EditText shareLinkInputText;

    @NonNull
    public final TextView shareLinkShare;

    @NonNull
    public final TextView tipPercent;

    @NonNull
    public final TextView tv1;

    public FragmentShareLinkBinding(@NonNull ConstraintLayout root,
            @NonNull VipImageView proImg, @NonNull TextView shareDescript,
            @NonNull TextView shareLinkCopyText, @NonNull EditText shareLinkInputText,
            @NonNull TextView shareLinkShare, @NonNull TextView tipPercent,
            @NonNull TextView tv1) {
        this.root = root;
        this.proImg = proImg;
        this.shareDescript = shareDescript;
        this.shareLinkCopyText = shareLinkCopyText;
        this.shareLinkInputText = shareLinkInputText;
        this.shareLinkShare = shareLinkShare;
        this.tipPercent = tipPercent;
        this.tv1 = tv1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to the three-argument overload with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShareLinkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets the parent supply layout parameters while the explicit
        // addView below does the attaching; a null parent with attachToParent true fails at that
        // addView.
        View root = inflater.inflate(R.layout.fragment_share_link_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShareLinkBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // The labelled block lets any failed lookup jump past the constructor call to the shared
        // error path below, leaving id at the value of the lookup that failed.
        missingId: {
            id = R.id.pro_img;
            // The local's declared type fixes the cast on the lookup result, so a view of another
            // class under this id throws ClassCastException rather than returning null.
            VipImageView proImg = ViewBindings.findChildViewById(rootView, id);
            if (proImg == null) {
                break missingId;
            }

            id = R.id.share_descript;
            TextView shareDescript = ViewBindings.findChildViewById(rootView, id);
            if (shareDescript == null) {
                break missingId;
            }

            id = R.id.share_link_copy_text;
            TextView shareLinkCopyText = ViewBindings.findChildViewById(rootView, id);
            if (shareLinkCopyText == null) {
                break missingId;
            }

            id = R.id.share_link_input_text;
            EditText shareLinkInputText = ViewBindings.findChildViewById(rootView, id);
            if (shareLinkInputText == null) {
                break missingId;
            }

            id = R.id.share_link_share;
            TextView shareLinkShare = ViewBindings.findChildViewById(rootView, id);
            if (shareLinkShare == null) {
                break missingId;
            }

            id = R.id.tip_percent;
            TextView tipPercent = ViewBindings.findChildViewById(rootView, id);
            if (tipPercent == null) {
                break missingId;
            }

            // Example: if every earlier view is found but this one is not, id ends as R.id.tv1 and
            // the exception message names that resource.
            id = R.id.tv1;
            TextView tv1 = ViewBindings.findChildViewById(rootView, id);
            if (tv1 == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout for this cast to succeed, whatever its children
            // are.
            return new FragmentShareLinkBinding((ConstraintLayout) rootView, proImg, shareDescript,
                    shareLinkCopyText, shareLinkInputText, shareLinkShare, tipPercent, tv1);
        }
        // Only the first absent id is reported; later ones are not checked once a lookup has
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
