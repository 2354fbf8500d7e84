package com.selravik.kompis.category;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Screen for the products of one category, opened from the welcome screen's showProductCategory.
 * Nothing in the app calls that action, so the screen keeps only its arguments.
 */
public class BrowseProductListFragment extends Fragment {

    private static final String ARG_CATEGORY_ID = "category_id";
    private static final String ARG_HIERARCHICAL = "hierarchical";
    private static final String ARG_SHOW_SEARCH_FAB = "show_search_fab";

    public static BrowseProductListFragment newInstance(final String categoryId, final boolean hierarchical,
                                                        final boolean showSearchFab) {
        final Bundle args = new Bundle();
        args.putString(ARG_CATEGORY_ID, categoryId);
        args.putBoolean(ARG_HIERARCHICAL, hierarchical);
        args.putBoolean(ARG_SHOW_SEARCH_FAB, showSearchFab);
        final BrowseProductListFragment fragment = new BrowseProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
