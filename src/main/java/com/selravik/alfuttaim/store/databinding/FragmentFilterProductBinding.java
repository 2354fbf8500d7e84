/*
 * Declares the typed binding for the filter-products layout. It exposes its views as public final
 * fields and holds the view model used by the layout's bindings. The static inflate and bind
 * factories all pass R.layout.fragment_filter_product to the ViewDataBinding base. The overloads
 * without a component use DataBindingUtil.getDefaultComponent(). The subclass supplies
 * setViewModel and stores the value that getViewModel returns.
 */
package com.selravik.alfuttaim.store.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.alfuttaim.store.R;
import com.selravik.kompis.plp.FilterProductViewModel;

public abstract class FragmentFilterProductBinding extends ViewDataBinding {

  @NonNull
  public final Button btnClearAll;

  @NonNull
  public final TextView btnView;

  @NonNull
  public final ConstraintLayout clView;

  @NonNull
  public final ImageView ivBall;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final NestedScrollView nsvFilter;

  @NonNull
  public final View viewBottomDivider;

  /**
   * Stays null until setViewModel is called; the subclass reads this field on every binding pass
   * and on every click, so a null value leaves views at defaults and clicks without effect.
   */
  @Bindable
  protected FilterProductViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass may register; the view
   * arguments come from the subclass's mapped views and are stored unchanged.
   */
  protected FragmentFilterProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnClearAll, TextView btnView, ConstraintLayout clView, ImageView ivBall,
      LinearLayout llFilter, NestedScrollView nsvFilter, View viewBottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClearAll = btnClearAll;
    this.btnView = btnView;
    this.clView = clView;
    this.ivBall = ivBall;
    this.llFilter = llFilter;
    this.nsvFilter = nsvFilter;
    this.viewBottomDivider = viewBottomDivider;
  }

  /**
   * The subclass implementation stores the value in mViewModel, marks it dirty and requests a
   * rebind, so getViewModel and the bound views stay in step.
   */
  public abstract void setViewModel(@Nullable FilterProductViewModel viewModel);

  @Nullable
  public FilterProductViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentFilterProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component; when attachToRoot is true
    // the inflated root is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFilterProductBinding>inflateInternal(inflater, R.layout.fragment_filter_product, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFilterProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params from a container are not applied and the caller
    // must attach the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFilterProductBinding>inflateInternal(inflater, R.layout.fragment_filter_product, null, false, component);
  }

  @NonNull
  public static FragmentFilterProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFilterProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns the general ViewDataBinding type for that layout id, so the result is
    // cast to this binding.
    return (FragmentFilterProductBinding)bind(component, view, R.layout.fragment_filter_product);
  }
}
