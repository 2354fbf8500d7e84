/*
 * Gives the virtual store web screen typed access to its views from the
 * activity_virtual_store_web_view layout: a toolbar binding and a WebView. The inflate and bind
 * overloads all resolve to that single layout id through ViewDataBinding.inflateInternal or the
 * protected bind. The library creates the concrete subclass that fills the fields. Overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on.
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

public abstract class ActivityVirtualStoreWebViewBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included toolbar layout, not its view; getRoot() on it gives the
   * view.
   */
  @NonNull
  public final CrossIconToolbarWithGreyBorderBinding toolbar;

  @NonNull
  public final WebView webview;

  /**
   * Only a subclass calls this, after the views are found; both views are stored exactly as
   * passed.
   */
  protected ActivityVirtualStoreWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CrossIconToolbarWithGreyBorderBinding toolbar,
      WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @NonNull
  public static ActivityVirtualStoreWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVirtualStoreWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the inflated view is
    // returned without being added to it.
    return ViewDataBinding.<ActivityVirtualStoreWebViewBinding>inflateInternal(inflater, R.layout.activity_virtual_store_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVirtualStoreWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityVirtualStoreWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned root stands alone with no parent layout
    // parameters.
    return ViewDataBinding.<ActivityVirtualStoreWebViewBinding>inflateInternal(inflater, R.layout.activity_virtual_store_web_view, null, false, component);
  }

  public static ActivityVirtualStoreWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityVirtualStoreWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Asks the library's mapper for the binding registered for activity_virtual_store_web_view on
    // this view and casts it to this type.
    return (ActivityVirtualStoreWebViewBinding)bind(component, view, R.layout.activity_virtual_store_web_view);
  }
}
