/*
 * Binds the progress layout. Its root RelativeLayout is the only view exposed and serves as both
 * rootView and progressBarContainer. With no child ids to find, bind can fail only on a null root
 * or one that is not a RelativeLayout.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selravik.alfuttaim.store.R;

public final class LoginProgressbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout progressBarContainer;

  private LoginProgressbarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout progressBarContainer) {
    this.rootView = rootView;
    this.progressBarContainer = progressBarContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginProgressbarBinding bind(@NonNull View rootView) {
    // No id lookup follows, so this check is the only guard against a null root; it throws with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, so both fields hold the same object.
    RelativeLayout progressBarContainer = (RelativeLayout) rootView;

    return new LoginProgressbarBinding((RelativeLayout) rootView, progressBarContainer);
  }
}
