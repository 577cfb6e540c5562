/*
 * Builds a carousel from two child views made in the constructor: a ViewPager filling the layout,
 * and a horizontal row of dot ImageViews pinned to the bottom, both configured from the XBanner
 * styleable attributes. setBannerData is the entry point: it stores the items, decides loop mode,
 * rebuilds the dots and installs a fresh BannerPagerAdapter, after which the pager's page-change
 * listener keeps the dots in step. Auto play is one Runnable posted on this view's message queue.
 * startAutoPlay and stopAutoPlay both remove it first, and touches, attaching and detaching call
 * them, so a new schedule replaces any pending one.
 */
package com.jalsalia.vswxk.xbanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalsalia.vswxk.xbanner.entity.SimpleBannerInfo;
import com.synerel.wxk.sdk.adssdk.R;

import java.util.Collections;
import java.util.List;

/**
 * A banner carousel: one page per item, each inflated from the item layout and filled by the
 * XBannerAdapter given to loadImage, with a row of dots for the current item. With auto play on
 * and more than one item it turns to the next item every AutoPlayTime ms and wraps around endlessly
 * (isHandLoop makes hand swiping wrap too); a touch holds it. In clip-children mode
 * (isClipChildrenMode) the pager is inset by clipChildrenLeftRightMargin so the neighbouring pages
 * show at the sides.
 */
public class XBanner extends RelativeLayout {
    /**
     * Page count in loop mode, giving the pager about two billion pages to move through;
     * instantiateItem maps each page back to an item with position % models.size().
     */
    private static final int LOOP_COUNT = Integer.MAX_VALUE;
    /**
     * Values of the pointsPosition attribute for left, centre or right alignment of the dot row;
     * any other value falls back to centred.
     */
    private static final int POINTS_LEFT = 0;
    private static final int POINTS_CENTER = 1;
    private static final int POINTS_RIGHT = 2;

