/*
 * Declares the data-bound banner image row of list_row_banner_image: a progress bar view field and
 * a bindable BannerData value, with the binding logic left to a subclass. Every inflate and bind
 * overload passes the layout id to ViewDataBinding's inflateInternal or bind. When the caller
 * gives no component, they use DataBindingUtil's default component. The library returns the
 * concrete binding for that layout, and each overload casts it to this type.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.flashbanner.BannerData;

public abstract class ListRowBannerImageBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Protected, and written only by the subclass's setBanner. getBanner just returns it, so it is
   * null until the first setBanner call.
   */
  @Bindable
  protected BannerData mBanner;

  protected ListRowBannerImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  public abstract void setBanner(@Nullable BannerData Banner);

  @Nullable
  public BannerData getBanner() {
    return mBanner;
  }

  @NonNull
  public static ListRowBannerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowBannerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListRowBannerImageBinding>inflateInternal(inflater, R.layout.list_row_banner_image, root, attachToRoot, component);
  }

  @NonNull
  public static ListRowBannerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowBannerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListRowBannerImageBinding>inflateInternal(inflater, R.layout.list_row_banner_image, null, false, component);
  }

  public static ListRowBannerImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowBannerImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns whatever binding the library builds for this view and layout id; the cast expects it
    // to have been built for list_row_banner_image.
    return (ListRowBannerImageBinding)bind(component, view, R.layout.list_row_banner_image);
  }
}
