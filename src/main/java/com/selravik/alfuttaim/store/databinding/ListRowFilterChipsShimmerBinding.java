/*
 * Plain view binding for the list_row_filter_chips_shimmer layout, which holds no data variables
 * and keeps only its root ConstraintLayout; inflate creates the view and bind wraps it.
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

public final class ListRowFilterChipsShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ListRowFilterChipsShimmerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowFilterChipsShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowFilterChipsShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so bind gets the layout's own root; when attachToParent is true,
    // parent must be non-null, since the root is added to it here.
    View root = inflater.inflate(R.layout.list_row_filter_chips_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowFilterChipsShimmerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs the layout's root to be a ConstraintLayout.
    return new ListRowFilterChipsShimmerBinding((ConstraintLayout) rootView);
  }
}
