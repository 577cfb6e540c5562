/*
 * PagerAdapter over a set of page views created up front, either inflated from layout ids or taken
 * from a list, and stored by position in a SparseArray. Each view passes through the prepareView
 * hook when built and again on refreshViews, so subclasses bind page content there. The pager
 * attaches and detaches these same view objects in instantiateItem and destroyItem instead of
 * creating new ones, and count is set once at construction from the input size.
 */
package indicator;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {

    public SparseArray<View> views;
    public int count;

    public ViewListPagerAdapter(Context context, int[] layoutRes) {
        views = new SparseArray<View>();
        count = layoutRes.length;
        for (int i = 0; i < count; i++) {
            // Inflated with a null parent, so the layout's root layout params are not resolved
            // against any container.
            View view = LayoutInflater.from(context).inflate(layoutRes[i], null);
            prepareView(view, i);
            views.put(i, view);
        }
    }

    public ViewListPagerAdapter(List<View> views) {
        count = views.size();
        this.views = new SparseArray<View>(count);
        for (int i = 0; i < count; i++) {
            View view = views.get(i);
            prepareView(view, i);
            this.views.put(i, view);
        }
    }

    public View getView(int position) {
        return views != null ? views.get(position) : null;
    }

    /**
     * Reruns prepareView for positions 0 to count-1; with no stored views it does nothing.
     */
    public void refreshViews() {
        if (views != null && views.size() > 0) {
            for (int i = 0; i < count; i++) {
                prepareView(views.get(i), i);
            }
        }
    }

    /**
     * Empty hook called per view at construction and on each refresh; override it to bind data for
     * the given index.
     */
    public void prepareView(View view, int index) {

    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        try {
            ((ViewPager) container).addView(views.get(position), 0);
        } catch (Exception e) {
            // failures to attach the page view are ignored
        }
        // The page view itself is the key object returned to the pager, even when attaching it
        // failed.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View container, Object object) {
        // Matches because instantiateItem returns the page view itself as its key, so the first
        // argument here is the page view being compared.
        return container == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null saves nothing, so restoreState has nothing to restore.
        return null;
    }

    @Override
    public void startUpdate(View container) {

    }
}
