/*
 * Declares typed fields for the banner_hero layout's container, recycler view, shimmer layout and
 * title, plus one bindable variable, data, whose setter a subclass supplies. The static inflate
 * and bind overloads all pass the layout id to the data-binding library, using the default binding
 * component unless one is passed. Callers get a ready binding and then call setData.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.selravik.kompis.base.model.Data;

public abstract class BannerHeroBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHeroBannerContainer;

  @NonNull
  public final RecyclerView rvHeroBanner;

  @NonNull
  public final ShimmerFrameLayout shimmerViewSliderContainer;

  @NonNull
  public final TextView tvHeroBannerTitle;

  /**
   * Returned as stored by getData; only the subclass's setData writes it.
   */
  @Bindable
  protected Data mData;

  /**
   * The subclass maps the views and passes them in, and _localFieldCount is passed on to the
   * library unchanged.
   */
  protected BannerHeroBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clHeroBannerContainer, RecyclerView rvHeroBanner,
      ShimmerFrameLayout shimmerViewSliderContainer, TextView tvHeroBannerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHeroBannerContainer = clHeroBannerContainer;
    this.rvHeroBanner = rvHeroBanner;
    this.shimmerViewSliderContainer = shimmerViewSliderContainer;
    this.tvHeroBannerTitle = tvHeroBannerTitle;
  }

  public abstract void setData(@Nullable Data data);

  @Nullable
  public Data getData() {
    return mData;
  }

  @NonNull
  public static BannerHeroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BannerHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout params unless attachToRoot is true, in which case the inflated
    // view is also added to it.
    return ViewDataBinding.<BannerHeroBinding>inflateInternal(inflater, R.layout.banner_hero, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BannerHeroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BannerHeroBinding>inflateInternal(inflater, R.layout.banner_hero, null, false, component);
  }

  @NonNull
  public static BannerHeroBinding bind(@NonNull View view) {
    // Binds a view already inflated from banner_hero, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerHeroBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library returns a banner_hero binding for this view.
    return (BannerHeroBinding)bind(component, view, R.layout.banner_hero);
  }
}