    /** Fills an item view for its model. */
    public interface XBannerAdapter {
        /**
         * Called each time a page is instantiated; position is the item index from 0 to count-1,
         * not the pager position.
         */
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    public interface OnItemClickListener {
        /**
         * Receives the same model, view and item index that loadBanner got for the tapped page.
         */
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout pointContainer;
    /**
     * Never null, because setBannerData and cleanAllViews replace null with an empty list; this
     * keeps every models.size() call below from failing.
     */
    private List<? extends SimpleBannerInfo> models = Collections.emptyList();
    private int itemLayoutId;
    private XBannerAdapter bannerAdapter;
    private OnItemClickListener onItemClickListener;

    private boolean autoPlayAble;
    private int autoPlayTime;
    private boolean handLoop;
    private boolean clipChildrenMode;
    private int clipChildrenLeftRightMargin;
    private int clipChildrenTopBottomMargin;
    private int viewPagerMargin;
    private Drawable pointNormal;
    private Drawable pointSelect;
    private boolean pointsVisible;
    private boolean showIndicatorOnlyOne;
    private int pointLeftRightPadding;
    /** Whether the pages shown now wrap around; fixed by setBannerData so the page count holds. */
    private boolean loop;

    /**
     * Moves one page forward and reposts itself; once loop is false it neither moves nor reposts.
     * With 4 items at pager position 1073741820, the next run goes to 1073741821, which is item 1.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (isLoop()) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                postDelayed(this, autoPlayTime);
            }
        }
    };

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The dp defaults below are turned into pixels with the screen density, e.g. the 30 dp
        // inset becomes 90 px at density 3.0.
        float density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.XBanner, defStyleAttr, 0);
        autoPlayAble = a.getBoolean(R.styleable.XBanner_isAutoPlay, true);
        autoPlayTime = a.getInteger(R.styleable.XBanner_AutoPlayTime, 5000);
        handLoop = a.getBoolean(R.styleable.XBanner_isHandLoop, false);
        clipChildrenMode = a.getBoolean(R.styleable.XBanner_isClipChildrenMode, false);
        clipChildrenLeftRightMargin = a.getDimensionPixelSize(R.styleable.XBanner_clipChildrenLeftRightMargin, (int) (30 * density));
        clipChildrenTopBottomMargin = a.getDimensionPixelSize(R.styleable.XBanner_clipChildrenTopBottomMargin, 0);
        viewPagerMargin = a.getDimensionPixelSize(R.styleable.XBanner_viewpagerMargin, 0);
        pointNormal = a.getDrawable(R.styleable.XBanner_pointNormal);
        pointSelect = a.getDrawable(R.styleable.XBanner_pointSelect);
        pointsVisible = a.getBoolean(R.styleable.XBanner_pointsVisibility, true);
        showIndicatorOnlyOne = a.getBoolean(R.styleable.XBanner_isShowIndicatorOnlyOne, false);
        int pointsPosition = a.getInt(R.styleable.XBanner_pointsPosition, POINTS_CENTER);
        pointLeftRightPadding = a.getDimensionPixelSize(R.styleable.XBanner_pointLeftRightPadding, (int) (3 * density));
        int pointTopBottomPadding = a.getDimensionPixelSize(R.styleable.XBanner_pointTopBottomPadding, (int) (6 * density));
        int pointContainerLeftRightPadding = a.getDimensionPixelSize(R.styleable.XBanner_pointContainerLeftRightPadding, (int) (10 * density));
        Drawable pointsContainerBackground = a.getDrawable(R.styleable.XBanner_pointsContainerBackground);
        // Every value is copied out before recycling, because the TypedArray must not be read
        // afterwards.
        a.recycle();

        // Without the pointNormal and pointSelect attributes, the dots are 6 dp circles:
        // semi-transparent white for the others and opaque white for the current one.
        if (pointNormal == null) {
            pointNormal = dot(0x88FFFFFF, (int) (6 * density));
        }
        if (pointSelect == null) {
            pointSelect = dot(0xFFFFFFFF, (int) (6 * density));
        }

        viewPager = new ViewPager(context);
        // A generated id keeps the pager's id from clashing with other views in the hierarchy.
        viewPager.setId(View.generateViewId());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Turns the pager position back into an item index for the dots, e.g. position
                // 1073741821 with 4 items gives dot 1; the empty check avoids a modulo by zero
                // when there are no items.
                if (!models.isEmpty()) {
                    updatePoints(position % models.size());
                }
            }
        });
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Must follow addView, because applyPagerMargins reads and casts the pager's layout
        // params, which exist only once it is added.
        applyPagerMargins();

        pointContainer = new LinearLayout(context);
        pointContainer.setOrientation(LinearLayout.HORIZONTAL);
        pointContainer.setPadding(pointContainerLeftRightPadding, pointTopBottomPadding,
                pointContainerLeftRightPadding, pointTopBottomPadding);
        if (pointsContainerBackground != null) {
            pointContainer.setBackground(pointsContainerBackground);
        }
        // Maps pointsPosition to the row's gravity: left is START, right is END, and anything else
        // centres the dots.
        pointContainer.setGravity(pointsPosition == POINTS_LEFT ? Gravity.START | Gravity.CENTER_VERTICAL
                : pointsPosition == POINTS_RIGHT ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        LayoutParams pointParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Added after the pager, so the dot row is drawn on top of the pager's bottom edge.
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(pointContainer, pointParams);
    }

    private static Drawable dot(int color, int size) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setSize(size, size);
        return drawable;
    }

    /**
     * The setters call this again, so margin changes reach the existing pager. In clip-children
     * mode, neither this view nor the pager clips, so the neighbouring pages visible through the
     * insets are drawn. An offscreen limit of 2 keeps two pages on each side instantiated for
     * that. The page gap applies in both modes.
     */
    private void applyPagerMargins() {
        LayoutParams lp = (LayoutParams) viewPager.getLayoutParams();
        if (clipChildrenMode) {
            setClipChildren(false);
            viewPager.setClipChildren(false);
            viewPager.setOffscreenPageLimit(2);
            lp.setMargins(clipChildrenLeftRightMargin, clipChildrenTopBottomMargin,
                    clipChildrenLeftRightMargin, clipChildrenTopBottomMargin);
        } else {
            lp.setMargins(0, 0, 0, 0);
        }
        viewPager.setLayoutParams(lp);
        viewPager.setPageMargin(viewPagerMargin);
    }

    /** The inset of the pager at each side in clip-children mode, in pixels. */
    public void setClipChildrenLeftRightMargin(int margin) {
        this.clipChildrenLeftRightMargin = margin;
        applyPagerMargins();
    }

    /** The gap between two pages, in pixels. */
    public void setViewPagerMargin(int margin) {
        this.viewPagerMargin = margin;
        applyPagerMargins();
    }

    /**
     * Turning it off cancels the pending advance at once. Turning it on takes effect only at the
     * next startAutoPlay, and only if setBannerData chose loop mode.
     */
    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        if (!autoPlayAble) {
            stopAutoPlay();
        }
    }

    /** Milliseconds each item stays before the next. */
    public void setAutoPlayTime(int autoPlayTime) {
        // A run already posted keeps its old delay; the task's later reposts use the new value.
        this.autoPlayTime = autoPlayTime;
    }

