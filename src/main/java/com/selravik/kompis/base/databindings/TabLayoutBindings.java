package com.selravik.kompis.base.databindings;

import androidx.databinding.BindingAdapter;

import com.google.android.material.tabs.TabLayout;

public final class TabLayoutBindings {

    private TabLayoutBindings() {
    }

    /**
     * Lets the view model set up the tabs; a null initializer leaves them as they are.
     */
    @BindingAdapter("initializer")
    public static void setInitializer(TabLayout tabLayout, TabLayoutInitializer initializer) {
        if (initializer != null) {
            initializer.initialize(tabLayout);
        }
    }

    /**
     * Sets up a tab layout bound through the "initializer" attribute.
     */
    public interface TabLayoutInitializer {
        void initialize(TabLayout tabLayout);
    }
}
