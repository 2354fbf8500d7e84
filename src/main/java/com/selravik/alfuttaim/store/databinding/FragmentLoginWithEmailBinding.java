/*
 * Exposes the eight named views of the email login layout as public fields and provides static
 * methods that create the binding, either by inflating the layout or by binding an existing root
 * view. All inflate overloads end in inflateInternal with the same layout, and the bind overloads
 * cast the base class's bind result to this type.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.alfuttaim.store.R;

public abstract class FragmentLoginWithEmailBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonLogin;

  @NonNull
  public final Button buttonSignUp;

  @NonNull
  public final EditText edittextEmail;

  @NonNull
  public final EditText edittextPassword;

  @NonNull
  public final TextView textViewEmailError;

  @NonNull
  public final TextView textViewPasswordError;

  @NonNull
  public final TextView tvForgot;

  @NonNull
  public final TextView tvLoginWithPhone;

  /**
   * The parameters must follow the order in which the concrete subclass reads its lookup slots.
   * Swapping two views of the same type would still compile but put each view in the wrong field.
   */
  protected FragmentLoginWithEmailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonLogin,
      Button buttonSignUp,
      EditText edittextEmail,
      EditText edittextPassword,
      TextView textViewEmailError,
      TextView textViewPasswordError,
      TextView tvForgot,
      TextView tvLoginWithPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLogin = buttonLogin;
    this.buttonSignUp = buttonSignUp;
    this.edittextEmail = edittextEmail;
    this.edittextPassword = edittextPassword;
    this.textViewEmailError = textViewEmailError;
    this.textViewPasswordError = textViewPasswordError;
    this.tvForgot = tvForgot;
    this.tvLoginWithPhone = tvLoginWithPhone;
  }

  @NonNull
  public static FragmentLoginWithEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Relies on DataBindingUtil's default component; attachToRoot decides whether the layout is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginWithEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginWithEmailBinding>inflateInternal(inflater, R.layout.fragment_login_with_email, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginWithEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLoginWithEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the layout is returned unattached.
    return ViewDataBinding.<FragmentLoginWithEmailBinding>inflateInternal(inflater, R.layout.fragment_login_with_email, null, false, component);
  }

  public static FragmentLoginWithEmailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginWithEmailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an inflated fragment_login_with_email layout.
    return (FragmentLoginWithEmailBinding)bind(component, view, R.layout.fragment_login_with_email);
  }
}
