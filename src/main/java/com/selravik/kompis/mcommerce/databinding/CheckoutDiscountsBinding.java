/*
 * Declares the discounts step layout: a header, a container, discount-code and family-discount
 * input and button pairs, a continue button and two option lists. It holds the step's index text
 * and its DiscountsViewModel, with getters for both. inflate and bind create an instance from the
 * checkout_discounts layout. The checkout screen sets the model and the index "3" on every rebind.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputEditText;
import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.viewmodel.DiscountsViewModel;

public abstract class CheckoutDiscountsBinding extends ViewDataBinding {
  /**
   * The included step header, a child binding rather than a view.
   */
  @NonNull
  public final CheckoutCategoryHeaderBinding categoryHeadline;

  @NonNull
  public final LinearLayout checkoutDiscountsContainer;

  @NonNull
  public final Button discountCodeButton;

  @NonNull
  public final TextInputEditText discountCodeEditText;

  @NonNull
  public final Button discountContinueButton;

  /**
   * The option list shown while the step is collapsed; the next field is the full list.
   */
  @NonNull
  public final RecyclerView discountOptionsCollapsedRecyclerView;

  @NonNull
  public final RecyclerView discountOptionsRecyclerView;

  @NonNull
  public final Button familyDiscountButton;

  @NonNull
  public final TextInputEditText familyDiscountEditText;

  /**
   * The step number as text; the checkout screen sets it to "3".
   */
  @Bindable
  protected String mIndex;

  @Bindable
  protected DiscountsViewModel mDiscounts;

  protected CheckoutDiscountsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckoutCategoryHeaderBinding categoryHeadline,
      LinearLayout checkoutDiscountsContainer,
      Button discountCodeButton,
      TextInputEditText discountCodeEditText,
      Button discountContinueButton,
      RecyclerView discountOptionsCollapsedRecyclerView,
      RecyclerView discountOptionsRecyclerView,
      Button familyDiscountButton,
      TextInputEditText familyDiscountEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryHeadline = categoryHeadline;
    this.checkoutDiscountsContainer = checkoutDiscountsContainer;
    this.discountCodeButton = discountCodeButton;
    this.discountCodeEditText = discountCodeEditText;
    this.discountContinueButton = discountContinueButton;
    this.discountOptionsCollapsedRecyclerView = discountOptionsCollapsedRecyclerView;
    this.discountOptionsRecyclerView = discountOptionsRecyclerView;
    this.familyDiscountButton = familyDiscountButton;
    this.familyDiscountEditText = familyDiscountEditText;
  }

  public abstract void setIndex(@Nullable String index);

  /**
   * Returns the last value set, or null if none has been set yet.
   */
  @Nullable
  public String getIndex() {
    return mIndex;
  }

  public abstract void setDiscounts(@Nullable DiscountsViewModel discounts);

  @Nullable
  public DiscountsViewModel getDiscounts() {
    return mDiscounts;
  }

  /**
   * Inflates checkout_discounts with the default component. root may be null, and attachToRoot
   * decides whether the new view is added to it.
   */
  @NonNull
  public static CheckoutDiscountsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CheckoutDiscountsBinding>inflateInternal(inflater, R.layout.checkout_discounts, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use this for a view that has already been inflated from checkout_discounts.
   */
  @NonNull
  public static CheckoutDiscountsBinding bind(@NonNull View view) {
    return (CheckoutDiscountsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.checkout_discounts);
  }
}
