/*
 * Gives typed access to the reassurance checkout layout: final references to its scroll view,
 * options list, root layout and toolbar, plus the bound ReassuranceViewModel. All inflate and bind
 * overloads resolve views through the activity_checkout_reassurance layout id and a binding
 * component, and the non-deprecated ones pass the default component. The concrete subclass
 * supplies setReassurance and the logic that applies the view model to the views.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selravik.kompis.base.ui.IkeaToolBar;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.viewmodel.ReassuranceViewModel;

public abstract class ActivityCheckoutReassuranceBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView reassuranceMainContent;

  @NonNull
  public final RecyclerView reassuranceOptionsRecyclerView;

  @NonNull
  public final LinearLayout rootlayout;

  @NonNull
  public final IkeaToolBar toolbar;

  /**
   * Written only by the subclass's setReassurance and read by getReassurance and by the subclass
   * when it rebinds.
   */
  @Bindable
  protected ReassuranceViewModel mReassurance;

  /**
   * The views arrive already looked up, so the fields can be final; _localFieldCount is the number
   * of observable fields the binding tracks.
   */
  protected ActivityCheckoutReassuranceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ScrollView reassuranceMainContent,
      RecyclerView reassuranceOptionsRecyclerView, LinearLayout rootlayout, IkeaToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reassuranceMainContent = reassuranceMainContent;
    this.reassuranceOptionsRecyclerView = reassuranceOptionsRecyclerView;
    this.rootlayout = rootlayout;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the subclass, where setting the view model also schedules a rebind.
   */
  public abstract void setReassurance(@Nullable ReassuranceViewModel reassurance);

  @Nullable
  public ReassuranceViewModel getReassurance() {
    return mReassurance;
  }

  /**
   * Uses the default binding component; root and attachToRoot have the same meaning as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static ActivityCheckoutReassuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same inflation but with a caller-chosen binding component.
   */
  @NonNull
  @Deprecated
  public static ActivityCheckoutReassuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCheckoutReassuranceBinding>inflateInternal(inflater, R.layout.activity_checkout_reassurance, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, for callers that add the root view themselves.
   */
  @NonNull
  public static ActivityCheckoutReassuranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCheckoutReassuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCheckoutReassuranceBinding>inflateInternal(inflater, R.layout.activity_checkout_reassurance, null, false, component);
  }

  /**
   * For a view that was already inflated from this layout; the default component is used.
   */
  public static ActivityCheckoutReassuranceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCheckoutReassuranceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id selecting this binding type.
    return (ActivityCheckoutReassuranceBinding)bind(component, view, R.layout.activity_checkout_reassurance);
  }
}
