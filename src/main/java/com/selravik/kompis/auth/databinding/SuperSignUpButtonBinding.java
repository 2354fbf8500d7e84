/*
 * Gives typed access to the sign-up button layout, holding its one button and a nullable
 * SuperSignUpButtonViewModel variable. The inflate overloads build the super_sign_up_button layout
 * through ViewDataBinding.inflateInternal, and the bind overloads attach to a view that is already
 * inflated. A subclass implements setModel. Callers set the model after inflating so that a click
 * can reach it.
 */
package com.selravik.kompis.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.kompis.auth.R;
import com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpButtonViewModel;

public abstract class SuperSignUpButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button signUpButton;

  /**
   * Stored by the subclass's setModel and read both when bindings run and when the button is
   * clicked; it may be null.
   */
  @Bindable
  protected SuperSignUpButtonViewModel mModel;

  protected SuperSignUpButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button signUpButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signUpButton = signUpButton;
  }

  public abstract void setModel(@Nullable SuperSignUpButtonViewModel model);

  @Nullable
  public SuperSignUpButtonViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static SuperSignUpButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default binding component; the overload that takes a component is
    // deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SuperSignUpButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<SuperSignUpButtonBinding>inflateInternal(inflater, R.layout.super_sign_up_button, root, attachToRoot, component);
  }

  @NonNull
  public static SuperSignUpButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static SuperSignUpButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SuperSignUpButtonBinding bind(@NonNull View view, @Nullable Object component) {
    return (SuperSignUpButtonBinding) bind(component, view, R.layout.super_sign_up_button);
  }
}
