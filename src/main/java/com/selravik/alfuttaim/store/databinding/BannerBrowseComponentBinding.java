/*
 * Declares the typed view fields and bindable variables for the banner_browse_component layout,
 * leaving the variable setters abstract for a subclass to implement. Callers get an instance from
 * the static inflate or bind methods. Each of these hands the layout id to the data-binding
 * library, using the default binding component unless one is passed. Callers then assign title,
 * viewModel and sliderResponseData through the setters and read them back through the getters.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.SliderResponseData;
import com.selravik.kompis.searchbrowse.SearchBrowseViewModel;

public abstract class BannerBrowseComponentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBrowseCategoryContainer;

  @NonNull
  public final HorizontalScrollView hsvBrowseProducts;

  @NonNull
  public final RecyclerView rvBrowseComponent;

  @NonNull
  public final ShimmerFrameLayout shimmerViewBrowseComponentContainer;

  @NonNull
  public final TextView tvBrowseCategoryTitle;

  @NonNull
  public final TextView tvViewAllPopularItems;

  /**
   * Backing fields for the three bindable variables; subclasses write them in their setters, and
   * the getters below return them as stored.
   */
  @Bindable
  protected String mTitle;

  @Bindable
  protected SearchBrowseViewModel mViewModel;

  @Bindable
  protected SliderResponseData mSliderResponseData;

  /**
   * The subclass maps the views from the layout and passes them in; _localFieldCount is forwarded
   * to the library as the number of observable fields the subclass tracks.
   */
  protected BannerBrowseComponentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBrowseCategoryContainer, HorizontalScrollView hsvBrowseProducts,
      RecyclerView rvBrowseComponent, ShimmerFrameLayout shimmerViewBrowseComponentContainer,
      TextView tvBrowseCategoryTitle, TextView tvViewAllPopularItems) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBrowseCategoryContainer = clBrowseCategoryContainer;
    this.hsvBrowseProducts = hsvBrowseProducts;
    this.rvBrowseComponent = rvBrowseComponent;
    this.shimmerViewBrowseComponentContainer = shimmerViewBrowseComponentContainer;
    this.tvBrowseCategoryTitle = tvBrowseCategoryTitle;
    this.tvViewAllPopularItems = tvViewAllPopularItems;
  }

  /**
   * Abstract so that each implementation decides whether a new value also marks the view for an
   * update.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setViewModel(@Nullable SearchBrowseViewModel viewModel);

  @Nullable
  public SearchBrowseViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setSliderResponseData(@Nullable SliderResponseData sliderResponseData);

  @Nullable
  public SliderResponseData getSliderResponseData() {
    return mSliderResponseData;
  }

  @NonNull
  public static BannerBrowseComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // The overloads that are not deprecated fill in the default component, so callers never need
    // to pass one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BannerBrowseComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerBrowseComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with data binding and returns its binding; root, if
    // given, supplies layout params, and the view is attached to it only when attachToRoot is
    // true.
    return ViewDataBinding.<BannerBrowseComponentBinding>inflateInternal(inflater, R.layout.banner_browse_component, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BannerBrowseComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with no parent, so the returned view is never attached.
    return ViewDataBinding.<BannerBrowseComponentBinding>inflateInternal(inflater, R.layout.banner_browse_component, null, false, component);
  }

  @NonNull
  public static BannerBrowseComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerBrowseComponentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view that was already inflated; the cast assumes the view came from
    // banner_browse_component.
    return (BannerBrowseComponentBinding)bind(component, view, R.layout.banner_browse_component);
  }
}
