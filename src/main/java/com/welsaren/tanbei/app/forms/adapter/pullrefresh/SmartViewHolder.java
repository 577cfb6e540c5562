/*
 * A RecyclerView view holder that gives each row a click callback and a set of chainable setters
 * for its child views. The constructor makes the holder the click listener of the root view. When
 * that view has no background, it also gives it the theme's selectable background and keeps its
 * padding. Each setter finds its target through findTargetView, does nothing when the view is
 * missing or of the wrong type, and returns the holder so calls can be chained. onClick reports
 * the adapter position, or the value stored by setPosition when the adapter has none.
 */
package com.welsaren.tanbei.app.forms.adapter.pullrefresh;

import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 功能：绑定数据使用<br>
 * 详细描述：继承自RecyclerView.ViewHolder，链式调用，点击事件<br>
 */

public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Receives each row click; when null, onClick reports nothing.
     */
    private final AdapterView.OnItemClickListener clickListener;

    /**
     * Fallback position for onClick; -1 means none has been set.
     */
    private int mPosition=-1;

    /**
     * 创建ViewHolder并绑定点击事件，没有背景时使用系统的可点击背景
     *
     * @param view 子布局View
     * @param onItemClickListener 点击事件监听回调接口
     */
    public SmartViewHolder(View view, AdapterView.OnItemClickListener onItemClickListener) {
        super(view);

        clickListener = onItemClickListener;
        view.setOnClickListener(this);

        // A background already present, from the layout or set earlier, is left as it is.
        if (view.getBackground() == null) {
            TypedValue typedValue = new TypedValue();
            boolean resolved = view.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            // 设置背景会重置内边距，因此先保存再恢复
            int paddingTop = view.getPaddingTop();
            int paddingBottom = view.getPaddingBottom();
            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            // If the theme does not resolve the attribute, no background is set, but the saved
            // padding is still written back.
            if (resolved) {
                view.setBackgroundResource(typedValue.resourceId);
            }
            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * 指定逻辑控件
     *
     * @param viewId 逻辑控件 ID
     * @return 指定的逻辑控件View，具体使用时，可以强转
     */
    private View findTargetView(int viewId) {
        // An id of 0 targets the root view itself, so setText2(0, "x") sets the text of a root
        // that is a TextView.
        if (viewId == 0) {
            return itemView;
        }
        return itemView.findViewById(viewId);
    }

    /**
     * 4.为TextView设置内容
     *
     * @param viewId 控件的ID
     * @param content TextView的内容
     * @return 链式调用
     */
    public SmartViewHolder setText2(int viewId, CharSequence content) {
        View view = findTargetView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(content);
        }
        return this;
    }

    /**
     * 5.为ImageView设置图片
     *
     * @param viewId ImageView的ID
     * @param imageResourceId 图片资源的ID
     * @return 链式调用
     */
    public SmartViewHolder setImageRes(int viewId, int imageResourceId) {
        View view = findTargetView(viewId);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(imageResourceId);
        }
        return this;
    }

    /**
     * Same as setText2 but takes a string resource id, which TextView resolves itself.
     */
    public SmartViewHolder setTextRes(int viewId, @StringRes int resId){
        View view = findTargetView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(resId);
        }
        return this;
    }

    /**
     * Read by onClick only when getAdapterPosition yields no position, so callers set it while
     * binding.
     */
    public void setPosition(int position){
        mPosition = position;
    }

    /**
     * 6.显示隐藏的控件
     *
     * @param viewId 显示控件的ID
     * @return 链式调用
     */
    public SmartViewHolder show(int viewId) {
        View view = findTargetView(viewId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 7.点击监听
     *
     * @param v 点击的View
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not
            // bound or a data change is waiting for layout.
            int position = getAdapterPosition();
            if (position >= 0) {
                // The parent argument is always null here, so listeners must not use it. The id
                // comes from getItemId, which is RecyclerView.NO_ID unless the adapter has stable
                // ids.
                clickListener.onItemClick(null, v, position, getItemId());
            } else if(mPosition > -1){
                // If neither position is available, the click is dropped silently.
                clickListener.onItemClick(null, v, mPosition, getItemId());
            }
        }
    }

    /**
     * 2.为TextView或其子类设置字体颜色
     *
     * @param viewId 控件的ID
     * @param colorId 颜色资源的ID
     * @return 链式调用
     */
    public SmartViewHolder setTextColor2(int viewId, int colorId) {
        View view = findTargetView(viewId);
        // colorId must be a color resource id because ContextCompat.getColor resolves it, so
        // passing a raw ARGB value fails as a missing resource.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(view.getContext(), colorId));
        }
        return this;
    }

    /**
     * 3.为View设置背景图片
     *
     * @param viewId 控件的ID
     * @param resourceId 图片资源的ID
     * @return 链式调用
     */
    public SmartViewHolder setBackgroundRes(int viewId, int resourceId) {
        View view = findTargetView(viewId);
        if (view != null) {
            // Replacing the background can change the view's padding when the new drawable defines
            // its own.
            view.setBackground(ContextCompat.getDrawable(view.getContext(), resourceId));
        }
        return this;
    }

    /**
     * 6.隐藏控件
     *
     * @param viewId 需要隐藏的控件的ID
     * @return 链式调用
     */
    public SmartViewHolder hide(int viewId) {
        View view = findTargetView(viewId);
        if (view != null) {
            // GONE frees the view's space in layout, unlike makeInvisible, which keeps it.
            view.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * 6.使控件不可见
     *
     * @param viewId 需要使之不可见的控件的ID
     * @return 链式调用
     */
    public SmartViewHolder makeInvisible(int viewId) {
        View view = findTargetView(viewId);
        if (view != null) {
            // INVISIBLE keeps the view's space, so its siblings do not move.
            view.setVisibility(View.INVISIBLE);
        }
        return this;
    }
}