    public void loadImage(XBannerAdapter adapter) {
        // Read only when a page is instantiated, so pages already made keep their content.
        this.bannerAdapter = adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Shows the items, each page inflated from itemLayout. Set loadImage and setAutoPlayAble first:
     * they apply to the pages made from here on.
     */
    public void setBannerData(@LayoutRes int itemLayout, List<? extends SimpleBannerInfo> models) {
        // Stopped first so that no scheduled advance runs while the data and adapter are being
        // replaced.
        stopAutoPlay();
        this.itemLayoutId = itemLayout;
        this.models = models == null ? Collections.<SimpleBannerInfo>emptyList() : models;
        // Loop mode needs at least two items plus auto play or hand looping. One item, or both
        // flags off, gives a plain pager of models.size() pages.
        this.loop = (autoPlayAble || handLoop) && this.models.size() > 1;
        buildPoints();
        // A new adapter each time makes the pager drop its old pages and query getCount afresh.
        viewPager.setAdapter(new BannerPagerAdapter());
        if (isLoop()) {
            // Starting near the middle allows swiping back as far as forward. Rounding down to a
            // multiple of the item count makes the first page item 0: with 4 items, 1073741823 -
            // 1073741823 % 4 = 1073741820.
            int middle = LOOP_COUNT / 2;
            viewPager.setCurrentItem(middle - middle % this.models.size(), false);
        }
        // Marks dot 0 explicitly, which matches the first page in both modes.
        updatePoints(0);
        startAutoPlay();
    }

    /** Removes all pages and dots and stops auto play, leaving an empty banner. */
    public void cleanAllViews() {
        stopAutoPlay();
        models = Collections.emptyList();
        // With loop false, later startAutoPlay calls, such as on touch release or attach, post
        // nothing.
        loop = false;
        viewPager.setAdapter(null);
        viewPager.removeAllViews();
        pointContainer.removeAllViews();
    }

    /** The number of items. */
    public int getRealCount() {
        return models.size();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private boolean isLoop() {
        return loop;
    }

    /**
     * Removes any pending run before posting, so repeated calls reschedule a single advance
     * instead of stacking several.
     */
    public void startAutoPlay() {
        removeCallbacks(autoPlayTask);
        if (autoPlayAble && loop) {
            postDelayed(autoPlayTask, autoPlayTime);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Handled in dispatch rather than onTouchEvent, so the banner also sees touches that the
        // pager or its pages consume. A press holds the carousel, and lifting or cancelling
        // restarts the countdown from a full autoPlayTime.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
            default:
                break;
        }
        // The event is always passed on unchanged, so swipes and clicks still reach the pager and
        // the pages.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the stop on detach, so no advance is posted while the view is not attached
        // to a window.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    private void buildPoints() {
        pointContainer.removeAllViews();
        int count = models.size();
        // Dots show only when enabled and there are two or more items, or exactly one with
        // showIndicatorOnlyOne. Otherwise the row is GONE and has no children, so updatePoints
        // does nothing.
        boolean show = pointsVisible && (count > 1 || (count == 1 && showIndicatorOnlyOne));
        pointContainer.setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            return;
        }
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(pointLeftRightPadding, 0, pointLeftRightPadding, 0);
            // Every dot starts as normal; updatePoints then marks the current one.
            point.setImageDrawable(copy(pointNormal));
            pointContainer.addView(point, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void updatePoints(int current) {
        // Resets every dot on each call, each with a fresh copy; an index outside 0 to
        // childCount-1 leaves all dots normal.
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            ((ImageView) pointContainer.getChildAt(i)).setImageDrawable(copy(i == current ? pointSelect : pointNormal));
        }
    }

    /** A drawable serves one view at a time, so each dot gets its own copy. */
    private static Drawable copy(Drawable drawable) {
        Drawable.ConstantState state = drawable.getConstantState();
        // A drawable without a ConstantState cannot be duplicated, so that same instance is shared
        // between the dots.
        return state != null ? state.newDrawable().mutate() : drawable;
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Follows the loop flag that setBannerData set, so the count stays fixed for the
            // adapter's lifetime unless cleanAllViews removes the adapter.
            return isLoop() ? LOOP_COUNT : models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by the view itself, which is what instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // In plain mode, position is already 0 to size-1. In loop mode, the modulo maps it,
            // e.g. position 1073741825 with 4 items gives item 1.
            final int realPosition = position % models.size();
            final Object model = models.get(realPosition);
            // Inflated with attachToRoot false so the item root keeps its layout params; the view
            // is added to the container below.
            final View view = LayoutInflater.from(getContext()).inflate(itemLayoutId, container, false);
            if (bannerAdapter != null) {
                bannerAdapter.loadBanner(XBanner.this, model, view, realPosition);
            }
            // The listener is read at instantiation. The click handler captures the model and
            // index, so what an existing page reports stays tied to that page.
            if (onItemClickListener != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(XBanner.this, model, view, realPosition);
                    }
                });
            }
            // The adapter itself must add the page to the container; the pager does not do it.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Undoes the addView of instantiateItem for the page the pager no longer keeps.
            container.removeView((View) object);
        }
    }
}
