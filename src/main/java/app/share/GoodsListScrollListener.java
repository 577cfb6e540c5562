// Loads the next page of the ad goods list when its last items come into view.
package app.share;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalsalia.vswxk.productitem.adapter.RecommendProductListAdapter;
import com.synerel.wxk.sdk.adssdk.api.AdListReqParams;

public class GoodsListScrollListener extends RecyclerView.OnScrollListener {

    public final AdShareHelper helper;
    public final RecommendProductListAdapter adapter;
    public final AdListReqParams params;

    public GoodsListScrollListener(AdShareHelper helper, RecommendProductListAdapter adapter, AdListReqParams params) {
        this.helper = helper;
        this.adapter = adapter;
        this.params = params;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // Only downward scrolls count. Scrolling does nothing while a load is running or after the
        // last page, which keeps repeated scroll callbacks from starting duplicate loads.
        if (dy <= 0 || adapter.isLoading() || adapter.isLastPage()) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Only a staggered grid is handled. With any other layout manager, more pages are never
        // loaded.
        if (!(lm instanceof StaggeredGridLayoutManager)) {
            return;
        }
        int last = 0;
        // Returns one position per column, and passing null lets it allocate the array. The
        // largest value is the furthest item shown, for example [17, 18] gives 18.
        for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
            last = Math.max(last, p);
        }
        // Fires when the last visible item is one of the final two. With 20 items that means
        // position 18 or 19. The rate passed on is null when there are no params.
        if (last >= adapter.getItemCount() - 2) {
            adapter.loadMoreData(params == null ? null : params.commissionDiscountRate);
        }
    }
}
