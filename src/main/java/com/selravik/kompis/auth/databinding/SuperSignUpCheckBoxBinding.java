/*
 * Gives typed access to the check box layout, holding the check box, its title text view and a
 * nullable SuperSignUpCheckBoxViewModel variable. The inflate overloads build
 * super_sign_up_check_box through ViewDataBinding.inflateInternal, and the bind overloads wrap a
 * view inflated from that layout. A subclass implements setModel and keeps the checked state and
 * the model in step. Callers inflate or bind first, then set the model; the view fields are fixed
 * by the constructor.
 */
package com.selravik.kompis.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.kompis.auth.R;
import com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpCheckBoxViewModel;

public abstract class SuperSignUpCheckBoxBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView checkBoxTitle;

  /**
   * Read both when bindings run and by the checked-change listener, which ignores events while
   * this is null.
   */
  @Bindable
  protected SuperSignUpCheckBoxViewModel mModel;

  protected SuperSignUpCheckBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox,
      TextView checkBoxTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.checkBoxTitle = checkBoxTitle;
  }

  public abstract void setModel(@Nullable SuperSignUpCheckBoxViewModel model);

  @Nullable
  public SuperSignUpCheckBoxViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static SuperSignUpCheckBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component; when attachToRoot is true, the inflated root
    // is added to root at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SuperSignUpCheckBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<SuperSignUpCheckBoxBinding>inflateInternal(inflater, R.layout.super_sign_up_check_box, root, attachToRoot, component);
  }

  @NonNull
  public static SuperSignUpCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static SuperSignUpCheckBoxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SuperSignUpCheckBoxBinding bind(@NonNull View view, @Nullable Object component) {
    return (SuperSignUpCheckBoxBinding) bind(component, view, R.layout.super_sign_up_check_box);
  }
}
