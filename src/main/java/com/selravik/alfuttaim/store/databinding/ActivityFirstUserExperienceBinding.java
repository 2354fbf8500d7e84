/*
 * Wraps a layout whose root is a FrameLayout with no required children: bind only checks the root
 * for null and casts it, so no id lookup can fail.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selravik.alfuttaim.store.R;

public final class ActivityFirstUserExperienceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, so firstUserExperience and getRoot refer to one FrameLayout.
   */
  @NonNull
  public final FrameLayout firstUserExperience;

  private ActivityFirstUserExperienceBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout firstUserExperience) {
    this.rootView = rootView;
    this.firstUserExperience = firstUserExperience;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirstUserExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirstUserExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_first_user_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirstUserExperienceBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds in Java and no lookup touches rootView here, so without
    // it a null root would be stored silently; the exception message is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout firstUserExperience = (FrameLayout) rootView;

    return new ActivityFirstUserExperienceBinding((FrameLayout) rootView, firstUserExperience);
  }
}
