/*
 * Declares the typed binding for the list_row_category_label row, with one TextView and two
 * bindable variables: a CategoryAdapter.CategoryItemListener and a CatalogElementList. The setters
 * are abstract, so how a change reaches the view depends on the implementing class, and the
 * getters only return the stored fields. Every inflate overload goes through
 * ViewDataBinding.inflateInternal with the list_row_category_label layout id, and every bind
 * overload through ViewDataBinding.bind. DataBindingUtil.getDefaultComponent() is supplied
 * wherever no component is given.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.browse.model.CatalogElementList;
import com.selravik.kompis.category.adapter.CategoryAdapter;

public abstract class ListRowCategoryLabelBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCategory;

  @Bindable
  protected CategoryAdapter.CategoryItemListener mListener;

  @Bindable
  protected CatalogElementList mCatalogElement;

  /**
   * Takes the one view field. _localFieldCount is passed to ViewDataBinding unchanged.
   */
  protected ListRowCategoryLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCategory = tvCategory;
  }

  public abstract void setListener(@Nullable CategoryAdapter.CategoryItemListener listener);

  @Nullable
  public CategoryAdapter.CategoryItemListener getListener() {
    return mListener;
  }

  public abstract void setCatalogElement(@Nullable CatalogElementList catalogElement);

  @Nullable
  public CatalogElementList getCatalogElement() {
    return mCatalogElement;
  }

  @NonNull
  public static ListRowCategoryLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowCategoryLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated row to root only when attachToRoot is true. root may be null when
    // attachToRoot is false.
    return ViewDataBinding.<ListRowCategoryLabelBinding>inflateInternal(inflater, R.layout.list_row_category_label, root, attachToRoot, component);
  }

  @NonNull
  public static ListRowCategoryLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowCategoryLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListRowCategoryLabelBinding>inflateInternal(inflater, R.layout.list_row_category_label, null, false, component);
  }

  public static ListRowCategoryLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowCategoryLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind chooses the binding from the layout id, and the result is cast to this
    // type.
    return (ListRowCategoryLabelBinding)bind(component, view, R.layout.list_row_category_label);
  }
}
