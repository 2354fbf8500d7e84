/*
 * Declares the typed view fields and the view model slot for the browse-products layout, plus the
 * static entry points that create a binding by inflating the layout or by binding a view that is
 * already inflated. Every inflate overload ends in inflateInternal with the same layout, and the
 * concrete subclass fills the fields and implements setViewModel.
 */
package com.selravik.alfuttaim.store.databinding;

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
import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.category.BrowseProductViewModel;

public abstract class FragmentBrowseProductsBinding extends ViewDataBinding {
  @NonNull
  public final TextView etSearch;

  @NonNull
  public final RecyclerView rvCategory;

  /**
   * Holds the model passed to setViewModel, and getViewModel returns it; it stays null until one
   * is set.
   */
  @Bindable
  protected BrowseProductViewModel mViewModel;

  protected FragmentBrowseProductsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView etSearch,
      RecyclerView rvCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.rvCategory = rvCategory;
  }

  public abstract void setViewModel(@Nullable BrowseProductViewModel viewModel);

  @Nullable
  public BrowseProductViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentBrowseProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBrowseProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, nothing is attached, whatever attachToRoot says, as with LayoutInflater.
    return ViewDataBinding.<FragmentBrowseProductsBinding>inflateInternal(inflater, R.layout.fragment_browse_products, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBrowseProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBrowseProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned root view is unattached and the caller must add
    // it to a hierarchy.
    return ViewDataBinding.<FragmentBrowseProductsBinding>inflateInternal(inflater, R.layout.fragment_browse_products, null, false, component);
  }

  public static FragmentBrowseProductsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBrowseProductsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an inflated fragment_browse_products layout.
    return (FragmentBrowseProductsBinding)bind(component, view, R.layout.fragment_browse_products);
  }
}
