package com.selravik.kompis.base.databindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a DataBindingBaseAdapter, bound to the object of its position.
 */
public abstract class DataBindingViewHolder<T> extends RecyclerView.ViewHolder {

    public DataBindingViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);
}
