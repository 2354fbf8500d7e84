/*
 * Abstract binding type for the fragment_add_new_number layout that exposes four child views: a
 * submit Button, a phone EditText and two TextViews. It declares no variables, so it only gives
 * callers typed access to those views. Every inflate and bind overload goes through
 * ViewDataBinding helpers keyed by R.layout.fragment_add_new_number, with DataBindingUtil's
 * default component filled in for the shorter forms.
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

public abstract class FragmentAddNewNumberBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final EditText edittextPhone;

  /**
   * This class never writes to this view, so its text and visibility are left to the caller.
   */
  @NonNull
  public final TextView textViewPhoneError;

  @NonNull
  public final TextView tvPhoneNumberHint;

  /**
   * The concrete subclass passes the four views it found, in the same order as the fields, with
   * _localFieldCount as the number of observed fields.
   */
  protected FragmentAddNewNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonSubmit,
      EditText edittextPhone,
      TextView textViewPhoneError,
      TextView tvPhoneNumberHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSubmit = buttonSubmit;
    this.edittextPhone = edittextPhone;
    this.textViewPhoneError = textViewPhoneError;
    this.tvPhoneNumberHint = tvPhoneNumberHint;
  }

  @NonNull
  public static FragmentAddNewNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up on each call and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddNewNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated under root, and it is attached only when attachToRoot is true, while
    // root supplies layout params either way.
    return ViewDataBinding.<FragmentAddNewNumberBinding>inflateInternal(inflater, R.layout.fragment_add_new_number, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddNewNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddNewNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent returns a detached root view that has no parent layout params.
    return ViewDataBinding.<FragmentAddNewNumberBinding>inflateInternal(inflater, R.layout.fragment_add_new_number, null, false, component);
  }

  public static FragmentAddNewNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddNewNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // The library finds the binding for this layout id, and the cast needs a view that was
    // inflated from fragment_add_new_number.
    return (FragmentAddNewNumberBinding)bind(component, view, R.layout.fragment_add_new_number);
  }
}
