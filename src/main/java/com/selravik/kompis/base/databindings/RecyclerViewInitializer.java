package com.selravik.kompis.base.databindings;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sets up a list bound through the "initializer" attribute: its layout manager and adapter.
 */
public interface RecyclerViewInitializer {

    void initialize(RecyclerView recyclerView);
}
