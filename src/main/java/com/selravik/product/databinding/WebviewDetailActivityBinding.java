/*
 * Exposes the webview_detail_activity layout as a toolbar binding and a WebView. It has no bound
 * variables, so callers set up both directly after inflating. Instances come from the inflate
 * methods or from bind on a view already inflated from that layout, and DataBindingUtil's default
 * component is used when none is given.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.product.R;

public abstract class WebviewDetailActivityBinding extends ViewDataBinding {
  /**
   * Binding for the included toolbar layout, so the toolbar's views are reached through it rather
   * than by id lookups.
   */
  @NonNull
  public final CrossIconToolbarWithGreyBorderBinding toolbar;

  @NonNull
  public final WebView webview;

  protected WebviewDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CrossIconToolbarWithGreyBorderBinding toolbar,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @NonNull
  public static WebviewDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebviewDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or root only supplies layout
    // params.
    return ViewDataBinding.<WebviewDetailActivityBinding>inflateInternal(inflater, R.layout.webview_detail_activity, root, attachToRoot, component);
  }

  @NonNull
  public static WebviewDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebviewDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<WebviewDetailActivityBinding>inflateInternal(inflater, R.layout.webview_detail_activity, null, false, component);
  }

  public static WebviewDetailActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebviewDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
    return (WebviewDetailActivityBinding)bind(component, view, R.layout.webview_detail_activity);
  }
}
