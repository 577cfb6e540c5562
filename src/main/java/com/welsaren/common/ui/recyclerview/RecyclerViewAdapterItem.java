/*
 * Base holder for CommonRecyclerViewAdapter rows. It inflates or wraps the item view, and bind
 * forwards each value and its data index to the subclass's bindData.
 */
package com.welsaren.common.ui.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewAdapterItem<T extends RecyclerItem> extends RecyclerView.ViewHolder{
    public RecyclerViewAdapterItem(Context context, int layoutId) {
        // With no parent, the layout's root loses the layout parameters set in its XML.
        super(LayoutInflater.from(context).inflate(layoutId,null));
    }

    public RecyclerViewAdapterItem(Context context , ViewGroup viewGroup, int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId,viewGroup,false));
    }
    public RecyclerViewAdapterItem(View itemView) {
        super(itemView);
    }

    protected <K extends View> K getView(int id) {
        // The result is cast to whatever type the caller assigns, so a wrong type fails there with
        // a ClassCastException.
        return (K)itemView.findViewById(id);
    }

    public void bind(T data, int pos) {
        bindData(data, pos);
    }

    public abstract void bindData(T data, int pos);
}
