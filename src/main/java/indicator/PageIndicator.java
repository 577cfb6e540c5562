/*
 * Contract for a ViewPager indicator that is itself a page-change listener, binds to a pager with
 * an optional starting position, and accepts an extra listener.
 */
package indicator;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);
    
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    
    public void notifyDataSetChanged();
}
