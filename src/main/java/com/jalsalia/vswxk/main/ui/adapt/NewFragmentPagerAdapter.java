/*
 * Pages a ViewPager with fragments that are detached, not removed, when they leave the screen, so
 * each page's fragment stays in the FragmentManager and is found again by a tag built from the
 * container id and item id. instantiateItem, destroyItem and getInstantiatedItem queue work on one
 * shared pending transaction, which finishUpdate commits and runs at once. setPrimaryItem tracks
 * the page on screen and gives only it menu visibility and the user-visible hint. Subclasses
 * supply getCount and getItem.
 */
package com.jalsalia.vswxk.main.ui.adapt;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.jalsalia.vswxk.commons.utils.VSLog;

/**
 * 参照下FragmentPagerAdapter的实现，特别是instantiateItem方法的实现
 *
 **/
public abstract class NewFragmentPagerAdapter extends PagerAdapter {
    private static final String TAG = "FragmentPagerAdapter";
    private static final boolean DEBUG = false;

    private final FragmentManager mFragmentManager;
    /**
     * Pending transaction for one update pass; whichever method needs it first creates it, and
     * finishUpdate clears it.
     */
    private FragmentTransaction mCurTransaction = null;
    /**
     * Fragment last passed to setPrimaryItem; instantiateItem compares against it so new pages
     * start hidden.
     */
    private Fragment mCurrentPrimaryItem = null;

    public NewFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(ViewGroup container, int position);

    /**
     * Looks up the fragment already registered for this position under the same tag
     * instantiateItem gives it, returning null if none exists, so a subclass can call it from
     * getItem to reuse an instance.
     */
    public Fragment getInstantiatedItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        // 跟getItemId(position)保持一致
        final long itemId = getItemId(position);
        final String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = mFragmentManager.findFragmentByTag(name);
        return fragment;
    }


    @Override
    public void startUpdate(ViewGroup container) {

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        // Do we already have this fragment?
        final long itemId = getItemId(position);
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment =
                mFragmentManager.findFragmentByTag(name);

        // A tagged fragment found here was detached by destroyItem earlier, so reattaching brings
        // back its view without creating a new instance.
        if (fragment != null) {
            VSLog.verbose("Attaching item #" + itemId + ": f=" + fragment);
            mCurTransaction.attach(fragment);
        } else {
            // Only on the first visit does the subclass create the fragment, which is added under
            // its tag; for example container id 100 and item id 2 give "android:switcher:100:2".
            fragment = getItem(container, position);
            VSLog.verbose("Adding item #" + itemId + ": f=" + fragment);
            mCurTransaction.add(container.getId(), fragment,
                    makeFragmentName(container.getId(), itemId));
        }
        // Pages other than the primary one are marked hidden so their menus and visible-hint logic
        // stay off until setPrimaryItem selects them.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        VSLog.verbose("Detaching item #" + getItemId(position) + ": f=" + object
                + " v=" + ((Fragment) object).getView());
        // 只detach，fragment仍保留在FragmentManager中
        mCurTransaction.detach((Fragment) object);
    }

    // 以容器id和item id拼成fragment的tag
    private static String makeFragmentName(int viewId, long id) {
        // The tag includes the container id, so the same adapter used in two containers keeps
        // separate fragments.
        return "android:switcher:" + viewId + ":" + id;
    }

    /**
     * The default id is the position itself; a subclass that overrides it changes the tags, and a
     * page whose id changes gets a new fragment.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Flags change only when the primary page changes, clearing the old page before setting
        // the new one.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitAllowingStateLoss();
            mCurTransaction = null;
            // Commits even after state is saved, then runs the queued adds, attaches and detaches
            // at once instead of waiting for the FragmentManager to schedule them.
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page object matches a view only when that view is the fragment's own root view.
        return ((Fragment) object).getView() == view;
    }

    /**
     * Returns no adapter state, and restoreState below ignores whatever it receives.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
