/*
 * Provides fragment pages with one text tab per entry of the channel string array, which the
 * constructor loads once. getCount and the tab views both read that array. Each tab is a TextView
 * inflated from tab_top with its width fitted to its title, and every page gets a new empty
 * Fragment.
 */
package com.welsaren.tanbei.app.forms.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.IndicatorViewPager;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.utils.DensityUtils;

public class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    protected String[] titles;
    protected Activity activity;

    public TabPagerAdapter(Activity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity;
        // The titles are fixed once here, so the page count never changes for this adapter.
        this.titles = activity.getResources().getStringArray(R.array.channel);
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        // The width is 1.3 times the measured text plus 8 dp: a 100 px title on a 3x density
        // screen gives 130 + 24 = 154 px.
        textView.setWidth((int) (measureTextWidth(textView)*1.3f)+ DensityUtils.dpToPx(activity,8));
        return convertView;
    }

    @Override
    public int getCount() {
        return titles.length;
    }


    @Override
    public int getItemPosition(Object object) {
        return -1;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        //这里简单返回一个空的Fragment
        return new Fragment();
    }

    /**
     * Measures the glyph bounds of the view's current text with the view's own Paint; a null view
     * measures 0.
     */
    private int measureTextWidth(TextView mTextView) {
        if (mTextView == null) {
            return 0;
        }
        Rect bounds = new Rect();
        String text = mTextView.getText().toString();
        Paint paint = mTextView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // left plus width equals bounds.right, the far edge measured from the drawing origin, e.g.
        // left 2 and width 98 give 100.
        int width = (int) bounds.left + bounds.width();
        return width;
    }
}
