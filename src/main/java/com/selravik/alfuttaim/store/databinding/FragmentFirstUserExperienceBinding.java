/*
 * Binds the first-user-experience layout, whose root FrameLayout is also the container it exposes.
 * inflate always inflates without attaching and adds the root to parent only when asked; bind then
 * wraps the root. A null parent with attachToParent true throws at addView.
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

public final class FragmentFirstUserExperienceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout firstUserExpContainer;

  private FragmentFirstUserExperienceBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout firstUserExpContainer) {
    this.rootView = rootView;
    this.firstUserExpContainer = firstUserExpContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstUserExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstUserExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards gives the inflated view parent
    // layout params while still returning the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_first_user_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstUserExperienceBinding bind(@NonNull View rootView) {
    // Explicit null check, so a null view fails with a clear message instead of failing inside the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is itself the container, so both fields refer to the same FrameLayout; a root
    // of another type throws ClassCastException.
    FrameLayout firstUserExpContainer = (FrameLayout) rootView;

    return new FragmentFirstUserExperienceBinding((FrameLayout) rootView, firstUserExpContainer);
  }
}
