// Spacing between the cards of the ad goods list (two staggered columns).
package app.share;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsalia.vswxk.base.utils.DeviceUtil;

public class GoodsItemDecoration extends RecyclerView.ItemDecoration {

    public final AdShareHelper helper;
    /**
     * Computed once per decoration, 2dp converted to pixels. Each card gets this on all four
     * sides, so neighbouring cards end up 4dp apart and the list edges 2dp.
     */
    private final int half = DeviceUtil.dip2px(2);

    public GoodsItemDecoration(AdShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every position gets the same offsets, with no special case for the first row or the edge
        // columns.
        outRect.set(half, half, half, half);
    }
}
