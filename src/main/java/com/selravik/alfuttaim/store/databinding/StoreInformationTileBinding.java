/*
 * Abstract binding for the store_information_tile layout. It holds seven of the layout's views as
 * public final fields, plus one bindable variable: a StoreInformationViewModel kept in mStore. The
 * constructor only stores the views that a subclass has already located. setStore is abstract, so
 * the concrete binding decides how the model reaches those views, and getStore just returns
 * mStore. The static inflate and bind overloads pass store_information_tile to ViewDataBinding,
 * supplying DataBindingUtil's default component where none is given.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.fragments.StoreInformationViewModel;

public abstract class StoreInformationTileBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout closerStoreNotification;

  @NonNull
  public final ImageView closestStoreClose;

  @NonNull
  public final ImageView imgStoreInfo;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView txtBottomInfo;

  @NonNull
  public final TextView txtCloserStoreMessage;

  @NonNull
  public final TextView txtCloserStoreTitle;

  @Bindable
  protected StoreInformationViewModel mStore;

  protected StoreInformationTileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout closerStoreNotification,
      ImageView closestStoreClose,
      ImageView imgStoreInfo,
      TextView textView,
      TextView txtBottomInfo,
      TextView txtCloserStoreMessage,
      TextView txtCloserStoreTitle) {
    // The base binding is set up first, then each view reference is stored as passed, with no null
    // check.
    super(_bindingComponent, _root, _localFieldCount);
    this.closerStoreNotification = closerStoreNotification;
    this.closestStoreClose = closestStoreClose;
    this.imgStoreInfo = imgStoreInfo;
    this.textView = textView;
    this.txtBottomInfo = txtBottomInfo;
    this.txtCloserStoreMessage = txtCloserStoreMessage;
    this.txtCloserStoreTitle = txtCloserStoreTitle;
  }

  /**
   * getStore reads mStore, so an implementation that does not assign that field leaves getStore
   * returning null.
   */
  public abstract void setStore(@Nullable StoreInformationViewModel store);

  @Nullable
  public StoreInformationViewModel getStore() {
    return mStore;
  }

  @NonNull
  public static StoreInformationTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreInformationTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class inflateInternal builds; root supplies layout
    // parameters and, if attachToRoot is true, becomes the parent.
    return ViewDataBinding.<StoreInformationTileBinding>inflateInternal(inflater, R.layout.store_information_tile, root, attachToRoot, component);
  }

  @NonNull
  public static StoreInformationTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StoreInformationTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the tile has no container layout parameters
    // until it is added somewhere.
    return ViewDataBinding.<StoreInformationTileBinding>inflateInternal(inflater, R.layout.store_information_tile, null, false, component);
  }

  public static StoreInformationTileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StoreInformationTileBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the mapper returns this type for store_information_tile.
    return (StoreInformationTileBinding)bind(component, view, R.layout.store_information_tile);
  }
}
