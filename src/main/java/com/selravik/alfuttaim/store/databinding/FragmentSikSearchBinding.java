/*
 * Holds typed references to the views of the fragment_sik_search layout and to two bindable view
 * models, with factory methods that inflate or bind that layout. The view model setters are left
 * to a subclass. The factories pass the layout id to the data binding library, which builds the
 * matching concrete binding.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.base.view.ClearableEditText;
import com.selravik.kompis.fragments.ToolbarViewModel;
import com.selravik.kompis.siksearch.SikSearchViewmodel;

public abstract class FragmentSikSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ChipGroup chipPopularItems;

  @NonNull
  public final RecyclerView rvInstantSearch;

  @NonNull
  public final ImageButton scanProduct;

  @NonNull
  public final LinearLayout searchCardView;

  @NonNull
  public final ClearableEditText searchProductsTextView;

  @NonNull
  public final TextView searchViewInfo;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvPopularSearch;

  @NonNull
  public final TextView tvRecentlySearched;

  @NonNull
  public final View viewSearchBrowse;

  @NonNull
  public final ImageButton visualSearch;

  @Bindable
  protected ToolbarViewModel mToolbarViewModel;

  @Bindable
  protected SikSearchViewmodel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will track; each
   * view argument is stored exactly as passed.
   */
  protected FragmentSikSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backBtn, ChipGroup chipGroup, ChipGroup chipPopularItems,
      RecyclerView rvInstantSearch, ImageButton scanProduct, LinearLayout searchCardView,
      ClearableEditText searchProductsTextView, TextView searchViewInfo, TextView tvClear,
      TextView tvPopularSearch, TextView tvRecentlySearched, View viewSearchBrowse,
      ImageButton visualSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.chipGroup = chipGroup;
    this.chipPopularItems = chipPopularItems;
    this.rvInstantSearch = rvInstantSearch;
    this.scanProduct = scanProduct;
    this.searchCardView = searchCardView;
    this.searchProductsTextView = searchProductsTextView;
    this.searchViewInfo = searchViewInfo;
    this.tvClear = tvClear;
    this.tvPopularSearch = tvPopularSearch;
    this.tvRecentlySearched = tvRecentlySearched;
    this.viewSearchBrowse = viewSearchBrowse;
    this.visualSearch = visualSearch;
  }

  /**
   * Abstract so the concrete binding can mark its dirty bits and request a rebind when the
   * variable is set.
   */
  public abstract void setToolbarViewModel(@Nullable ToolbarViewModel toolbarViewModel);

  /**
   * Returns the last value stored by the subclass setter, or null before any is set.
   */
  @Nullable
  public ToolbarViewModel getToolbarViewModel() {
    return mToolbarViewModel;
  }

  /**
   * Same contract as setToolbarViewModel, for the search view model.
   */
  public abstract void setViewModel(@Nullable SikSearchViewmodel viewModel);

  @Nullable
  public SikSearchViewmodel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates with the default binding component; when attachToRoot is true the new views are added
   * to root.
   */
  @NonNull
  public static FragmentSikSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSikSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is passed through to the library with the layout id; null root with
    // false attach gives a detached view tree.
    return ViewDataBinding.<FragmentSikSearchBinding>inflateInternal(inflater, R.layout.fragment_sik_search, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, the same as passing null and false to the
   * three-argument form.
   */
  @NonNull
  public static FragmentSikSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSikSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSikSearchBinding>inflateInternal(inflater, R.layout.fragment_sik_search, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout using the default component.
   */
  @NonNull
  public static FragmentSikSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSikSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands the layout id to the library, which builds the binding for that view; the result is
    // cast to this type.
    return (FragmentSikSearchBinding)bind(component, view, R.layout.fragment_sik_search);
  }
}
