package com.selravik.kompis.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the product_detail_item layout that other layouts include; the including bindings use
 * its root only.
 */
public final class ProductDetailItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ProductDetailItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailItemBinding bind(@NonNull View rootView) {
    return new ProductDetailItemBinding(rootView);
  }
}
