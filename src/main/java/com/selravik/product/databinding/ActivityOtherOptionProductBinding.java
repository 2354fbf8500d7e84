/*
 * Declares the data-binding holder for the other-options product layout: view references plus two
 * bindable variables, a category click listener and a view model. The setters are abstract, while
 * the getters read back the protected fields. Assigning a variable therefore goes through the
 * concrete subclass, which stores the value and schedules the rebind. Every inflate and bind
 * overload funnels into ViewDataBinding.inflateInternal or bind with the layout id
 * activity_other_option_product. When no component is passed, they use the default binding
 * component.
 */
package com.selravik.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.product.CategoryOptionClickListener;
import com.selravik.product.R;
import com.selravik.product.model.OtherOptionsProductVM;

public abstract class ActivityOtherOptionProductBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout btnDone;

  @NonNull
  public final ImageView ivBall;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final CoordinatorLayout rootlayout;

  @NonNull
  public final RecyclerView rvCategory;

  @NonNull
  public final RecyclerView rvCategoryDetail;

  /**
   * This holds the binding object of the included toolbar layout rather than a plain view.
   */
  @NonNull
  public final CrossIconToolbarWithGreyBorderBinding toolbarOtherOption;

  @NonNull
  public final ImageView viewPager;

  /**
   * Only the subclass setter writes this field. The getter returns it as last set, which is null
   * until a listener is assigned.
   */
  @Bindable
  protected CategoryOptionClickListener mCategoryItemClickListener;

  @Bindable
  protected OtherOptionsProductVM mViewModel;

  /**
   * _localFieldCount is the number of observable slots the concrete subclass tracks; the
   * implementation passes 5.
   */
  protected ActivityOtherOptionProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout btnDone, ImageView ivBall, RelativeLayout rlRoot,
      CoordinatorLayout rootlayout, RecyclerView rvCategory, RecyclerView rvCategoryDetail,
      CrossIconToolbarWithGreyBorderBinding toolbarOtherOption, ImageView viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDone = btnDone;
    this.ivBall = ivBall;
    this.rlRoot = rlRoot;
    this.rootlayout = rootlayout;
    this.rvCategory = rvCategory;
    this.rvCategoryDetail = rvCategoryDetail;
    this.toolbarOtherOption = toolbarOtherOption;
    this.viewPager = viewPager;
  }

  public abstract void setCategoryItemClickListener(
      @Nullable CategoryOptionClickListener categoryItemClickListener);

  @Nullable
  public CategoryOptionClickListener getCategoryItemClickListener() {
    return mCategoryItemClickListener;
  }

  public abstract void setViewModel(@Nullable OtherOptionsProductVM viewModel);

  @Nullable
  public OtherOptionsProductVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityOtherOptionProductBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the root is returned unattached and built with the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityOtherOptionProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtherOptionProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The type argument only fixes the declared return type; the concrete instance is whatever
    // inflateInternal creates for this layout id.
    return ViewDataBinding.<ActivityOtherOptionProductBinding>inflateInternal(inflater, R.layout.activity_other_option_product, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityOtherOptionProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOtherOptionProductBinding>inflateInternal(inflater, R.layout.activity_other_option_product, null, false, component);
  }

  /**
   * The view is expected to be the root of an activity_other_option_product layout, and the result
   * is cast to this type.
   */
  public static ActivityOtherOptionProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOtherOptionProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityOtherOptionProductBinding)bind(component, view, R.layout.activity_other_option_product);
  }
}
