/*
 * Declares the data-bound banner text row of list_row_banner_text. It exposes no view fields, only
 * a bindable BannerData value whose setter a subclass supplies. The inflate and bind overloads all
 * pass the layout id to ViewDataBinding, using DataBindingUtil's default component when the caller
 * supplies none, and cast the returned binding to this type.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.flashbanner.BannerData;

public abstract class ListRowBannerTextBinding extends ViewDataBinding {
  /**
   * Null until the subclass's setBanner runs; getBanner returns it unchanged.
   */
  @Bindable
  protected BannerData mBanner;

  protected ListRowBannerTextBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setBanner(@Nullable BannerData Banner);

  @Nullable
  public BannerData getBanner() {
    return mBanner;
  }

  @NonNull
  public static ListRowBannerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both overloads inflate
    // the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowBannerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListRowBannerTextBinding>inflateInternal(inflater, R.layout.list_row_banner_text, root, attachToRoot, component);
  }

  @NonNull
  public static ListRowBannerTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the row gets no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowBannerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListRowBannerTextBinding>inflateInternal(inflater, R.layout.list_row_banner_text, null, false, component);
  }

  public static ListRowBannerTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowBannerTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListRowBannerTextBinding)bind(component, view, R.layout.list_row_banner_text);
  }
}
