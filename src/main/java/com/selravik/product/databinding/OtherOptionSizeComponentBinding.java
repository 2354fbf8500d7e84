/*
 * Exposes the two views of the other_option_size_component layout and three bindable values for an
 * option row: a click listener, an int position and a GPRCommSelectionCriteriaValue. Callers get
 * an instance from inflate, which creates the layout, or from bind, which wraps a view already
 * inflated from it. Both paths hand the layout id to the ViewDataBinding base. Values go in
 * through the abstract setters, whose subclass stores them in the protected fields that the
 * getters return and schedules a view refresh.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.base.products.model.GPRCommSelectionCriteriaValue;
import com.selravik.product.CategoryOptionClickListener;
import com.selravik.product.R;

public abstract class OtherOptionSizeComponentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rlRoot;

  @NonNull
  public final TextView tvNoInstallments;

  @Bindable
  protected CategoryOptionClickListener mCategoryItemClickListener;

  @Bindable
  protected int mPosition;

  @Bindable
  protected GPRCommSelectionCriteriaValue mGprCommSelectionCriteria;

  /**
   * Receives views already located in the inflated hierarchy; _localFieldCount tells the base how
   * many observable fields it must watch.
   */
  protected OtherOptionSizeComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rlRoot, TextView tvNoInstallments) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlRoot = rlRoot;
    this.tvNoInstallments = tvNoInstallments;
  }

  public abstract void setCategoryItemClickListener(
      @Nullable CategoryOptionClickListener categoryItemClickListener);

  public abstract void setPosition(int position);

  public abstract void setGprCommSelectionCriteria(
      @Nullable GPRCommSelectionCriteriaValue gprCommSelectionCriteria);

  @Nullable
  public GPRCommSelectionCriteriaValue getGprCommSelectionCriteria() {
    return mGprCommSelectionCriteria;
  }

  @Nullable
  public CategoryOptionClickListener getCategoryItemClickListener() {
    return mCategoryItemClickListener;
  }

  public int getPosition() {
    return mPosition;
  }

  @NonNull
  public static OtherOptionSizeComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component, so callers need not supply one; attachToRoot
    // keeps the LayoutInflater meaning of adding the new view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OtherOptionSizeComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<OtherOptionSizeComponentBinding>inflateInternal(inflater, R.layout.other_option_size_component, root, attachToRoot, component);
  }

  @NonNull
  public static OtherOptionSizeComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root gets no layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OtherOptionSizeComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<OtherOptionSizeComponentBinding>inflateInternal(inflater, R.layout.other_option_size_component, null, false, component);
  }

  public static OtherOptionSizeComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OtherOptionSizeComponentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view's hierarchy having been inflated from other_option_size_component.
    return (OtherOptionSizeComponentBinding)bind(component, view, R.layout.other_option_size_component);
  }
}
