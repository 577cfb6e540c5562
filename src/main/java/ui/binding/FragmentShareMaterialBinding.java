/*
 * Wraps the share-material fragment layout: a constraint root with a recycler view, a share-button
 * text, a linear layout and two tip text views. Instances come from bind, either called directly
 * on an existing view or reached through inflate. bind checks five child ids in order and throws
 * on the first absent one, so a returned holder has every field filled. The fields are public and
 * final, assigned once in the constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synerel.wxk.sdk.adssdk.R;

public final class FragmentShareMaterialBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView materialRv;

    @NonNull
    public final TextView shareBtn;

    @NonNull
    public final LinearLayout shareBtnLayout;

    @NonNull
    public final TextView tipPercent;

    /**
     * Bound from an id separate from tipPercent's, so the two fields refer to two distinct
     * lookups.
     */
    @NonNull
    public final TextView tipPercent1;

    public FragmentShareMaterialBinding(@NonNull ConstraintLayout root,
            @NonNull RecyclerView materialRv, @NonNull TextView shareBtn,
            @NonNull LinearLayout shareBtnLayout, @NonNull TextView tipPercent,
            @NonNull TextView tipPercent1) {
        this.root = root;
        this.materialRv = materialRv;
        this.shareBtn = shareBtn;
        this.shareBtnLayout = shareBtnLayout;
        this.tipPercent = tipPercent;
        this.tipPercent1 = tipPercent1;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentShareMaterialBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentShareMaterialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done explicitly after inflating, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_share_material_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentShareMaterialBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // Lookups run in field order: material_rv, share_btn, share_btn_layout, tip_percent,
        // tip_percent1; a break from any of them skips the rest.
        missingId: {
            id = R.id.material_rv;
            RecyclerView materialRv = ViewBindings.findChildViewById(rootView, id);
            if (materialRv == null) {
                break missingId;
            }

            id = R.id.share_btn;
            TextView shareBtn = ViewBindings.findChildViewById(rootView, id);
            if (shareBtn == null) {
                break missingId;
            }

            id = R.id.share_btn_layout;
            LinearLayout shareBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (shareBtnLayout == null) {
                break missingId;
            }

            id = R.id.tip_percent;
            TextView tipPercent = ViewBindings.findChildViewById(rootView, id);
            if (tipPercent == null) {
                break missingId;
            }

            id = R.id.tip_percent1;
            TextView tipPercent1 = ViewBindings.findChildViewById(rootView, id);
            if (tipPercent1 == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded; the cast requires the root itself to
            // be a ConstraintLayout.
            return new FragmentShareMaterialBinding((ConstraintLayout) rootView, materialRv,
                    shareBtn, shareBtnLayout, tipPercent, tipPercent1);
        }
        // Example: if share_btn_layout is absent, id holds R.id.share_btn_layout and the message
        // names it, even if the tip views are missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
