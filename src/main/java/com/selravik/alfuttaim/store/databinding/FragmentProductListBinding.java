/*
 * Abstract data-binding class for the product listing layout. It holds final references to that
 * layout's views, such as the app bar and toolbar, the shimmer placeholders, the filter-chip and
 * product lists and the title and count texts, plus two bindable variables: a product list view
 * model and the remote config. Static inflate overloads create R.layout.fragment_product_list
 * through ViewDataBinding.inflateInternal, and bind overloads wrap a view that already exists.
 * Overloads without a component argument pass DataBindingUtil's default component. Storing the
 * variables is left to subclasses through the abstract setters, and the getters read the protected
 * fields directly.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.util.AppRemoteConfig;
import com.selravik.kompis.plp.ProductListViewModel;
import com.selravik.kompis.util.RecommendationScrollBarView;

/**
 * Output view binding for the product listing page.
 */
public abstract class FragmentProductListBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout includeCountdownTimer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHamburger;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final ImageView ivProductShimmer;

  @NonNull
  public final ProgressBar myProgressBar;

  @NonNull
  public final RecyclerView rvFilterChips;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final RecommendationScrollBarView scrollBar;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCatalog;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvShowingProducts;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleShimmer;

  @Bindable
  protected ProductListViewModel mViewModel;

  /**
   * Same pattern for the remote config: null until assigned, and read back unchanged by
   * getAppRemoteConfig.
   */
  @Bindable
  protected AppRemoteConfig mAppRemoteConfig;

  /**
   * Subclasses must pass the views in exactly this order; several share a type, such as the two
   * RecyclerViews or the five TextViews, so swapping two of them would compile but wire the wrong
   * views.
   */
  protected FragmentProductListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbarLayout,
      CoordinatorLayout coordinatorLayout, FrameLayout includeCountdownTimer, ImageView ivBack,
      ImageView ivHamburger, ImageView ivProduct, ImageView ivProductShimmer,
      ProgressBar myProgressBar, RecyclerView rvFilterChips, RecyclerView rvProducts,
      RecommendationScrollBarView scrollBar, ShimmerFrameLayout shimmerViewContainer,
      Toolbar toolbar, TextView tvCatalog, TextView tvFilter, TextView tvShowingProducts,
      TextView tvTitle, TextView tvTitleShimmer) {
    // The base class receives the binding component, the root view and the count of locally
    // observed fields before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.includeCountdownTimer = includeCountdownTimer;
    this.ivBack = ivBack;
    this.ivHamburger = ivHamburger;
    this.ivProduct = ivProduct;
    this.ivProductShimmer = ivProductShimmer;
    this.myProgressBar = myProgressBar;
    this.rvFilterChips = rvFilterChips;
    this.rvProducts = rvProducts;
    this.scrollBar = scrollBar;
    this.shimmerViewContainer = shimmerViewContainer;
    this.toolbar = toolbar;
    this.tvCatalog = tvCatalog;
    this.tvFilter = tvFilter;
    this.tvShowingProducts = tvShowingProducts;
    this.tvTitle = tvTitle;
    this.tvTitleShimmer = tvTitleShimmer;
  }

  /**
   * View model for the product list page, bound to the layout.
   */
  public ProductListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Remote configuration bound to the layout.
   */
  public AppRemoteConfig getAppRemoteConfig() {
    return mAppRemoteConfig;
  }

  /**
   * Declared abstract, so each concrete binding decides how storing the view model leads to a
   * rebind; the annotation allows null.
   */
  public abstract void setViewModel(@Nullable ProductListViewModel viewModel);

  public abstract void setAppRemoteConfig(@Nullable AppRemoteConfig appRemoteConfig);

  @NonNull
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; root supplies layout parameters, and with
    // attachToRoot true the inflated view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_product_list and returns the binding created for it, typed
    // here by the explicit type argument.
    return ViewDataBinding.<FragmentProductListBinding>inflateInternal(inflater, R.layout.fragment_product_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and a false attach flag mean no parent layout parameters are applied, and the
    // caller must add the root view to a container itself.
    return ViewDataBinding.<FragmentProductListBinding>inflateInternal(inflater, R.layout.fragment_product_list, null, false, component);
  }

  public static FragmentProductListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProductListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on an existing view and casts it, so the view is
    // expected to be the root of fragment_product_list.
    return (FragmentProductListBinding)bind(component, view, R.layout.fragment_product_list);
  }
}
