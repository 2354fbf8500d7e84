/*
 * Abstract binding for fragment_super_sign_up. It exposes the account-type tabs, the sign-up field
 * list and the toolbar as public final fields, plus one bindable SuperSignUpViewModel in
 * mSignUpModel. setSignUpModel is left abstract; the Impl stores the model and schedules a rebind.
 * Every inflate path ends in the four-argument overload, which calls
 * ViewDataBinding.inflateInternal with the fragment_super_sign_up layout id. The one-argument
 * inflate passes a null parent and false attach rather than using a component-only overload.
 */
package com.selravik.kompis.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.selravik.kompis.auth.R;
import com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpViewModel;

public abstract class FragmentSuperSignUpBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout accountTypeTabs;

  @NonNull
  public final RecyclerView signUpFields;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Null until setSignUpModel runs; getSignUpModel returns it unchanged.
   */
  @Bindable
  protected SuperSignUpViewModel mSignUpModel;

  protected FragmentSuperSignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout accountTypeTabs,
      RecyclerView signUpFields,
      Toolbar toolbar) {
    // The view arguments are stored in the order given; the Impl passes bindings[2], [3] and [1]
    // for tabs, list and toolbar.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountTypeTabs = accountTypeTabs;
    this.signUpFields = signUpFields;
    this.toolbar = toolbar;
  }

  /**
   * In the Impl, this also sets dirty bit 0x1, notifies BR.signUpModel and requests a rebind.
   */
  public abstract void setSignUpModel(@Nullable SuperSignUpViewModel signUpModel);

  @Nullable
  public SuperSignUpViewModel getSignUpModel() {
    return mSignUpModel;
  }

  @NonNull
  public static FragmentSuperSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSuperSignUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root supplies layout parameters, and becomes the parent only when attachToRoot is true.
    return ViewDataBinding.<FragmentSuperSignUpBinding>inflateInternal(inflater, R.layout.fragment_super_sign_up, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSuperSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Routed through the four-argument overload with no parent, so the root is detached and has no
    // container layout parameters.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSuperSignUpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSuperSignUpBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the mapper returning this type for fragment_super_sign_up.
    return (FragmentSuperSignUpBinding) bind(component, view, R.layout.fragment_super_sign_up);
  }
}
