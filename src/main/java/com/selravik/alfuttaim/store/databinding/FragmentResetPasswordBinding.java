/*
 * Gives typed access to the fifteen views of the reset password layout and offers the ways to
 * create it. The views are three EditTexts, four TextViews, five plain Views, a ConstraintLayout,
 * an ImageButton and a Button. Each inflate overload ends in inflateInternal with
 * fragment_reset_password, and the default binding component is used when none is passed. bind
 * attaches to a view already inflated from that layout. A subclass finds the views and passes them
 * to the protected constructor, which stores each one in a final field.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.alfuttaim.store.R;

public abstract class FragmentResetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonReset;

  @NonNull
  public final EditText edittextGeneratedPassword;

  @NonNull
  public final EditText edittextNewPassword;

  @NonNull
  public final EditText edittextReEnterPassword;

  /**
   * This is the only container among the fields, and its type must match the layout element with
   * that id, or the subclass's cast fails when binding.
   */
  @NonNull
  public final ConstraintLayout etPasswordLayout;

  @NonNull
  public final ImageButton imageButtonToggle;

  @NonNull
  public final TextView textViewErrorPassword;

  @NonNull
  public final TextView textViewGeneratedPasswordError;

  @NonNull
  public final TextView textViewReEnterPasswordError;

  @NonNull
  public final TextView tvHeader;

  /**
   * Like the four fields after it, this is typed only as View, so anything beyond View's own
   * methods needs a cast.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final View viewLineGeneratedPassword;

  @NonNull
  public final View viewLineNewPassword;

  @NonNull
  public final View viewLineReEnterPa;

  @NonNull
  public final View viewLineReEnterPassword;

  /**
   * Fifteen views arrive in the fields' alphabetical order. The EditTexts, TextViews and plain
   * Views each share a type, so swapping two of a kind still compiles but binds the wrong widget.
   */
  protected FragmentResetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonReset,
      EditText edittextGeneratedPassword,
      EditText edittextNewPassword,
      EditText edittextReEnterPassword,
      ConstraintLayout etPasswordLayout,
      ImageButton imageButtonToggle,
      TextView textViewErrorPassword,
      TextView textViewGeneratedPasswordError,
      TextView textViewReEnterPasswordError,
      TextView tvHeader,
      View view2,
      View viewLineGeneratedPassword,
      View viewLineNewPassword,
      View viewLineReEnterPa,
      View viewLineReEnterPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonReset = buttonReset;
    this.edittextGeneratedPassword = edittextGeneratedPassword;
    this.edittextNewPassword = edittextNewPassword;
    this.edittextReEnterPassword = edittextReEnterPassword;
    this.etPasswordLayout = etPasswordLayout;
    this.imageButtonToggle = imageButtonToggle;
    this.textViewErrorPassword = textViewErrorPassword;
    this.textViewGeneratedPasswordError = textViewGeneratedPasswordError;
    this.textViewReEnterPasswordError = textViewReEnterPasswordError;
    this.tvHeader = tvHeader;
    this.view2 = view2;
    this.viewLineGeneratedPassword = viewLineGeneratedPassword;
    this.viewLineNewPassword = viewLineNewPassword;
    this.viewLineReEnterPa = viewLineReEnterPa;
    this.viewLineReEnterPassword = viewLineReEnterPassword;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which is null unless one was set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded unchanged with the layout id; inflateInternal does the inflation
    // and the binding.
    return ViewDataBinding.<FragmentResetPasswordBinding>inflateInternal(inflater, R.layout.fragment_reset_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is inflated unattached, and layout params that a parent would
    // supply are not applied.
    return ViewDataBinding.<FragmentResetPasswordBinding>inflateInternal(inflater, R.layout.fragment_reset_password, null, false, component);
  }

  public static FragmentResetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentResetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_reset_password inflation.
    return (FragmentResetPasswordBinding)bind(component, view, R.layout.fragment_reset_password);
  }
}
