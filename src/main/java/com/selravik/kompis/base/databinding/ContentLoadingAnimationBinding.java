/*
 * Exposes the ProgressBar of the content_loading_animation layout as loadingAnimation through a
 * data-binding base class. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with this layout id, which build the concrete binding registered for the
 * layout and return it as this type; the overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.selravik.kompis.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.base.R;

public abstract class ContentLoadingAnimationBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar loadingAnimation;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * ContentLoadingAnimationBindingImpl passes 0.
   */
  protected ContentLoadingAnimationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loadingAnimation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingAnimation = loadingAnimation;
  }

  @NonNull
  public static ContentLoadingAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentLoadingAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentLoadingAnimationBinding>inflateInternal(inflater, R.layout.content_loading_animation, root, attachToRoot, component);
  }

  @NonNull
  public static ContentLoadingAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ContentLoadingAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root with attachToRoot false, so the view is created without a parent and the
    // caller must add it to one.
    return ViewDataBinding.<ContentLoadingAnimationBinding>inflateInternal(inflater, R.layout.content_loading_animation, null, false, component);
  }

  public static ContentLoadingAnimationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContentLoadingAnimationBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContentLoadingAnimationBinding)bind(component, view, R.layout.content_loading_animation);
  }
}
