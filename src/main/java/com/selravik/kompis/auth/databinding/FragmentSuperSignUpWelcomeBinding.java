/*
 * Gives typed access to the welcome screen's layout: the lets-go button, the title text view and a
 * nullable first-name variable that drives the title. The static inflate and bind methods all pass
 * the fragment_super_sign_up_welcome layout to the library's ViewDataBinding helpers, and a
 * subclass implements setUserFirstName and writes the title. Callers inflate or bind first, then
 * set the name. The view fields are filled once by the constructor and never reassigned.
 */
package com.selravik.kompis.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.kompis.auth.R;

public abstract class FragmentSuperSignUpWelcomeBinding extends ViewDataBinding {
  @NonNull
  public final Button letsGoButton;

  @NonNull
  public final TextView welcomeTitle;

  /**
   * Read by the subclass when bindings run; a null name leaves the title as the layout set it.
   */
  @Bindable
  protected String mUserFirstName;

  protected FragmentSuperSignUpWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button letsGoButton,
      TextView welcomeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.letsGoButton = letsGoButton;
    this.welcomeTitle = welcomeTitle;
  }

  public abstract void setUserFirstName(@Nullable String userFirstName);

  @Nullable
  public String getUserFirstName() {
    return mUserFirstName;
  }

  @NonNull
  public static FragmentSuperSignUpWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSuperSignUpWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSuperSignUpWelcomeBinding>inflateInternal(inflater, R.layout.fragment_super_sign_up_welcome, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSuperSignUpWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, the returned root is detached, and its XML layout
    // params are not resolved against any parent.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentSuperSignUpWelcomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSuperSignUpWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentSuperSignUpWelcomeBinding) bind(component, view, R.layout.fragment_super_sign_up_welcome);
  }
}
