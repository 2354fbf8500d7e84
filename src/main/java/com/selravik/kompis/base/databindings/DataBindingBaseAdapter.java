package com.selravik.kompis.base.databindings;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows are data-bound layouts: each position names its object and its layout (the
 * layout is the row's view type), and a row is bound to its position's object.
 */
public abstract class DataBindingBaseAdapter<VH extends DataBindingViewHolder<?>> extends RecyclerView.Adapter<VH> {

    protected abstract Object getObjForPosition(int position);

    protected abstract int getLayoutIdForPosition(int position);

    @Override
    public int getItemViewType(int position) {
        return getLayoutIdForPosition(position);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull VH holder, int position) {
        ((DataBindingViewHolder<Object>) holder).bind(getObjForPosition(position));
    }
}
