/*
 * Builds the tab strip of a fragment pager whose titles come from the channel string array. Each
 * tab is a TextView inflated from tab_top and sized from its measured text width, and every page
 * is a new empty Fragment.
 */
package com.welsaren.tanbei.app.forms.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsaren.common.ui.indicatorViewPager.view.indicator.IndicatorViewPager;
import com.welsaren.tanbei.R;
import com.welsaren.tanbei.common.base.utils.AndroidUtils;

public class SearchIndicatorPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    protected String[] titles ;
    protected Activity context;
    public SearchIndicatorPagerAdapter(Activity context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
        this.titles = context.getResources().getStringArray(R.array.channel);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = context.getLayoutInflater().inflate(R.layout.tab_top, container, false);
        }
        // The cast assumes the root of tab_top is a TextView.
        TextView textView = (TextView) convertView;
        textView.setText(titles[position]);
        int width = getTextWidth(textView);
        // Width is the text's measured right edge times 1.3 plus 8 dp from dip2px; a 100 px title
        // at 2x density gives 130 + 16 = 146 px.
        width = (int) (width * 1.3F) + AndroidUtils.dip2px(context, 8);
        textView.setWidth(width);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return new Fragment();
    }

    /**
     * POSITION_UNCHANGED keeps existing pages in place when the adapter is notified of changes.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_UNCHANGED;
    }

    private int getTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        Rect bounds = new Rect();
        String text = textView.getText().toString();
        Paint paint = textView.getPaint();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // left plus width gives the right edge of the drawn text's bounds, which includes any
        // offset of the first glyph from the origin.
        int width = bounds.left + bounds.width();
        return width;
    }
}
