/*
 * Declares one public final field per named view of the create-account layout, plus the static
 * entry points that create a binding by inflating the layout or by binding an already inflated
 * view. The protected constructor receives the views in a fixed order and stores each in its
 * field. The concrete subclass supplies them from its lookup array, so the parameter order here
 * and the casts there must match one for one. No variable fields are declared, so the class
 * exposes only views.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.alfuttaim.store.R;

public abstract class FragmentCreateAccountBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCreateJoin;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etFirstName;

  @NonNull
  public final EditText etLastName;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPhoneNumber;

  /**
   * Each field name is its layout id in camel case; for example, join_family_layout becomes
   * joinFamilyLayout.
   */
  @NonNull
  public final LinearLayout joinFamilyLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RadioGroup radioGroupGender;

  /**
   * Named after the id text_view_error_password, so unlike the other error labels it does not
   * carry the tvError prefix.
   */
  @NonNull
  public final TextView textViewErrorPassword;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvDob;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvErrorAddress;

  @NonNull
  public final TextView tvErrorDob;

  @NonNull
  public final TextView tvErrorEmail;

  @NonNull
  public final TextView tvErrorFirstName;

  @NonNull
  public final TextView tvErrorLastName;

  @NonNull
  public final TextView tvErrorLivingSituation;

  @NonNull
  public final TextView tvErrorNationality;

  @NonNull
  public final TextView tvErrorPhoneNum;

  @NonNull
  public final TextView tvJoinFamily;

  @NonNull
  public final TextView tvLivingSituation;

  @NonNull
  public final TextView tvNationality;

  @NonNull
  public final TextView tvPhoneNumberHint;

  @NonNull
  public final TextView tvSms;

  @NonNull
  public final TextView tvTerms;

  protected FragmentCreateAccountBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCreateJoin,
      EditText etEmail,
      EditText etFirstName,
      EditText etLastName,
      EditText etPassword,
      EditText etPhoneNumber,
      LinearLayout joinFamilyLayout,
      NestedScrollView nestedScrollView,
      RadioGroup radioGroupGender,
      TextView textViewErrorPassword,
      TextView tvAddress,
      TextView tvChange,
      TextView tvDob,
      TextView tvEmail,
      TextView tvErrorAddress,
      TextView tvErrorDob,
      TextView tvErrorEmail,
      TextView tvErrorFirstName,
      TextView tvErrorLastName,
      TextView tvErrorLivingSituation,
      TextView tvErrorNationality,
      TextView tvErrorPhoneNum,
      TextView tvJoinFamily,
      TextView tvLivingSituation,
      TextView tvNationality,
      TextView tvPhoneNumberHint,
      TextView tvSms,
      TextView tvTerms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCreateJoin = btnCreateJoin;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPassword = etPassword;
    this.etPhoneNumber = etPhoneNumber;
    this.joinFamilyLayout = joinFamilyLayout;
    this.nestedScrollView = nestedScrollView;
    this.radioGroupGender = radioGroupGender;
    this.textViewErrorPassword = textViewErrorPassword;
    this.tvAddress = tvAddress;
    this.tvChange = tvChange;
    this.tvDob = tvDob;
    this.tvEmail = tvEmail;
    this.tvErrorAddress = tvErrorAddress;
    this.tvErrorDob = tvErrorDob;
    this.tvErrorEmail = tvErrorEmail;
    this.tvErrorFirstName = tvErrorFirstName;
    this.tvErrorLastName = tvErrorLastName;
    this.tvErrorLivingSituation = tvErrorLivingSituation;
    this.tvErrorNationality = tvErrorNationality;
    this.tvErrorPhoneNum = tvErrorPhoneNum;
    this.tvJoinFamily = tvJoinFamily;
    this.tvLivingSituation = tvLivingSituation;
    this.tvNationality = tvNationality;
    this.tvPhoneNumberHint = tvPhoneNumberHint;
    this.tvSms = tvSms;
    this.tvTerms = tvTerms;
  }

  @NonNull
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component held by DataBindingUtil, which setDefaultComponent controls.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_create_account and adds it to root when attachToRoot is true; with a null
    // root, the layout is returned unattached.
    return ViewDataBinding.<FragmentCreateAccountBinding>inflateInternal(inflater, R.layout.fragment_create_account, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent given, the root's layout parameters are not resolved against a container, and
    // the caller must attach the returned view.
    return ViewDataBinding.<FragmentCreateAccountBinding>inflateInternal(inflater, R.layout.fragment_create_account, null, false, component);
  }

  public static FragmentCreateAccountBinding bind(@NonNull View view) {
    // Binds to a view that already holds the create-account layout, such as one inflated without
    // this class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreateAccountBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an inflated fragment_create_account layout.
    return (FragmentCreateAccountBinding)bind(component, view, R.layout.fragment_create_account);
  }
}
