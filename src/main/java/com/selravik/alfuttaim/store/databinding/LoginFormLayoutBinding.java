/*
 * Holds typed references to the login form's views and builds them either by inflating the layout
 * or by binding an existing view tree. bind looks up each required child by id in a fixed order
 * and throws on the first one it cannot find, naming that id. The two included item rows are bound
 * through LoginItemViewWithDividerBinding, which checks its own children the same way. Every field
 * is final and set once in the private constructor, so an instance always refers to one complete
 * view tree.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selravik.alfuttaim.store.R;

public final class LoginFormLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView, because bind takes it from the root instead of
   * looking it up by id.
   */
  @NonNull
  public final FrameLayout activityRoot;

  @NonNull
  public final TextView benefits;

  @NonNull
  public final LinearLayout bottomLevel;

  @NonNull
  public final LinearLayout containerContinueasguest;

  @NonNull
  public final LinearLayout emailLoginForm;

  @NonNull
  public final Button emailSignInButton;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextView familyLoginHeaderInfo;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final TextView ikeaCardInfo;

  /**
   * A nested binding for an included item row, not a plain view. Its arrow and title are reached
   * through it.
   */
  @NonNull
  public final LoginItemViewWithDividerBinding informationLayout;

  @NonNull
  public final TextInputEditText loginEmailEditText;

  @NonNull
  public final LinearLayout loginForm;

  /**
   * The second included item row, bound the same way as informationLayout.
   */
  @NonNull
  public final LoginItemViewWithDividerBinding settingLayout;

  @NonNull
  public final TextView signUpButton;

  @NonNull
  public final TextView signUpInfo;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilPassword;

  /**
   * Private, so that instances are created only by bind, after every lookup has succeeded.
   */
  private LoginFormLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityRoot, @NonNull TextView benefits,
      @NonNull LinearLayout bottomLevel, @NonNull LinearLayout containerContinueasguest,
      @NonNull LinearLayout emailLoginForm, @NonNull Button emailSignInButton,
      @NonNull TextInputEditText etPassword, @NonNull TextView familyLoginHeaderInfo,
      @NonNull TextView forgotPassword, @NonNull TextView ikeaCardInfo,
      @NonNull LoginItemViewWithDividerBinding informationLayout,
      @NonNull TextInputEditText loginEmailEditText, @NonNull LinearLayout loginForm,
      @NonNull LoginItemViewWithDividerBinding settingLayout, @NonNull TextView signUpButton,
      @NonNull TextView signUpInfo, @NonNull TextInputLayout tilEmail,
      @NonNull TextInputLayout tilPassword) {
    this.rootView = rootView;
    this.activityRoot = activityRoot;
    this.benefits = benefits;
    this.bottomLevel = bottomLevel;
    this.containerContinueasguest = containerContinueasguest;
    this.emailLoginForm = emailLoginForm;
    this.emailSignInButton = emailSignInButton;
    this.etPassword = etPassword;
    this.familyLoginHeaderInfo = familyLoginHeaderInfo;
    this.forgotPassword = forgotPassword;
    this.ikeaCardInfo = ikeaCardInfo;
    this.informationLayout = informationLayout;
    this.loginEmailEditText = loginEmailEditText;
    this.loginForm = loginForm;
    this.settingLayout = settingLayout;
    this.signUpButton = signUpButton;
    this.signUpInfo = signUpInfo;
    this.tilEmail = tilEmail;
    this.tilPassword = tilPassword;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root typed as FrameLayout, so callers can add it to a parent or a window without
    // a cast.
    return rootView;
  }

  @NonNull
  public static LoginFormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFormLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the view here only when asked. Passing the parent
    // still gives the root layout params suited to it.
    View root = inflater.inflate(R.layout.login_form_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any of the expected ids.
    return bind(root);
  }

  @NonNull
  public static LoginFormLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the first child that was missing.
    int id;
    // The labeled block acts as an early exit. Any null lookup breaks out to the error path below,
    // and a complete match returns from inside the block.
    missingId: {
      // The root is cast directly instead of being looked up, so a root that is not a FrameLayout
      // fails with ClassCastException instead of the missing-id error.
      FrameLayout activityRoot = (FrameLayout) rootView;

      id = R.id.benefits;
      // Searches the root's descendants for the id and gives back null when no view has it.
      TextView benefits = ViewBindings.findChildViewById(rootView, id);
      if (benefits == null) {
        break missingId;
      }

      id = R.id.bottom_level;
      LinearLayout bottomLevel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLevel == null) {
        break missingId;
      }

      id = R.id.container_continueasguest;
      LinearLayout containerContinueasguest = ViewBindings.findChildViewById(rootView, id);
      if (containerContinueasguest == null) {
        break missingId;
      }

      id = R.id.email_login_form;
      LinearLayout emailLoginForm = ViewBindings.findChildViewById(rootView, id);
      if (emailLoginForm == null) {
        break missingId;
      }

      id = R.id.email_sign_in_button;
      Button emailSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (emailSignInButton == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.family_login_header_info;
      TextView familyLoginHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (familyLoginHeaderInfo == null) {
        break missingId;
      }

      id = R.id.forgot_password;
      TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.ikea_card_info;
      TextView ikeaCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (ikeaCardInfo == null) {
        break missingId;
      }

      // Found as a plain View and then wrapped. If its arrow or title is absent, the nested bind
      // throws its own missing-id error instead of breaking out here.
      id = R.id.information_layout;
      View informationLayout = ViewBindings.findChildViewById(rootView, id);
      if (informationLayout == null) {
        break missingId;
      }
      LoginItemViewWithDividerBinding binding_informationLayout = LoginItemViewWithDividerBinding.bind(informationLayout);

      id = R.id.login_email_edit_text;
      TextInputEditText loginEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (loginEmailEditText == null) {
        break missingId;
      }

      id = R.id.login_form;
      LinearLayout loginForm = ViewBindings.findChildViewById(rootView, id);
      if (loginForm == null) {
        break missingId;
      }

      // Same two-step pattern as informationLayout: look up the included root, then bind its
      // children.
      id = R.id.setting_layout;
      View settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }
      LoginItemViewWithDividerBinding binding_settingLayout = LoginItemViewWithDividerBinding.bind(settingLayout);

      id = R.id.sign_up_button;
      TextView signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.sign_up_info;
      TextView signUpInfo = ViewBindings.findChildViewById(rootView, id);
      if (signUpInfo == null) {
        break missingId;
      }

      id = R.id.til_email;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.til_password;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, and the root is passed twice, once as rootView
      // and once as activityRoot.
      return new LoginFormLayoutBinding((FrameLayout) rootView, activityRoot, benefits, bottomLevel,
          containerContinueasguest, emailLoginForm, emailSignInButton, etPassword,
          familyLoginHeaderInfo, forgotPassword, ikeaCardInfo, binding_informationLayout,
          loginEmailEditText, loginForm, binding_settingLayout, signUpButton, signUpInfo, tilEmail,
          tilPassword);
    }
    // getResourceName turns the numeric id into a readable name in the form
    // package:id/forgot_password, so the message names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a single absent view ends the call with this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
