/*
 * Abstract binding type for the fragment_add_phone_number_form layout, giving typed final
 * references to its 22 child views. Those are one Button, one EditText, one LinearLayout, one
 * RadioGroup and 18 TextViews. It declares no bindable variables, so the caller does all of the
 * view work through these fields. The inflate and bind overloads reach ViewDataBinding helpers
 * keyed by R.layout.fragment_add_phone_number_form, and the shorter forms use DataBindingUtil's
 * default component.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.alfuttaim.store.R;

public abstract class FragmentAddPhoneNumberFormBinding extends ViewDataBinding {
  /**
   * Each field is final and is set once in the constructor from the view passed in for it.
   */
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText etOtp;

  @NonNull
  public final LinearLayout joinFamilyLayout;

  /**
   * The RadioGroup is exposed as it is, so the caller reads or sets the checked button directly.
   */
  @NonNull
  public final RadioGroup radioGroupGender;

  @NonNull
  public final TextView textViewMobile;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvDob;

  @NonNull
  public final TextView tvEmail;

  /**
   * The tvError* fields are separate TextViews, and this class never fills or shows them, which
   * leaves that work to the caller.
   */
  @NonNull
  public final TextView tvErrorAddress;

  @NonNull
  public final TextView tvErrorDob;

  @NonNull
  public final TextView tvErrorLivingSituation;

  @NonNull
  public final TextView tvErrorNationality;

  @NonNull
  public final TextView tvErrorOtp;

  @NonNull
  public final TextView tvErrorPhno;

  @NonNull
  public final TextView tvJoinFamily;

  @NonNull
  public final TextView tvLivingSituation;

  @NonNull
  public final TextView tvNationality;

  /**
   * Like the other TextViews here, this one has no click listener or text set by this class.
   */
  @NonNull
  public final TextView tvResendOtp;

  @NonNull
  public final TextView tvSms;

  @NonNull
  public final TextView tvTerms;

  @NonNull
  public final TextView tvTimer;

  /**
   * The 22 views arrive in the same order as the fields are declared, and a subclass that passes
   * them in the wrong order would silently swap two same-typed TextViews.
   */
  protected FragmentAddPhoneNumberFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin,
      EditText etOtp,
      LinearLayout joinFamilyLayout,
      RadioGroup radioGroupGender,
      TextView textViewMobile,
      TextView tvAddress,
      TextView tvChange,
      TextView tvDob,
      TextView tvEmail,
      TextView tvErrorAddress,
      TextView tvErrorDob,
      TextView tvErrorLivingSituation,
      TextView tvErrorNationality,
      TextView tvErrorOtp,
      TextView tvErrorPhno,
      TextView tvJoinFamily,
      TextView tvLivingSituation,
      TextView tvNationality,
      TextView tvResendOtp,
      TextView tvSms,
      TextView tvTerms,
      TextView tvTimer) {
    // _localFieldCount tells ViewDataBinding how many observed fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etOtp = etOtp;
    this.joinFamilyLayout = joinFamilyLayout;
    this.radioGroupGender = radioGroupGender;
    this.textViewMobile = textViewMobile;
    this.tvAddress = tvAddress;
    this.tvChange = tvChange;
    this.tvDob = tvDob;
    this.tvEmail = tvEmail;
    this.tvErrorAddress = tvErrorAddress;
    this.tvErrorDob = tvErrorDob;
    this.tvErrorLivingSituation = tvErrorLivingSituation;
    this.tvErrorNationality = tvErrorNationality;
    this.tvErrorOtp = tvErrorOtp;
    this.tvErrorPhno = tvErrorPhno;
    this.tvJoinFamily = tvJoinFamily;
    this.tvLivingSituation = tvLivingSituation;
    this.tvNationality = tvNationality;
    this.tvResendOtp = tvResendOtp;
    this.tvSms = tvSms;
    this.tvTerms = tvTerms;
    this.tvTimer = tvTimer;
  }

  @NonNull
  public static FragmentAddPhoneNumberFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null, and it is passed on unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddPhoneNumberFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated under root, and it is attached only when attachToRoot is true, while
    // root supplies layout params either way.
    return ViewDataBinding.<FragmentAddPhoneNumberFormBinding>inflateInternal(inflater, R.layout.fragment_add_phone_number_form, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddPhoneNumberFormBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, so the root view comes back detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAddPhoneNumberFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent means no layout params come from a parent.
    return ViewDataBinding.<FragmentAddPhoneNumberFormBinding>inflateInternal(inflater, R.layout.fragment_add_phone_number_form, null, false, component);
  }

  public static FragmentAddPhoneNumberFormBinding bind(@NonNull View view) {
    // The current default component is fetched on every call.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAddPhoneNumberFormBinding bind(@NonNull View view, @Nullable Object component) {
    // The library maps this layout id to its binding, and the cast requires a view inflated from
    // fragment_add_phone_number_form.
    return (FragmentAddPhoneNumberFormBinding)bind(component, view, R.layout.fragment_add_phone_number_form);
  }
}
