/*
 * Declares the row binding for a subcategory entry, made of one title text view and two bindable
 * variables: a catalog element and a click callback. Subclasses implement the setters, and the
 * getters return the stored fields. Static inflate and bind methods build the binding from the
 * list_row_category_subcategory layout and use the default binding component when none is given.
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
import com.selravik.kompis.category.CategorySubCategoryCallBack;

public abstract class ListRowCategorySubcategoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  @Bindable
  protected CategorySubCategoryCallBack mListener;

  @Bindable
  protected CatalogElementList mCatalogElement;

  protected ListRowCategorySubcategoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  /**
   * An implementation is expected to store the value in mListener and schedule a rebind, because
   * getListener only returns that field.
   */
  public abstract void setListener(@Nullable CategorySubCategoryCallBack listener);

  @Nullable
  public CategorySubCategoryCallBack getListener() {
    return mListener;
  }

  public abstract void setCatalogElement(@Nullable CatalogElementList catalogElement);

  @Nullable
  public CatalogElementList getCatalogElement() {
    return mCatalogElement;
  }

  @NonNull
  public static ListRowCategorySubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component, so both give the same
    // result.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowCategorySubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root. root may be null.
    return ViewDataBinding.<ListRowCategorySubcategoryBinding>inflateInternal(inflater, R.layout.list_row_category_subcategory, root, attachToRoot, component);
  }

  @NonNull
  public static ListRowCategorySubcategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowCategorySubcategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the caller must add the returned root view itself.
    return ViewDataBinding.<ListRowCategorySubcategoryBinding>inflateInternal(inflater, R.layout.list_row_category_subcategory, null, false, component);
  }

  @NonNull
  public static ListRowCategorySubcategoryBinding bind(@NonNull View view) {
    // Binds an already inflated view from this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowCategorySubcategoryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout, so the returned binding has this
    // type.
    return (ListRowCategorySubcategoryBinding)bind(component, view, R.layout.list_row_category_subcategory);
  }
}
