/*
 * Gives the track-order screen typed access to its views: a toolbar binding and a WebView from the
 * activity_track_order layout. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or the protected bind, always with that one layout id. The data
 * binding library therefore builds the concrete instance and fills the fields, not this class.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the ones
 * that take one.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.alfuttaim.store.R;
import com.selravik.product.databinding.CrossIconToolbarWithGreyBorderBinding;

public abstract class ActivityTrackOrderBinding extends ViewDataBinding {
  /**
   * Binding of the included toolbar layout rather than a View; its root view is reached through
   * getRoot().
   */
  @NonNull
  public final CrossIconToolbarWithGreyBorderBinding toolbar;

  @NonNull
  public final WebView webview;

  /**
   * Called only by a subclass once the layout's views have been found; the two views arrive
   * already cast and are stored as given.
   */
  protected ActivityTrackOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CrossIconToolbarWithGreyBorderBinding toolbar,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @NonNull
  public static ActivityTrackOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrackOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.<ActivityTrackOrderBinding>inflateInternal(inflater, R.layout.activity_track_order, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTrackOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrackOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root has no parent and no parent layout
    // parameters.
    return ViewDataBinding.<ActivityTrackOrderBinding>inflateInternal(inflater, R.layout.activity_track_order, null, false, component);
  }

  public static ActivityTrackOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTrackOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library's mapper for the binding registered for activity_track_order on this view
    // and casts the result to this type.
    return (ActivityTrackOrderBinding)bind(component, view, R.layout.activity_track_order);
  }
}
