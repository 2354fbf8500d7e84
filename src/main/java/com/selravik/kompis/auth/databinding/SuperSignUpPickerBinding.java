/*
 * Gives typed access to the picker layout: a text input layout, its edit text that shows the
 * chosen value, and a nullable SuperSignUpPickerViewModelBase variable. The inflate overloads
 * build super_sign_up_picker through ViewDataBinding.inflateInternal, and the bind overloads wrap
 * an existing view of that layout. A subclass implements setModel to fill the field and to open
 * the picker on a tap. Because the model type is a base class, any subclass of it can be bound
 * here.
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
import com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpPickerViewModelBase;

public abstract class SuperSignUpPickerBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout pickerLayout;

  @NonNull
  public final TextInputEditText pickerValue;

  /**
   * Null until setModel runs; while it is null, the field shows the layout's defaults and taps do
   * nothing.
   */
  @Bindable
  protected SuperSignUpPickerViewModelBase mModel;

  protected SuperSignUpPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayout pickerLayout,
      TextInputEditText pickerValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pickerLayout = pickerLayout;
    this.pickerValue = pickerValue;
  }

  public abstract void setModel(@Nullable SuperSignUpPickerViewModelBase model);

  @Nullable
  public SuperSignUpPickerViewModelBase getModel() {
    return mModel;
  }

  @NonNull
  public static SuperSignUpPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SuperSignUpPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<SuperSignUpPickerBinding>inflateInternal(inflater, R.layout.super_sign_up_picker, root, attachToRoot, component);
  }

  @NonNull
  public static SuperSignUpPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false) with the default component.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static SuperSignUpPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SuperSignUpPickerBinding bind(@NonNull View view, @Nullable Object component) {
    return (SuperSignUpPickerBinding) bind(component, view, R.layout.super_sign_up_picker);
  }
}
