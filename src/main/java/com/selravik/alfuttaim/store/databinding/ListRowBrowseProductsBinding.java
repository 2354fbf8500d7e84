/*
 * Declares the typed binding for the list_row_browse_products row, with three view fields and two
 * bindable variables: a Catalog and a BrowseProductsAdapter.BrowseProductsItemListener. The
 * setters are abstract and the getters only return the stored fields, so
 * ListRowBrowseProductsBindingImpl decides what a change does. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout's id, and every bind overload ends in
 * ViewDataBinding.bind. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.Catalog;
import com.selravik.kompis.searchbrowse.adapter.BrowseProductsAdapter;

public abstract class ListRowBrowseProductsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView catImage;

  @NonNull
  public final CardView catImageCv;

  @NonNull
  public final TextView catName;

  /**
   * Returned by getCatalog. The subclass's setCatalog also marks it dirty so that the image and
   * name are rebound.
   */
  @Bindable
  protected Catalog mCatalog;

  /**
   * Read only when the row is clicked. Changing it does not by itself rebind any view.
   */
  @Bindable
  protected BrowseProductsAdapter.BrowseProductsItemListener mListener;

  /**
   * _localFieldCount is the number of observable fields tracked by ViewDataBinding. The subclass
   * passes 0.
   */
  protected ListRowBrowseProductsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView catImage, CardView catImageCv, TextView catName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.catImage = catImage;
    this.catImageCv = catImageCv;
    this.catName = catName;
  }

  public abstract void setCatalog(@Nullable Catalog catalog);

  @Nullable
  public BrowseProductsAdapter.BrowseProductsItemListener getListener() {
    return mListener;
  }

  public abstract void setListener(
      @Nullable BrowseProductsAdapter.BrowseProductsItemListener listener);

  @Nullable
  public Catalog getCatalog() {
    return mCatalog;
  }

  @NonNull
  public static ListRowBrowseProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowBrowseProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated row to root only when attachToRoot is true.
    return ViewDataBinding.<ListRowBrowseProductsBinding>inflateInternal(inflater, R.layout.list_row_browse_products, root, attachToRoot, component);
  }

  @NonNull
  public static ListRowBrowseProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowBrowseProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListRowBrowseProductsBinding>inflateInternal(inflater, R.layout.list_row_browse_products, null, false, component);
  }

  public static ListRowBrowseProductsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowBrowseProductsBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind chooses the binding from the layout id, and the result is cast to this
    // type.
    return (ListRowBrowseProductsBinding)bind(component, view, R.layout.list_row_browse_products);
  }
}
