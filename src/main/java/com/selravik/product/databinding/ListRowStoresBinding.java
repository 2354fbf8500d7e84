/*
 * Declares the typed view handle for the list_row_stores layout: five child views, a radio button
 * and four text views, plus four bindable values. The values are a store reference, a detail
 * callback, a row position and a retail-item communication. Setters are left abstract so the
 * implementation can mark changes and rebind, while the getters return the last stored value. The
 * static helpers either inflate list_row_stores or attach to a view already inflated from it, then
 * cast the result to this type.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.kompis.base.model.stores.StoreRef;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.product.R;
import com.selravik.product.stores.StoreDetailCallBack;

public abstract class ListRowStoresBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView storeDetailButton;

  @NonNull
  public final TextView tvStockStatus;

  @NonNull
  public final TextView tvStoreAddress;

  @NonNull
  public final TextView tvStoreName;

  @Bindable
  protected StoreRef mStoreRef;

  @Bindable
  protected StoreDetailCallBack mStoreDetailCallBack;

  /**
   * Plain int, so it reads 0 until setPosition is called.
   */
  @Bindable
  protected int mPosition;

  @Bindable
  protected RetailItemCommunication mRetailItemCommunication;

  /**
   * The view references are stored once here and never reassigned, so they stay valid for the life
   * of the binding; _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected ListRowStoresBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioButton,
      TextView storeDetailButton,
      TextView tvStockStatus,
      TextView tvStoreAddress,
      TextView tvStoreName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
    this.storeDetailButton = storeDetailButton;
    this.tvStockStatus = tvStockStatus;
    this.tvStoreAddress = tvStoreAddress;
    this.tvStoreName = tvStoreName;
  }

  public abstract void setStoreRef(@Nullable StoreRef storeRef);

  @Nullable
  public StoreRef getStoreRef() {
    return mStoreRef;
  }

  public abstract void setStoreDetailCallBack(@Nullable StoreDetailCallBack storeDetailCallBack);

  @Nullable
  public StoreDetailCallBack getStoreDetailCallBack() {
    return mStoreDetailCallBack;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setRetailItemCommunication(@Nullable RetailItemCommunication retailItemCommunication);

  @Nullable
  public RetailItemCommunication getRetailItemCommunication() {
    return mRetailItemCommunication;
  }

  @NonNull
  public static ListRowStoresBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the component-taking overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowStoresBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListRowStoresBinding>inflateInternal(inflater, R.layout.list_row_stores, root, attachToRoot, component);
  }

  @NonNull
  public static ListRowStoresBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowStoresBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListRowStoresBinding>inflateInternal(inflater, R.layout.list_row_stores, null, false, component);
  }

  public static ListRowStoresBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowStoresBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from list_row_stores and casts the ViewDataBinding result to
    // this type.
    return (ListRowStoresBinding)bind(component, view, R.layout.list_row_stores);
  }
}
