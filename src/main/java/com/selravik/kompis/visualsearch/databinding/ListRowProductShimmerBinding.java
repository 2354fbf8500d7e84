/*
 * Holds typed references to a shimmer placeholder row: a ConstraintLayout root and two ImageViews.
 * inflate creates the row layout and passes it to bind. bind looks up both image views by ID and
 * throws if either is absent, so a returned binding has non-null references to all three views.
 */
package com.selravik.kompis.visualsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.kompis.visualsearch.R;

public final class ListRowProductShimmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivProductOne;

  @NonNull
  public final ImageView ivProductTwo;

  private ListRowProductShimmerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivProductOne, @NonNull ImageView ivProductTwo) {
    this.rootView = rootView;
    this.ivProductOne = ivProductOne;
    this.ivProductTwo = ivProductTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowProductShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowProductShimmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false, so the parent only supplies layout params. It
    // is added by hand afterwards when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_row_product_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowProductShimmerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still holding the missing
    // view's ID. That ID then names the view in the exception.
    missingId: {
      id = R.id.iv_product_one;
      ImageView ivProductOne = ViewBindings.findChildViewById(rootView, id);
      if (ivProductOne == null) {
        break missingId;
      }

      id = R.id.iv_product_two;
      ImageView ivProductTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivProductTwo == null) {
        break missingId;
      }

      // The cast expects the row's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ListRowProductShimmerBinding((ConstraintLayout) rootView, ivProductOne,
          ivProductTwo);
    }
    // getResourceName turns the numeric ID into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
