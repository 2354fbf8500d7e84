/*
 * Declares the binding for a navigation carousel row from
 * list_row_browse_navigation_carousel_products. It has public fields for the category image, its
 * card, the name text and two constraint layouts. It also has two bindable values, a catalog entry
 * and a click listener, whose setters a subclass supplies. Each inflate and bind overload passes
 * the layout id to ViewDataBinding, using DataBindingUtil's default component when none is given,
 * and casts the result to this type. The subclass hands its view references to the protected
 * constructor, which stores them once.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.model.Catalog;
import com.selravik.kompis.searchbrowse.adapter.BrowseNavigationCarouselAdapter;

public abstract class ListRowBrowseNavigationCarouselProductsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView catImage;

  @NonNull
  public final CardView catImageCv;

  @NonNull
  public final TextView catName;

  @NonNull
  public final ConstraintLayout clBrowseNavigationCarouselContainer;

  @NonNull
  public final ConstraintLayout navigationCarouselText;

  /**
   * Null until setListener runs. The row's click path reads it when a click arrives, so whichever
   * listener is set at that moment receives the click.
   */
  @Bindable
  protected BrowseNavigationCarouselAdapter.BrowseNavigationCarouselProductsItemListener mListener;

  /**
   * Source of the category image URL and name shown in the row. It may be null, in which case the
   * row binds null values.
   */
  @Bindable
  protected Catalog mCatalog;

  protected ListRowBrowseNavigationCarouselProductsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView catImage, CardView catImageCv, TextView catName,
      ConstraintLayout clBrowseNavigationCarouselContainer, ConstraintLayout navigationCarouselText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.catImage = catImage;
    this.catImageCv = catImageCv;
    this.catName = catName;
    this.clBrowseNavigationCarouselContainer = clBrowseNavigationCarouselContainer;
    this.navigationCarouselText = navigationCarouselText;
  }

  public abstract void setListener(
      @Nullable BrowseNavigationCarouselAdapter.BrowseNavigationCarouselProductsItemListener Listener);

  @Nullable
  public BrowseNavigationCarouselAdapter.BrowseNavigationCarouselProductsItemListener getListener(
      ) {
    return mListener;
  }

  public abstract void setCatalog(@Nullable Catalog Catalog);

  @Nullable
  public Catalog getCatalog() {
    return mCatalog;
  }

  @NonNull
  public static ListRowBrowseNavigationCarouselProductsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowBrowseNavigationCarouselProductsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ListRowBrowseNavigationCarouselProductsBinding>inflateInternal(inflater, R.layout.list_row_browse_navigation_carousel_products, root, attachToRoot, component);
  }

  @NonNull
  public static ListRowBrowseNavigationCarouselProductsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListRowBrowseNavigationCarouselProductsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ListRowBrowseNavigationCarouselProductsBinding>inflateInternal(inflater, R.layout.list_row_browse_navigation_carousel_products, null, false, component);
  }

  public static ListRowBrowseNavigationCarouselProductsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListRowBrowseNavigationCarouselProductsBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ListRowBrowseNavigationCarouselProductsBinding)bind(component, view, R.layout.list_row_browse_navigation_carousel_products);
  }
}
