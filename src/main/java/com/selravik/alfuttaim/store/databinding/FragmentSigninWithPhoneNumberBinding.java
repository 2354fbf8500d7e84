/*
 * Gives typed access to the five views of the phone sign-in layout and offers the ways to create
 * it. The views are a button, a phone input and three texts. Each inflate overload reaches
 * inflateInternal with fragment_signin_with_phone_number, and the default binding component is
 * used when none is passed. bind attaches to a view already inflated from that layout. A subclass
 * hands the found views to the protected constructor.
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

public abstract class FragmentSigninWithPhoneNumberBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonSignIn;

  @NonNull
  public final EditText edittextPhone;

  @NonNull
  public final TextView textViewLoginWithEmail;

  @NonNull
  public final TextView textViewPhoneError;

  @NonNull
  public final TextView tvPhoneNumberHint;

  /**
   * The parameter order matches the field order. The three TextViews share a type, so swapping two
   * still compiles but binds the wrong text.
   */
  protected FragmentSigninWithPhoneNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonSignIn,
      EditText edittextPhone,
      TextView textViewLoginWithEmail,
      TextView textViewPhoneError,
      TextView tvPhoneNumberHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSignIn = buttonSignIn;
    this.edittextPhone = edittextPhone;
    this.textViewLoginWithEmail = textViewLoginWithEmail;
    this.textViewPhoneError = textViewPhoneError;
    this.tvPhoneNumberHint = tvPhoneNumberHint;
  }

  @NonNull
  public static FragmentSigninWithPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component, which is null unless one was set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSigninWithPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSigninWithPhoneNumberBinding>inflateInternal(inflater, R.layout.fragment_signin_with_phone_number, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSigninWithPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSigninWithPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is created with no parent and left unattached, so the caller adds it to its
    // hierarchy.
    return ViewDataBinding.<FragmentSigninWithPhoneNumberBinding>inflateInternal(inflater, R.layout.fragment_signin_with_phone_number, null, false, component);
  }

  public static FragmentSigninWithPhoneNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSigninWithPhoneNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_signin_with_phone_number inflation.
    return (FragmentSigninWithPhoneNumberBinding)bind(component, view, R.layout.fragment_signin_with_phone_number);
  }
}
