/*
 * Typed access to the list_row_recently_viewed layout. It exposes the row's image and name views
 * and two bindable variables: the product and the tap listener. An instance comes from inflating
 * the layout or from binding a view already inflated from it, and every path ends in a
 * ViewDataBinding helper keyed by that layout id. The setters are abstract, so the concrete
 * binding can mark the variable changed and schedule a rebind. The getters return the last value
 * set, which the views show only after the next binding pass.
 */
package com.selravik.kompis.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.base.R;
import com.selravik.kompis.base.products.model.RetailItemCommunication;
import com.selravik.kompis.base.searchbrowse.RecentlyViewedAdapter;

public abstract class ListRowRecentlyViewedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView recentlyViewedImage;

  @NonNull
  public final TextView recentlyViewedName;

  /**
   * The last product handed to setRetailItemCommunication, null until the first call.
   */
  @Bindable
  protected RetailItemCommunication mRetailItemCommunication;

  @Bindable
  protected RecentlyViewedAdapter.RecentViewItemListener mListener;

  /**
   * Receives the two views already found in the inflated layout. _localFieldCount is the number of
   * observable fields the concrete binding watches.
   */
  protected ListRowRecentlyViewedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView recentlyViewedImage,
      TextView recentlyViewedName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recentlyViewedImage = recentlyViewedImage;
    this.recentlyViewedName = recentlyViewedName;
  }

  public abstract void setRetailItemCommunication(@Nullable RetailItemCommunication retailItemCommunication);

  @Nullable
  public RetailItemCommunication getRetailItemCommunication() {
    return mRetailItemCommunication;
  }

  public abstract void setListener(@Nullable RecentlyViewedAdapter.RecentViewItemListener listener);

  @Nullable
  public RecentlyViewedAdapter.RecentViewItemListener getListener() {
    return mListener;
  }

  /**
   * Uses DataBindingUtil's default binding component, so callers need not pass one.
   */
  @NonNull
  public static ListRowRecentlyViewedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowRecentlyViewedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the row is not added to it,
    // which is the form a list adapter needs.
    return ViewDataBinding.<ListRowRecentlyViewedBinding>inflateInternal(inflater, R.layout.list_row_recently_viewed, root, attachToRoot, component);
  }

  @NonNull
  public static ListRowRecentlyViewedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowRecentlyViewedBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflated without a parent, so the row gets its layout params only when it is later added to
    // a container.
    return ViewDataBinding.<ListRowRecentlyViewedBinding>inflateInternal(inflater, R.layout.list_row_recently_viewed, null, false, component);
  }

  public static ListRowRecentlyViewedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowRecentlyViewedBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from list_row_recently_viewed.
    return (ListRowRecentlyViewedBinding)bind(component, view, R.layout.list_row_recently_viewed);
  }
}
