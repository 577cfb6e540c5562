/*
 * Feeds the share-creation pager from a list of PageInfo entries, one per tab, and also builds the
 * tab views for the indicator. When the pager needs a page, getItem first reuses a fragment
 * already tagged in the FragmentManager and only otherwise asks the PageInfo, which creates its
 * fragment once and keeps it. Tab views show each page title and turn bold while selected.
 */
package com.jalsalia.vswxk.main.ui.adapt;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.synerel.wxk.sdk.adssdk.R;

import indicator.TabViewProvider;

import java.util.List;

public class ShareCreatePagerAdapter extends NewFragmentPagerAdapter implements TabViewProvider {
    private final Context mContext;
    private final List<PageInfo> mPageInfos;

    public ShareCreatePagerAdapter(FragmentManager fm, Context context, List<PageInfo> pageInfos) {
        super(fm);
        mPageInfos = pageInfos;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mPageInfos != null ? mPageInfos.size() : 0;
    }


    @Override
    public Fragment getItem(ViewGroup container, int position) {
        Fragment instantiatedItem = null;
        if (container != null) {
            instantiatedItem = getInstantiatedItem(container, position);
        }
        // A fragment already registered in the FragmentManager takes precedence over the one
        // cached in PageInfo, so the existing instance is reused instead of a second one being
        // added.
        if (instantiatedItem != null) {
            return  instantiatedItem;
        }
        // 考虑下FragmentManager缓存
        PageInfo pageInfo = null;
        // A position outside the list yields null.
        if (mPageInfos != null && position < mPageInfos.size()) {
            pageInfo = mPageInfos.get(position);
        }
        return pageInfo != null ? pageInfo.getFragment(mContext) : instantiatedItem;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is read by index whenever the list is non-empty; with no pages the base class
        // default is used.
        if (getCount() > 0) {
            return mPageInfos.get(position).pageTitle;
        }
        return super.getPageTitle(position);
    }

    @Override
    public View getTabView(int position) {
        View inflate = View.inflate(mContext, R.layout.select_tab_share_create, null);
        TextView view = inflate.findViewById(R.id.tab_tv);
        view.setText(getPageTitle(position));
        return inflate;
    }

    @Override
    public View onTabViewChange(View tabView) {
        TextView view = tabView.findViewById(R.id.tab_tv);
        // Only the text weight changes with selection: bold when the tab view is selected, normal
        // otherwise.
        view.getPaint().setTypeface(Typeface.defaultFromStyle(tabView.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        return null;
    }

    /**
     * Tab所需要的内容
     */
    public static class PageInfo {
        public final Class<?> cls;
        public String pageTitle;
        public final Bundle args;
        public Fragment fragment;

        public PageInfo(Class<?> cls, String pageTitle, Bundle args) {
            this.cls = cls;
            this.pageTitle = pageTitle;
            this.args = args;
        }

        /**
         * Creates the fragment only on the first call and returns the same instance afterwards.
         * With a FragmentActivity context it goes through that activity's FragmentFactory and then
         * sets the arguments; any other context uses Fragment.instantiate with the arguments.
         */
        public Fragment getFragment(Context context) {
            if (fragment == null) {
                if (context instanceof FragmentActivity) {
                    fragment = ((FragmentActivity) context).getSupportFragmentManager().getFragmentFactory().instantiate(context.getClassLoader(), cls.getName());
                    fragment.setArguments(args);
                } else {
                    fragment = Fragment.instantiate(context, cls.getName(), args);
                }

            }
            return fragment;
        }
    }
}
