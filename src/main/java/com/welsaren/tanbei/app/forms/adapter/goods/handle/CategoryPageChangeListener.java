/*
 * Does the banner listener's job for the category handle: on each page selection it disables the
 * container child at the handle's position, updates that position and enables the new child, doing
 * nothing when count is 1 or less.
 */
package com.welsaren.tanbei.app.forms.adapter.goods.handle;

import androidx.viewpager.widget.ViewPager;

class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {

    final CategoryHandle handle;
    final int count;

    CategoryPageChangeListener(CategoryHandle handle, int count) {
        this.handle = handle;
        this.count = count;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (count > 1) {
            handle.container.getChildAt(handle.position % count).setEnabled(false);
            // With count 4 and position 3, the next child enabled is 0 regardless of the selected
            // page.
            if (handle.position == count - 1) {
                handle.position = 0;
            } else {
                handle.position = position;
            }
            handle.container.getChildAt(handle.position % count).setEnabled(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
