/*
 * Typed handle on the animated rounded button layout that exposes its frame, its view switcher and
 * its primary and secondary icon-and-text rows as final fields. The inflate overloads build the
 * layout, and the bind overloads wrap a view that is already inflated. Either way the
 * ViewDataBinding base chooses the concrete class from the layout id, so callers never construct
 * it directly. The layout declares no variables, so the binding only gives access to views.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.product.R;

public abstract class AnimatedRoundedButtonBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout buttonView;

  @NonNull
  public final ImageView ivPrimary;

  @NonNull
  public final ImageView ivSecondary;

  @NonNull
  public final LinearLayout llPrimary;

  @NonNull
  public final LinearLayout llSecondary;

  @NonNull
  public final TextView tvPrimary;

  @NonNull
  public final TextView tvSecondary;

  @NonNull
  public final ViewSwitcher viewSwitcher;

  /**
   * Called only by the concrete subclass, which passes the views it found in the tree. The local
   * field count is the number of observable fields that the subclass watches.
   */
  protected AnimatedRoundedButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout buttonView,
      ImageView ivPrimary,
      ImageView ivSecondary,
      LinearLayout llPrimary,
      LinearLayout llSecondary,
      TextView tvPrimary,
      TextView tvSecondary,
      ViewSwitcher viewSwitcher) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonView = buttonView;
    this.ivPrimary = ivPrimary;
    this.ivSecondary = ivSecondary;
    this.llPrimary = llPrimary;
    this.llSecondary = llSecondary;
    this.tvPrimary = tvPrimary;
    this.tvSecondary = tvSecondary;
    this.viewSwitcher = viewSwitcher;
  }

  /**
   * Uses the default data binding component. When attachToRoot is false, root only supplies layout
   * parameters and the caller must add the returned root view itself.
   */
  @NonNull
  public static AnimatedRoundedButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnimatedRoundedButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AnimatedRoundedButtonBinding>inflateInternal(inflater, R.layout.animated_rounded_button, root, attachToRoot, component);
  }

  @NonNull
  public static AnimatedRoundedButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AnimatedRoundedButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<AnimatedRoundedButtonBinding>inflateInternal(inflater, R.layout.animated_rounded_button, null, false, component);
  }

  /**
   * Expects a view that was inflated from animated_rounded_button, because the layout id passed
   * below decides how the view tree is mapped.
   */
  public static AnimatedRoundedButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AnimatedRoundedButtonBinding bind(@NonNull View view, @Nullable Object component) {
    return (AnimatedRoundedButtonBinding)bind(component, view, R.layout.animated_rounded_button);
  }
}
