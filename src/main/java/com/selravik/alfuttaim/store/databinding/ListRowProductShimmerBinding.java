/*
 * Binds the two image views of the product-row placeholder layout by plain id lookup, with no
 * variables and no binding pass. inflate only creates the view and hands it to bind, which finds
 * each required child and throws a NullPointerException naming the first id it cannot find.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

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
    // Inflated without attaching and added by hand afterwards, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_row_product_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowProductShimmerBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block with break skips the return, and id still holds the lookup that failed;
    // if iv_product_two is absent, the message names iv_product_two.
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

      // The cast requires the root to be a ConstraintLayout.
      return new ListRowProductShimmerBinding((ConstraintLayout) rootView, ivProductOne,
          ivProductTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
