/*
 * Wraps the splash screen layout so callers get typed, non-null references to its views instead of
 * looking each one up themselves. Callers either inflate the layout with one of the inflate
 * methods, which end in bind, or pass an already inflated root straight to bind. bind looks up
 * every required view, and if any is absent it throws instead of building a half-filled binding,
 * so all public fields are set once an instance exists.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selravik.alfuttaim.store.R;

@SuppressWarnings("unused")
public final class ActivitySplashBinding implements ViewBinding {
  /**
   * Same object as rlParent, because bind casts the one root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline glGreeting;

  @NonNull
  public final TextView greetingmessage;

  @NonNull
  public final ImageView ikeaIcon;

  @NonNull
  public final ImageView ivSplashBg;

  @NonNull
  public final ConstraintLayout rlParent;

  @NonNull
  public final ConstraintLayout splashRoot;

  @NonNull
  public final TextView txtSplashBranding;

  @NonNull
  public final TextView username;

  /**
   * Only bind calls this, after every lookup has succeeded, which is what lets all fields carry
   * the non-null annotation.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline glGreeting,
      @NonNull TextView greetingmessage, @NonNull ImageView ikeaIcon, @NonNull ImageView ivSplashBg,
      @NonNull ConstraintLayout rlParent, @NonNull ConstraintLayout splashRoot,
      @NonNull TextView txtSplashBranding, @NonNull TextView username) {
    this.rootView = rootView;
    this.glGreeting = glGreeting;
    this.greetingmessage = greetingmessage;
    this.ikeaIcon = ikeaIcon;
    this.ivSplashBg = ivSplashBg;
    this.rlParent = rlParent;
    this.splashRoot = splashRoot;
    this.txtSplashBranding = txtSplashBranding;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached here, and the parent only supplies layout params suited to it;
    // attaching is done by hand below, so attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below, and id still holds the view
    // that was last tried: if greetingmessage is absent, id is R.id.greetingmessage and the
    // message ends with that id's full resource name.
    missingId: {
      id = R.id.gl_greeting;
      Guideline glGreeting = ViewBindings.findChildViewById(rootView, id);
      if (glGreeting == null) {
        break missingId;
      }

      id = R.id.greetingmessage;
      TextView greetingmessage = ViewBindings.findChildViewById(rootView, id);
      if (greetingmessage == null) {
        break missingId;
      }

      id = R.id.ikea_icon;
      ImageView ikeaIcon = ViewBindings.findChildViewById(rootView, id);
      if (ikeaIcon == null) {
        break missingId;
      }

      id = R.id.iv_splash_bg;
      ImageView ivSplashBg = ViewBindings.findChildViewById(rootView, id);
      if (ivSplashBg == null) {
        break missingId;
      }

      // The root itself serves as rlParent, so no id is recorded; a root that is not a
      // ConstraintLayout fails here with a ClassCastException rather than with the named error.
      ConstraintLayout rlParent = (ConstraintLayout) rootView;

      id = R.id.splash_root;
      ConstraintLayout splashRoot = ViewBindings.findChildViewById(rootView, id);
      if (splashRoot == null) {
        break missingId;
      }

      id = R.id.txt_splash_branding;
      TextView txtSplashBranding = ViewBindings.findChildViewById(rootView, id);
      if (txtSplashBranding == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, glGreeting, greetingmessage,
          ikeaIcon, ivSplashBg, rlParent, splashRoot, txtSplashBranding, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
