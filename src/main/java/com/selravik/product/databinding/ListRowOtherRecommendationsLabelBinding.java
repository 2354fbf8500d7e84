/*
 * Declares a typed view holder for a section row that has a label and a nested RecyclerView. Its
 * one bindable input is an OtherRecommendationsData value with an abstract setter. Static inflate
 * and bind factories target R.layout.list_row_other_recommendations_label. The overloads without a
 * component forward to the deprecated ones, passing DataBindingUtil.getDefaultComponent().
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
import androidx.recyclerview.widget.RecyclerView;
import com.selravik.product.R;
import com.selravik.product.model.OtherRecommendationsData;

public abstract class ListRowOtherRecommendationsLabelBinding extends ViewDataBinding {
  /**
   * No bindable input feeds this list, so callers set its adapter and contents themselves.
   */
  @NonNull
  public final RecyclerView rvRecommendation;

  @NonNull
  public final TextView tvLabel;

  /**
   * Source for the label text. The subclass setter writes it and marks the label for refresh.
   */
  @Bindable
  protected OtherRecommendationsData mOtherRecommendationData;

  /**
   * The RecyclerView comes before the TextView, and the subclass must pass them in that order.
   */
  protected ListRowOtherRecommendationsLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvRecommendation,
      TextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRecommendation = rvRecommendation;
    this.tvLabel = tvLabel;
  }

  public abstract void setOtherRecommendationData(@Nullable OtherRecommendationsData otherRecommendationData);

  @Nullable
  public OtherRecommendationsData getOtherRecommendationData() {
    return mOtherRecommendationData;
  }

  /**
   * With attachToRoot false, the parent only provides layout params, as an adapter's view holder
   * needs.
   */
  @NonNull
  public static ListRowOtherRecommendationsLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowOtherRecommendationsLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListRowOtherRecommendationsLabelBinding>inflateInternal(inflater, R.layout.list_row_other_recommendations_label, root, attachToRoot, component);
  }

  /**
   * Inflated without a parent, so the root element's layout_ attributes are ignored.
   */
  @NonNull
  public static ListRowOtherRecommendationsLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowOtherRecommendationsLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListRowOtherRecommendationsLabelBinding>inflateInternal(inflater, R.layout.list_row_other_recommendations_label, null, false, component);
  }

  /**
   * Expects a view inflated from R.layout.list_row_other_recommendations_label.
   */
  public static ListRowOtherRecommendationsLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowOtherRecommendationsLabelBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListRowOtherRecommendationsLabelBinding)bind(component, view, R.layout.list_row_other_recommendations_label);
  }
}
