/*
 * Gives typed access to the seven views of the OTP verification layout and offers the ways to
 * create it. Each inflate overload ends in inflateInternal with fragment_otp_verification, and the
 * default binding component is used when none is passed. bind attaches to a view already inflated
 * from that layout. A subclass finds the views and hands them to the protected constructor, which
 * stores them in the final fields.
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

public abstract class FragmentOtpVerificationBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonSubmit;

  @NonNull
  public final EditText edittextOtp;

  @NonNull
  public final TextView textViewChangeNumber;

  @NonNull
  public final TextView textViewOtpError;

  @NonNull
  public final TextView textViewPhoneNumber;

  @NonNull
  public final TextView textViewResendOTP;

  @NonNull
  public final TextView textViewTimer;

  /**
   * The views arrive in the fields' alphabetical order, and a subclass must keep that order. Five
   * of them are TextViews, so swapping two still compiles but binds the wrong text.
   */
  protected FragmentOtpVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonSubmit,
      EditText edittextOtp,
      TextView textViewChangeNumber,
      TextView textViewOtpError,
      TextView textViewPhoneNumber,
      TextView textViewResendOTP,
      TextView textViewTimer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSubmit = buttonSubmit;
    this.edittextOtp = edittextOtp;
    this.textViewChangeNumber = textViewChangeNumber;
    this.textViewOtpError = textViewOtpError;
    this.textViewPhoneNumber = textViewPhoneNumber;
    this.textViewResendOTP = textViewResendOTP;
    this.textViewTimer = textViewTimer;
  }

  @NonNull
  public static FragmentOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which is null unless one was set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentOtpVerificationBinding>inflateInternal(inflater, R.layout.fragment_otp_verification, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOtpVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtpVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is inflated unattached and the caller adds it to a hierarchy.
    return ViewDataBinding.<FragmentOtpVerificationBinding>inflateInternal(inflater, R.layout.fragment_otp_verification, null, false, component);
  }

  public static FragmentOtpVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOtpVerificationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a fragment_otp_verification inflation.
    return (FragmentOtpVerificationBinding)bind(component, view, R.layout.fragment_otp_verification);
  }
}
