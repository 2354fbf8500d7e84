/*
 * Holds direct references to the views of the layout_browse_cart layout, so callers reach them
 * without repeated lookups. Callers either inflate the layout through an inflate method, each of
 * which ends in bind, or pass an already inflated view straight to bind. bind finds each required
 * child by id and throws a NullPointerException naming the first one it cannot find. Only when all
 * are present does it call the private constructor, so every public field is set exactly once and
 * is non-null.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

public final class LayoutBrowseCartBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind also passes this same object in as parentLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final LinearLayout productViewClick;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductType;

  @NonNull
  public final TextView tvStockStatus;

  private LayoutBrowseCartBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProductImage,
      @NonNull LinearLayout parentLayout, @NonNull LinearLayout productViewClick,
      @NonNull TextView tvPrice, @NonNull TextView tvProductName, @NonNull TextView tvProductType,
      @NonNull TextView tvStockStatus) {
    this.rootView = rootView;
    this.ivProductImage = ivProductImage;
    this.parentLayout = parentLayout;
    this.productViewClick = productViewClick;
    this.tvPrice = tvPrice;
    this.tvProductName = tvProductName;
    this.tvProductType = tvProductType;
    this.tvStockStatus = tvStockStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBrowseCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBrowseCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent. A
    // given parent still supplies layout params, and the next lines do the attaching by hand,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_browse_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBrowseCartBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_product_image;
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      // There is no lookup here because the root itself serves as parentLayout. bind therefore
      // expects the root to be a LinearLayout, and this cast throws ClassCastException otherwise.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.product_view_click;
      LinearLayout productViewClick = ViewBindings.findChildViewById(rootView, id);
      if (productViewClick == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_type;
      TextView tvProductType = ViewBindings.findChildViewById(rootView, id);
      if (tvProductType == null) {
        break missingId;
      }

      id = R.id.tv_stock_status;
      TextView tvStockStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStockStatus == null) {
        break missingId;
      }

      return new LayoutBrowseCartBinding((LinearLayout) rootView, ivProductImage, parentLayout,
          productViewClick, tvPrice, tvProductName, tvProductType, tvStockStatus);
    }
    // Reached only through a break, with id holding the lookup that failed. For example, if
    // tv_price is absent, iv_product_image and product_view_click have already passed and the
    // message carries the resource name of tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
