/*
 * Declares a typed view holder for one product row. Its six views are final fields, and it has
 * three bindable inputs: an item, a click listener and a list position. The setters for those
 * inputs are abstract, so a concrete subclass decides how a change reaches the views. Static
 * inflate and bind factories create the holder for R.layout.list_row_complete_with or attach it to
 * a view already inflated from that layout. Each overload without a component argument forwards to
 * its deprecated sibling, passing DataBindingUtil.getDefaultComponent().
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.product.R;
import com.selravik.product.adapter.CompleteWithAdapter;

public abstract class ListRowCompleteWithBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final ImageView ivAddToCart;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductDescription;

  @NonNull
  public final TextView tvProductName;

  /**
   * Item shown by the row. The subclass setter writes it and also records that the views need
   * refreshing.
   */
  @Bindable
  protected RetailItemCommunication mRetailItemCommunication;

  /**
   * Receives row clicks. The subclass reads it at click time, not at bind time.
   */
  @Bindable
  protected CompleteWithAdapter.CompleteWithItemListener mListener;

  /**
   * Index handed back through the listener. It stays 0 until setPosition is called.
   */
  @Bindable
  protected int mPosition;

  /**
   * The subclass must pass the views already cast and in this order. They are stored once and
   * never reassigned.
   */
  protected ListRowCompleteWithBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardView,
      ImageView ivAddToCart,
      ImageView ivProduct,
      TextView tvPrice,
      TextView tvProductDescription,
      TextView tvProductName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.ivAddToCart = ivAddToCart;
    this.ivProduct = ivProduct;
    this.tvPrice = tvPrice;
    this.tvProductDescription = tvProductDescription;
    this.tvProductName = tvProductName;
  }

  /**
   * Implemented by the subclass, which must also schedule the views to be refreshed.
   */
  public abstract void setRetailItemCommunication(@Nullable RetailItemCommunication retailItemCommunication);

  @Nullable
  public RetailItemCommunication getRetailItemCommunication() {
    return mRetailItemCommunication;
  }

  public abstract void setListener(@Nullable CompleteWithAdapter.CompleteWithItemListener listener);

  @Nullable
  public CompleteWithAdapter.CompleteWithItemListener getListener() {
    return mListener;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  /**
   * With attachToRoot false, the parent only supplies layout params. This is the form a
   * RecyclerView adapter normally uses.
   */
  @NonNull
  public static ListRowCompleteWithBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowCompleteWithBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListRowCompleteWithBinding>inflateInternal(inflater, R.layout.list_row_complete_with, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the root element's layout_ attributes.
   */
  @NonNull
  public static ListRowCompleteWithBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowCompleteWithBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListRowCompleteWithBinding>inflateInternal(inflater, R.layout.list_row_complete_with, null, false, component);
  }

  /**
   * Expects a view that was inflated from R.layout.list_row_complete_with.
   */
  public static ListRowCompleteWithBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowCompleteWithBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListRowCompleteWithBinding)bind(component, view, R.layout.list_row_complete_with);
  }
}
