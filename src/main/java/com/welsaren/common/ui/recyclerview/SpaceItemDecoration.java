/*
 * Adds space below every row and space above the first row when includeFirstTop is set. In
 * orientation 0 it also adds space to the right of every item and to the left of the first.
 */
package com.welsaren.common.ui.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int topSpace;
    private boolean includeFirstTop = true;
    /**
     * -1, from the one-argument constructor, means no left or right spacing.
     */
    private int orientation=-1;

    public SpaceItemDecoration(int space) {
        this.space = space;
        setTopSpace(space);
    }

    public void setTopSpace(int topSpace) {
        this.topSpace = topSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = space;
        // An item with no adapter position gets only the bottom space.
        int position=parent.getChildAdapterPosition(view);
        if (includeFirstTop&&position==0) {
            outRect.top = topSpace;
        }
        if(orientation==0){
            outRect.right=space;
            if(position==0){
                outRect.left=space;
            }
        }
    }

    public void setIncludeFirstTop(boolean includeFirstTop) {
        this.includeFirstTop = includeFirstTop;
    }

    public SpaceItemDecoration( int orientation, int space) {
        this.space = space;
        this.orientation = orientation;
        setTopSpace(space);
    }
}
