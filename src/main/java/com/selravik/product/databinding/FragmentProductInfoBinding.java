/*
 * Typed handle on the product information screen that exposes the container for
 * technical-information rows and the binding of the included page toolbar. It carries two bindable
 * variables: the view model, whose list fills the container, and a fragment transition listener.
 * Both are set through abstract setters, which the subclass implements by storing the value and
 * scheduling a rebind. Static inflate and bind methods obtain instances by layout id and leave
 * ViewDataBinding to choose the concrete class.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.product.ProductDetailClickListener;
import com.selravik.product.R;
import com.selravik.product.model.ProductInfoVM;

public abstract class FragmentProductInfoBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llProductInfoList;

  /**
   * Binding of the included toolbar. Its views are reached through this object, and it is rebound
   * along with the screen.
   */
  @NonNull
  public final ProductDetailPagesToolbarBinding toolbar;

  /**
   * Setting this through setViewModel, rather than writing the field, is what marks the list for
   * redraw and starts observing the view model's list.
   */
  @Bindable
  protected ProductInfoVM mViewModel;

  /**
   * Stored and exposed through the getter. The subclass's bind pass reads it, but changing only
   * this value does not redraw the info list.
   */
  @Bindable
  protected ProductDetailClickListener.FragmentTransitionListener mFragmentTransitionListener;

  /**
   * The subclass passes a local field count of 1, for the single LiveData it observes.
   */
  protected FragmentProductInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llProductInfoList,
      ProductDetailPagesToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llProductInfoList = llProductInfoList;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ProductInfoVM viewModel);

  @Nullable
  public ProductInfoVM getViewModel() {
    return mViewModel;
  }

  public abstract void setFragmentTransitionListener(@Nullable ProductDetailClickListener.FragmentTransitionListener fragmentTransitionListener);

  @Nullable
  public ProductDetailClickListener.FragmentTransitionListener getFragmentTransitionListener() {
    return mFragmentTransitionListener;
  }

  /**
   * With attachToRoot true the screen is attached to root; with false it only borrows root's
   * layout parameters.
   */
  @NonNull
  public static FragmentProductInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentProductInfoBinding>inflateInternal(inflater, R.layout.fragment_product_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentProductInfoBinding>inflateInternal(inflater, R.layout.fragment_product_info, null, false, component);
  }

  public static FragmentProductInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProductInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentProductInfoBinding)bind(component, view, R.layout.fragment_product_info);
  }
}
