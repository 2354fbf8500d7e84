/*
 * Wraps the cart price layout so its checkout button and three text views can be reached as typed
 * fields. Both inflate overloads load the same layout and pass its root to bind. bind looks up
 * every required child by id and builds the instance only when all of them are found. A missing
 * child ends in a NullPointerException that names its id.
 */
package com.selravik.kompis.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.kompis.shoppinglist.R;

public final class InflatorCartPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCheckout;

  @NonNull
  public final TextView totalCartItem;

  @NonNull
  public final TextView totalCartPrice;

  @NonNull
  public final TextView totalPriceTextview;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null.
   */
  private InflatorCartPriceBinding(@NonNull LinearLayout rootView, @NonNull Button btnCheckout,
      @NonNull TextView totalCartItem, @NonNull TextView totalCartPrice,
      @NonNull TextView totalPriceTextview) {
    this.rootView = rootView;
    this.btnCheckout = btnCheckout;
    this.totalCartItem = totalCartItem;
    this.totalCartPrice = totalCartPrice;
    this.totalPriceTextview = totalPriceTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InflatorCartPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InflatorCartPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params for
    // that parent and leaves the add to the next step. With attachToParent true and a null parent,
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.inflator_cart_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InflatorCartPriceBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_checkout;
      Button btnCheckout = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckout == null) {
        break missingId;
      }

      id = R.id.total_cart_item;
      TextView totalCartItem = ViewBindings.findChildViewById(rootView, id);
      if (totalCartItem == null) {
        break missingId;
      }

      id = R.id.total_cart_price;
      TextView totalCartPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalCartPrice == null) {
        break missingId;
      }

      id = R.id.total_price_textview;
      TextView totalPriceTextview = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTextview == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout. Any other root type fails here with a
      // ClassCastException, even though all four lookups succeeded.
      return new InflatorCartPriceBinding((LinearLayout) rootView, btnCheckout, totalCartItem,
          totalCartPrice, totalPriceTextview);
    }
    // Reached only through a break, so id holds the first lookup that came back null, checked in
    // the order btn_checkout, total_cart_item, total_cart_price, total_price_textview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
