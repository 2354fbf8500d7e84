/*
 * Gives typed access to the WebView of layout_countdowntimer as countdownTimerWebview, with no
 * variables declared. Every static inflate and bind overload hands this layout id to
 * ViewDataBinding's inflateInternal or bind, and the overloads without a component use
 * DataBindingUtil's default one.
 */
package com.selravik.kompis.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.base.R;

public abstract class LayoutCountdowntimerBinding extends ViewDataBinding {
  @NonNull
  public final WebView countdownTimerWebview;

  /**
   * The WebView passed here is not the layout root: the subclass finds it by id as the second
   * mapped view.
   */
  protected LayoutCountdowntimerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView countdownTimerWebview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countdownTimerWebview = countdownTimerWebview;
  }

  @NonNull
  public static LayoutCountdowntimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCountdowntimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot controls whether the inflated view is added to it.
    return ViewDataBinding.<LayoutCountdowntimerBinding>inflateInternal(inflater, R.layout.layout_countdowntimer, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCountdowntimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCountdowntimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LayoutCountdowntimerBinding>inflateInternal(inflater, R.layout.layout_countdowntimer, null, false, component);
  }

  public static LayoutCountdowntimerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCountdowntimerBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be a root inflated from layout_countdowntimer, as the layout id is fixed here.
    return (LayoutCountdowntimerBinding)bind(component, view, R.layout.layout_countdowntimer);
  }
}
