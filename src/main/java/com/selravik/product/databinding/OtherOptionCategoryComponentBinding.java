/*
 * Declares the typed view handle for the other_option_category_component layout. It exposes one
 * category text view and three bindable values: a category click listener, a position and a
 * GPRCommSelectionCriteria. Setters are abstract for the implementation and the getters return the
 * stored value. The static helpers inflate the layout or bind an existing view from it, and cast
 * the result to this type.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.kompis.base.products.model.GPRCommSelectionCriteria;
import com.selravik.product.CategoryOptionClickListener;
import com.selravik.product.R;

public abstract class OtherOptionCategoryComponentBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCategory;

  @Bindable
  protected CategoryOptionClickListener mCategoryItemClickListener;

  @Bindable
  protected int mPosition;

  /**
   * Holds the whole criteria rather than a single value as the image tile does; its name becomes
   * the category text.
   */
  @Bindable
  protected GPRCommSelectionCriteria mGprCommSelectionCriteria;

  /**
   * The category view is the only child handle and stays fixed for the life of the binding.
   */
  protected OtherOptionCategoryComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCategory = tvCategory;
  }

  public abstract void setCategoryItemClickListener(@Nullable CategoryOptionClickListener categoryItemClickListener);

  @Nullable
  public CategoryOptionClickListener getCategoryItemClickListener() {
    return mCategoryItemClickListener;
  }

  public abstract void setPosition(int position);

  public int getPosition() {
    return mPosition;
  }

  public abstract void setGprCommSelectionCriteria(@Nullable GPRCommSelectionCriteria gprCommSelectionCriteria);

  @Nullable
  public GPRCommSelectionCriteria getGprCommSelectionCriteria() {
    return mGprCommSelectionCriteria;
  }

  @NonNull
  public static OtherOptionCategoryComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the component-taking overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OtherOptionCategoryComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OtherOptionCategoryComponentBinding>inflateInternal(inflater, R.layout.other_option_category_component, root, attachToRoot, component);
  }

  @NonNull
  public static OtherOptionCategoryComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OtherOptionCategoryComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<OtherOptionCategoryComponentBinding>inflateInternal(inflater, R.layout.other_option_category_component, null, false, component);
  }

  public static OtherOptionCategoryComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OtherOptionCategoryComponentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from other_option_category_component and casts the
    // ViewDataBinding result to this type.
    return (OtherOptionCategoryComponentBinding)bind(component, view, R.layout.other_option_category_component);
  }
}
