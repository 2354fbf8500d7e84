/*
 * Binds the quantity picker layout: minus and plus image views, a quantity text view and the root
 * LinearLayout. inflate loads the layout detached and calls bind. bind looks up the children by id
 * in the order minus, plus, quantity. It either returns a binding or throws a NullPointerException
 * with the resource name of the first missing id. The binding sets no listeners or text; it only
 * hands the views to callers.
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

public final class LayoutQuantityPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnMinus;

  @NonNull
  public final ImageView ivBtnPlus;

  /**
   * Refers to the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout llQuantityPicker;

  @NonNull
  public final TextView tvQuantity;

  private LayoutQuantityPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBtnMinus, @NonNull ImageView ivBtnPlus,
      @NonNull LinearLayout llQuantityPicker, @NonNull TextView tvQuantity) {
    this.rootView = rootView;
    this.ivBtnMinus = ivBtnMinus;
    this.ivBtnPlus = ivBtnPlus;
    this.llQuantityPicker = llQuantityPicker;
    this.tvQuantity = tvQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuantityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuantityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws at addView, because parent is never checked
    // for null.
    View root = inflater.inflate(R.layout.layout_quantity_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuantityPickerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_btn_minus;
      ImageView ivBtnMinus = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnMinus == null) {
        break missingId;
      }

      id = R.id.iv_btn_plus;
      ImageView ivBtnPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnPlus == null) {
        break missingId;
      }

      // Taken between lookups while id still names iv_btn_plus, so if this cast fails the
      // ClassCastException carries no id.
      LinearLayout llQuantityPicker = (LinearLayout) rootView;

      id = R.id.tv_quantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      return new LayoutQuantityPickerBinding((LinearLayout) rootView, ivBtnMinus, ivBtnPlus,
          llQuantityPicker, tvQuantity);
    }
    // Reached only through a break, with id left at the failing lookup. For example, a missing
    // tv_quantity yields its full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
