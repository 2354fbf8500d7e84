/*
 * Gives typed access to the captcha layout: the captcha image, the input layout and edit text for
 * the typed answer, a reload text view, and a nullable SuperSignUpCaptchaViewModel variable. The
 * inflate overloads build super_sign_up_captcha through ViewDataBinding.inflateInternal, and the
 * bind overloads wrap an existing view. A subclass implements setModel to push model state into
 * these views and to send user input back into the model. The four view fields are set once in the
 * constructor and are never null.
 */
package com.selravik.kompis.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selravik.kompis.auth.R;
import com.selravik.kompis.auth.supersignup.viewmodel.SuperSignUpCaptchaViewModel;

public abstract class SuperSignUpCaptchaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView captchaImage;

  @NonNull
  public final TextInputLayout captchaLayout;

  @NonNull
  public final TextInputEditText captchaValue;

  @NonNull
  public final TextView reloadCaptcha;

  /**
   * Shared with the subclass, whose click and text listeners read it when each event happens.
   */
  @Bindable
  protected SuperSignUpCaptchaViewModel mModel;

  protected SuperSignUpCaptchaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView captchaImage,
      TextInputLayout captchaLayout,
      TextInputEditText captchaValue,
      TextView reloadCaptcha) {
    super(_bindingComponent, _root, _localFieldCount);
    this.captchaImage = captchaImage;
    this.captchaLayout = captchaLayout;
    this.captchaValue = captchaValue;
    this.reloadCaptcha = reloadCaptcha;
  }

  public abstract void setModel(@Nullable SuperSignUpCaptchaViewModel model);

  @Nullable
  public SuperSignUpCaptchaViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static SuperSignUpCaptchaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SuperSignUpCaptchaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<SuperSignUpCaptchaBinding>inflateInternal(inflater, R.layout.super_sign_up_captcha, root, attachToRoot, component);
  }

  @NonNull
  public static SuperSignUpCaptchaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root to a view hierarchy
    // itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static SuperSignUpCaptchaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SuperSignUpCaptchaBinding bind(@NonNull View view, @Nullable Object component) {
    return (SuperSignUpCaptchaBinding) bind(component, view, R.layout.super_sign_up_captcha);
  }
}
