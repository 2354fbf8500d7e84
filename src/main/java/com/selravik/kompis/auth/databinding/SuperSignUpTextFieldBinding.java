/*
 * Gives typed access to the text field layout, which has a primary and a secondary pair of input
 * layout and edit text, plus a nullable SuperSignUpTextFieldViewModel variable. The inflate
 * overloads build super_sign_up_text_field through ViewDataBinding.inflateInternal, and the bind
 * overloads wrap a view inflated from that layout. setModel is abstract, so a subclass decides how
 * the model reaches the four views. Callers inflate or bind first, then set the model.
 */
package com.selravik.kompis.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selravik.kompis.auth.R;
import com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpTextFieldViewModel;

public abstract class SuperSignUpTextFieldBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout primaryLayout;

  @NonNull
  public final TextInputEditText primaryValue;

  @NonNull
  public final TextInputLayout secondaryLayout;

  @NonNull
  public final TextInputEditText secondaryValue;

  /**
   * Returned as is by getModel; it stays null until a subclass's setModel stores a model.
   */
  @Bindable
  protected SuperSignUpTextFieldViewModel mModel;

  /**
   * The four views arrive already resolved from the layout and are stored once, so they stay fixed
   * for the life of the binding.
   */
  protected SuperSignUpTextFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout primaryLayout,
      TextInputEditText primaryValue,
      TextInputLayout secondaryLayout,
      TextInputEditText secondaryValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryLayout = primaryLayout;
    this.primaryValue = primaryValue;
    this.secondaryLayout = secondaryLayout;
    this.secondaryValue = secondaryValue;
  }

  public abstract void setModel(@Nullable SuperSignUpTextFieldViewModel model);

  @Nullable
  public SuperSignUpTextFieldViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static SuperSignUpTextFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SuperSignUpTextFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<SuperSignUpTextFieldBinding>inflateInternal(inflater, R.layout.super_sign_up_text_field, root, attachToRoot, component);
  }

  @NonNull
  public static SuperSignUpTextFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static SuperSignUpTextFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SuperSignUpTextFieldBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast needs the bound view to come from super_sign_up_text_field, the layout this type is
    // built for.
    return (SuperSignUpTextFieldBinding) bind(component, view, R.layout.super_sign_up_text_field);
  }
}
