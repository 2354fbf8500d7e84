/*
 * Declares the binding for the account_information_tile layout: it exposes the two clickable rows
 * and the family-card image as final fields, and holds the AccountInformationViewModel in mAccount
 * for the concrete subclass to read. All static factories end in ViewDataBinding.inflateInternal
 * or bind with the same layout id; the shorter overloads just supply DataBindingUtil's default
 * component. setAccount is left abstract so the subclass can register change observation along
 * with storing the model.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.fragments.AccountInformationViewModel;

public abstract class AccountInformationTileBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout accountInformationBottom;

  @NonNull
  public final LinearLayout accountInformationTop;

  @NonNull
  public final AppCompatImageView familyCardView;

  /**
   * Written only by the subclass's setAccount; getAccount returns it as is, which is null before
   * any model is set.
   */
  @Bindable
  protected AccountInformationViewModel mAccount;

  /**
   * The subclass passes one local field, for the account observable, and the three views taken
   * from its binding array.
   */
  protected AccountInformationTileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout accountInformationBottom, LinearLayout accountInformationTop,
      AppCompatImageView familyCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountInformationBottom = accountInformationBottom;
    this.accountInformationTop = accountInformationTop;
    this.familyCardView = familyCardView;
  }

  public abstract void setAccount(@Nullable AccountInformationViewModel account);

  @Nullable
  public AccountInformationViewModel getAccount() {
    return mAccount;
  }

  @NonNull
  public static AccountInformationTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountInformationTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated view is returned unattached, and root then only
    // supplies layout parameters.
    return ViewDataBinding.<AccountInformationTileBinding>inflateInternal(inflater, R.layout.account_information_tile, root, attachToRoot, component);
  }

  @NonNull
  public static AccountInformationTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AccountInformationTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AccountInformationTileBinding>inflateInternal(inflater, R.layout.account_information_tile, null, false, component);
  }

  public static AccountInformationTileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AccountInformationTileBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from account_information_tile, this attaches a binding instead
    // of inflating a new view; the cast relies on that layout id.
    return (AccountInformationTileBinding)bind(component, view, R.layout.account_information_tile);
  }
}
