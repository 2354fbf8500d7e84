/*
 * Holds the views of the drawer_not_logged_in layout for data binding: a login button and a
 * wish-list merge text view. It also holds a bindable wish list chooser model that a subclass sets
 * through setChooseWishList. Static factories inflate the layout with or without a parent, or bind
 * a view already inflated, and the overloads without a component use the default binding
 * component.
 */
package com.selravik.kompis.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.shopping.ChooseWishListViewModel;

public abstract class DrawerNotLoggedInBinding extends ViewDataBinding {
  @NonNull
  public final Button drawerLoginButton;

  @NonNull
  public final TextView wishListMerge;

  @Bindable
  protected ChooseWishListViewModel mChooseWishList;

  /**
   * Both view references are stored once and never reassigned.
   */
  protected DrawerNotLoggedInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button drawerLoginButton,
      TextView wishListMerge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLoginButton = drawerLoginButton;
    this.wishListMerge = wishListMerge;
  }

  /**
   * The concrete binding implements this; getChooseWishList returns the last stored model, null
   * before any.
   */
  public abstract void setChooseWishList(@Nullable ChooseWishListViewModel chooseWishList);

  @Nullable
  public ChooseWishListViewModel getChooseWishList() {
    return mChooseWishList;
  }

  @NonNull
  public static DrawerNotLoggedInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrawerNotLoggedInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches to root only when attachToRoot is true, as with a plain inflate.
    return ViewDataBinding.<DrawerNotLoggedInBinding>inflateInternal(inflater, R.layout.drawer_not_logged_in, root, attachToRoot, component);
  }

  @NonNull
  public static DrawerNotLoggedInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DrawerNotLoggedInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller places the root view.
    return ViewDataBinding.<DrawerNotLoggedInBinding>inflateInternal(inflater, R.layout.drawer_not_logged_in, null, false, component);
  }

  public static DrawerNotLoggedInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DrawerNotLoggedInBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view of the drawer_not_logged_in layout and casts the result to this type.
    return (DrawerNotLoggedInBinding)bind(component, view, R.layout.drawer_not_logged_in);
  }
}
