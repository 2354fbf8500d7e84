/*
 * Holds direct references to the views of the inflator_cart_main row layout, found once by id so
 * callers avoid repeated lookups. inflate creates the layout, optionally attaches it to a parent,
 * and passes the root to bind. bind looks up each required child in a fixed order and builds the
 * holder. If a child is missing, it throws a NullPointerException naming the first id it could not
 * find. The root must be a LinearLayout, and it is exposed both through getRoot and as
 * parentLayout.
 */
package com.selravik.kompis.shoppinglist.databinding;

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

import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.shopping.QuantityPickerView;

public final class InflatorCartMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivProductImage;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final LinearLayout layoutFamilyPrice;

  /**
   * This is the same object as the root view, not a separate child; bind fills it by casting
   * rootView.
   */
  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final TextView productArticleNr;

  @NonNull
  public final LinearLayout productViewClick;

  @NonNull
  public final QuantityPickerView quantityPicker;

  @NonNull
  public final TextView tvDimension;

  @NonNull
  public final TextView tvIkeaFamilyPriceCondition;

  @NonNull
  public final TextView tvIkeaFamilyPriceLabel;

  @NonNull
  public final TextView tvIkeaFamilyPriceValue;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvProductType;

  @NonNull
  public final TextView tvStockStatus;

  @NonNull
  public final TextView tvSubTotal;

  /**
   * Private, so instances come only from bind, which has null-checked every view it passes.
   */
  private InflatorCartMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivProductImage,
      @NonNull ImageView ivRemove, @NonNull LinearLayout layoutFamilyPrice,
      @NonNull LinearLayout parentLayout, @NonNull TextView productArticleNr,
      @NonNull LinearLayout productViewClick, @NonNull QuantityPickerView quantityPicker,
      @NonNull TextView tvDimension, @NonNull TextView tvIkeaFamilyPriceCondition,
      @NonNull TextView tvIkeaFamilyPriceLabel, @NonNull TextView tvIkeaFamilyPriceValue,
      @NonNull TextView tvPrice, @NonNull TextView tvProductName, @NonNull TextView tvProductType,
      @NonNull TextView tvStockStatus, @NonNull TextView tvSubTotal) {
    this.rootView = rootView;
    this.ivProductImage = ivProductImage;
    this.ivRemove = ivRemove;
    this.layoutFamilyPrice = layoutFamilyPrice;
    this.parentLayout = parentLayout;
    this.productArticleNr = productArticleNr;
    this.productViewClick = productViewClick;
    this.quantityPicker = quantityPicker;
    this.tvDimension = tvDimension;
    this.tvIkeaFamilyPriceCondition = tvIkeaFamilyPriceCondition;
    this.tvIkeaFamilyPriceLabel = tvIkeaFamilyPriceLabel;
    this.tvIkeaFamilyPriceValue = tvIkeaFamilyPriceValue;
    this.tvPrice = tvPrice;
    this.tvProductName = tvProductName;
    this.tvProductType = tvProductType;
    this.tvStockStatus = tvStockStatus;
    this.tvSubTotal = tvSubTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflatorCartMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflatorCartMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and then adds the view by hand, so the returned
    // binding wraps the inflated row rather than the parent; a true attachToParent with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.inflator_cart_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflatorCartMainBinding bind(@NonNull View rootView) {
    int id;
    // break missingId jumps to the error code after this block, so reaching the return inside
    // means all fifteen looked-up children were found.
    missingId: {
      id = R.id.iv_product_image;
      // findChildViewById returns null when no descendant of the root has the id, and that null
      // triggers the break.
      ImageView ivProductImage = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImage == null) {
        break missingId;
      }

      id = R.id.iv_remove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.layout_family_price;
      LinearLayout layoutFamilyPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutFamilyPrice == null) {
        break missingId;
      }

      // Takes the root itself with no lookup, so a root that is not a LinearLayout fails here with
      // ClassCastException rather than with the missing-id error.
      LinearLayout parentLayout = (LinearLayout) rootView;

      id = R.id.product_article_nr;
      TextView productArticleNr = ViewBindings.findChildViewById(rootView, id);
      if (productArticleNr == null) {
        break missingId;
      }

      id = R.id.product_view_click;
      LinearLayout productViewClick = ViewBindings.findChildViewById(rootView, id);
      if (productViewClick == null) {
        break missingId;
      }

      id = R.id.quantity_picker;
      // The result type is inferred from the variable, so a view with this id but a different
      // class fails with ClassCastException instead of reporting a missing id.
      QuantityPickerView quantityPicker = ViewBindings.findChildViewById(rootView, id);
      if (quantityPicker == null) {
        break missingId;
      }

      id = R.id.tv_dimension;
      TextView tvDimension = ViewBindings.findChildViewById(rootView, id);
      if (tvDimension == null) {
        break missingId;
      }

      id = R.id.tv_ikea_family_price_condition;
      TextView tvIkeaFamilyPriceCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvIkeaFamilyPriceCondition == null) {
        break missingId;
      }

      id = R.id.tv_ikea_family_price_label;
      TextView tvIkeaFamilyPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIkeaFamilyPriceLabel == null) {
        break missingId;
      }

      id = R.id.tv_ikea_family_price_value;
      TextView tvIkeaFamilyPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIkeaFamilyPriceValue == null) {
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

      id = R.id.tv_sub_total;
      TextView tvSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTotal == null) {
        break missingId;
      }

      return new InflatorCartMainBinding((LinearLayout) rootView, ivProductImage, ivRemove,
          layoutFamilyPrice, parentLayout, productArticleNr, productViewClick, quantityPicker,
          tvDimension, tvIkeaFamilyPriceCondition, tvIkeaFamilyPriceLabel, tvIkeaFamilyPriceValue,
          tvPrice, tvProductName, tvProductType, tvStockStatus, tvSubTotal);
    }
    // getResourceName turns the numeric id into its resource name for the message, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws an unchecked exception, so callers are not forced to catch it, and a layout that does
    // not match this binding fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
