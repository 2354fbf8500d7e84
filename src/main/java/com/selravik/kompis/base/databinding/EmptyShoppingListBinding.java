/*
 * Gives typed access to the empty_shopping_list layout: the icon, three texts and the
 * ConstraintLayout as final fields, plus one bindable variable, store, of type StoreNameViewModel.
 * A concrete subclass implements setStore, and getStore returns mStore, which stays null until
 * that subclass sets it. The static inflate and bind overloads all pass this layout id to
 * ViewDataBinding's inflateInternal or bind, using DataBindingUtil's default component unless one
 * is given.
 */
package com.selravik.kompis.base.databinding;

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

import com.selravik.kompis.base.R;
import com.selravik.kompis.base.model.StoreNameViewModel;

public abstract class EmptyShoppingListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView emptyTextHeader;

  @NonNull
  public final TextView emptyTextSecond;

  @NonNull
  public final ConstraintLayout shoppingListEmpty;

  @Bindable
  protected StoreNameViewModel mStore;

  protected EmptyShoppingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView emptyIcon,
      TextView emptyText,
      TextView emptyTextHeader,
      TextView emptyTextSecond,
      ConstraintLayout shoppingListEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
    this.emptyTextHeader = emptyTextHeader;
    this.emptyTextSecond = emptyTextSecond;
    this.shoppingListEmpty = shoppingListEmpty;
  }

  /**
   * Abstract here; the concrete binding created for this layout implements it, and null is an
   * accepted value.
   */
  public abstract void setStore(@Nullable StoreNameViewModel store);

  @Nullable
  public StoreNameViewModel getStore() {
    return mStore;
  }

  @NonNull
  public static EmptyShoppingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyShoppingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passes root so its layout params apply to the inflated view; attachToRoot decides whether
    // the view is also added to it.
    return ViewDataBinding.<EmptyShoppingListBinding>inflateInternal(inflater, R.layout.empty_shopping_list, root, attachToRoot, component);
  }

  @NonNull
  public static EmptyShoppingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmptyShoppingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root gets no layout params from a parent until the caller
    // adds it.
    return ViewDataBinding.<EmptyShoppingListBinding>inflateInternal(inflater, R.layout.empty_shopping_list, null, false, component);
  }

  public static EmptyShoppingListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmptyShoppingListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is to this abstract type; the object is the concrete binding the library creates
    // for the layout.
    return (EmptyShoppingListBinding)bind(component, view, R.layout.empty_shopping_list);
  }
}
