/*
 * Declares the binding for a customised category row. It has no view fields, only three bindable
 * variables: a category model, a boxed position and a category item listener. Subclasses implement
 * the setters, and the getters return the stored fields. Static inflate and bind methods create it
 * from the list_row_customised_categories layout, using the default binding component when none is
 * given.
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
import com.selravik.kompis.category.adapter.CategoryAdapter;
import com.selravik.kompis.category.model.CustomisedCategory;

public abstract class ListRowCustomisedCategoriesBinding extends ViewDataBinding {
  /**
   * Protected and bindable, so a subclass setter writes it directly and its binding pass reads it.
   */
  @Bindable
  protected CustomisedCategory mModel;

  /**
   * Boxed, so it stays null until a position is set.
   */
  @Bindable
  protected Integer mPosition;

  /**
   * Typed as the category adapter's item listener, the same type the category label row binds.
   */
  @Bindable
  protected CategoryAdapter.CategoryItemListener mListener;

  /**
   * Passes only the component, root and local field count, because this layout exposes no views as
   * fields.
   */
  protected ListRowCustomisedCategoriesBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * An implementation is expected to store the model in mModel and schedule a rebind, because
   * getModel only returns that field.
   */
  public abstract void setModel(@Nullable CustomisedCategory model);

  @Nullable
  public CustomisedCategory getModel() {
    return mModel;
  }

  public abstract void setPosition(@Nullable Integer position);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setListener(@Nullable CategoryAdapter.CategoryItemListener listener);

  @Nullable
  public CategoryAdapter.CategoryItemListener getListener() {
    return mListener;
  }

  @NonNull
  public static ListRowCustomisedCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so the result matches the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowCustomisedCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root. root may be null.
    return ViewDataBinding.<ListRowCustomisedCategoriesBinding>inflateInternal(inflater, R.layout.list_row_customised_categories, root, attachToRoot, component);
  }

  @NonNull
  public static ListRowCustomisedCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowCustomisedCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach false, the caller must add the returned root itself.
    return ViewDataBinding.<ListRowCustomisedCategoriesBinding>inflateInternal(inflater, R.layout.list_row_customised_categories, null, false, component);
  }

  @NonNull
  public static ListRowCustomisedCategoriesBinding bind(@NonNull View view) {
    // Binds an already inflated view from this layout using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ListRowCustomisedCategoriesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this layout, so the returned binding has this
    // type.
    return (ListRowCustomisedCategoriesBinding)bind(component, view, R.layout.list_row_customised_categories);
  }
}
