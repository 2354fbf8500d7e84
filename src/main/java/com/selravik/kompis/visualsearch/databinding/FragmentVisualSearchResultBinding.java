/*
 * Abstract data binding for fragment_visual_search_result, exposing four views and two bindable
 * variables, an AppRemoteConfig and a VisualSearchResultViewModel. The variables live in protected
 * fields that the getters read, and subclasses write them through the abstract setters. Like the
 * search fragment's binding, the inflate and bind overloads all end in inflateInternal or in the
 * inherited bind with this layout id, using the default component when none is given.
 */
package com.selravik.kompis.visualsearch.databinding;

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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.visualsearch.R;
import com.selravik.kompis.visualsearch.presentation.viewmodal.VisualSearchResultViewModel;

public abstract class FragmentVisualSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  /**
   * Declared as a plain View, so the binding makes no assumption about the divider's concrete
   * widget class.
   */
  @NonNull
  public final View viewDivider;

  @Bindable
  protected AppRemoteConfig mAppRemoteConfig;

  @Bindable
  protected VisualSearchResultViewModel mViewModel;

  protected FragmentVisualSearchResultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView errorTextView, RecyclerView rvProducts,
      ShimmerFrameLayout shimmerViewContainer, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorTextView = errorTextView;
    this.rvProducts = rvProducts;
    this.shimmerViewContainer = shimmerViewContainer;
    this.viewDivider = viewDivider;
  }

  public abstract void setAppRemoteConfig(@Nullable AppRemoteConfig appRemoteConfig);

  public abstract void setViewModel(@Nullable VisualSearchResultViewModel viewModel);

  /**
   * Returns the field directly, which is null until a value has been assigned.
   */
  @Nullable
  public VisualSearchResultViewModel getViewModel() {
    return mViewModel;
  }

  @Nullable
  public AppRemoteConfig getAppRemoteConfig() {
    return mAppRemoteConfig;
  }

  @NonNull
  public static FragmentVisualSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes through DataBinderMapperImpl, which checks the view's tag against
    // "layout/fragment_visual_search_result_0" before building the binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVisualSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVisualSearchResultBinding>inflateInternal(inflater, R.layout.fragment_visual_search_result, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVisualSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVisualSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentVisualSearchResultBinding>inflateInternal(inflater, R.layout.fragment_visual_search_result, null, false, component);
  }

  public static FragmentVisualSearchResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVisualSearchResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the mapper returning this layout's binding, because a view with any other
    // tag makes getDataBinder throw.
    return (FragmentVisualSearchResultBinding)bind(component, view, R.layout.fragment_visual_search_result);
  }
}
