/*
 * Declares the typed binding for the list_row_category row, with six view fields and three
 * bindable variables: a CategoryAdapter.CategoryItemListener, an Integer position and a
 * CatalogElementList. The setters are abstract and the getters only return the stored fields.
 * ListRowCategoryBindingImpl supplies setters that mark each variable dirty and request a rebind.
 * Inflation and binding go through ViewDataBinding with the list_row_category layout id, and the
 * overloads without a component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.browse.model.CatalogElementList;
import com.selravik.kompis.category.adapter.CategoryAdapter;

public abstract class ListRowCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCancelCategory;

  @NonNull
  public final LinearLayout llSubcategory;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvCategory;

  /**
   * Its visibility follows the same value as ivCancelCategory and viewTopDivider: visible only for
   * a selected element with a non-empty sub-category list.
   */
  @NonNull
  public final View viewBottomDivider;

  @NonNull
  public final View viewTopDivider;

  @Bindable
  protected CategoryAdapter.CategoryItemListener mListener;

  /**
   * Boxed and nullable. It is never drawn into a view and is only passed to the listener when the
   * row is clicked.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Drives the category text, its size and font, the visibility of the sub-category parts, and the
   * sub-category list itself.
   */
  @Bindable
  protected CatalogElementList mCatalogElement;

  /**
   * The order of the arguments is fixed, because the subclass passes slots from its bindings array
   * in exactly this sequence.
   */
  protected ListRowCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCancelCategory, LinearLayout llSubcategory, TextView tvAll, TextView tvCategory,
      View viewBottomDivider, View viewTopDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCancelCategory = ivCancelCategory;
    this.llSubcategory = llSubcategory;
    this.tvAll = tvAll;
    this.tvCategory = tvCategory;
    this.viewBottomDivider = viewBottomDivider;
    this.viewTopDivider = viewTopDivider;
  }

  public abstract void setListener(@Nullable CategoryAdapter.CategoryItemListener listener);

  @Nullable
  public CategoryAdapter.CategoryItemListener getListener() {
    return mListener;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setCatalogElement(@Nullable CatalogElementList catalogElement);

  @Nullable
  public CatalogElementList getCatalogElement() {
    return mCatalogElement;
  }

  @NonNull
  public static ListRowCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated row to root only when attachToRoot is true. root may be null when
    // attachToRoot is false.
    return ViewDataBinding.<ListRowCategoryBinding>inflateInternal(inflater, R.layout.list_row_category, root, attachToRoot, component);
  }

  @NonNull
  public static ListRowCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListRowCategoryBinding>inflateInternal(inflater, R.layout.list_row_category, null, false, component);
  }

  public static ListRowCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowCategoryBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind chooses the binding from the layout id, and the result is cast to this
    // type.
    return (ListRowCategoryBinding)bind(component, view, R.layout.list_row_category);
  }
}
