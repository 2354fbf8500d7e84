/*
 * Wraps the inflated list_row_multiple_slider_browse_shimmer layout in a view binding that holds
 * only its root ConstraintLayout, with no child views and no data. Both inflate overloads funnel
 * into bind, which does the null check and the cast.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selravik.alfuttaim.store.R;

public final class ListRowMultipleSliderBrowseShimmerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ListRowMultipleSliderBrowseShimmerBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListRowMultipleSliderBrowseShimmerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListRowMultipleSliderBrowseShimmerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout parameters. When
        // attachToParent is true the view is added explicitly, which needs a non-null parent or
        // addView throws NullPointerException.
        View root = inflater.inflate(R.layout.list_row_multiple_slider_browse_shimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListRowMultipleSliderBrowseShimmerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the view passed in is not a ConstraintLayout, so
        // bind accepts only a root of this layout's type.
        return new ListRowMultipleSliderBrowseShimmerBinding((ConstraintLayout) rootView);
    }
}
