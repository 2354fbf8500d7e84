package com.selravik.kompis.base.databindings;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewBindings {

    private RecyclerViewBindings() {
    }

    /**
     * Lets the view model set up the list; a null initializer leaves the list as it is.
     */
    @BindingAdapter("initializer")
    public static void setInitializer(RecyclerView recyclerView, RecyclerViewInitializer initializer) {
        if (initializer != null) {
            initializer.initialize(recyclerView);
        }
    }
}
