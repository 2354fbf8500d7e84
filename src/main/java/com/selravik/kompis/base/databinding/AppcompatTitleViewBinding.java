/*
 * Wraps an inflated appcompat_title_view layout whose root view is itself the title TextView, so
 * getRoot and actionBarTitle hold the same object. Both inflate overloads end in bind, which casts
 * the root and builds the binding.
 */
package com.selravik.kompis.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selravik.kompis.base.R;

/**
 * Binds the appcompat_title_view layout: a single TextView, the title of a toolbar.
 */
public final class AppcompatTitleViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView actionBarTitle;

  private AppcompatTitleViewBinding(@NonNull TextView rootView, @NonNull TextView actionBarTitle) {
    this.rootView = rootView;
    this.actionBarTitle = actionBarTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AppcompatTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppcompatTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the parent can supply layout params; when
    // attachToParent is true the view is added here instead, and parent must then be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.appcompat_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppcompatTitleViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the given root is not a TextView.
    TextView actionBarTitle = (TextView) rootView;
    return new AppcompatTitleViewBinding(actionBarTitle, actionBarTitle);
  }
}
