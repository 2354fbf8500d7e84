/*
 * Declares the header row of a checkout step: an index label, a title, a completion image and an
 * arrow image, plus slots for the step's view model and its index text. The setters are
 * implemented in CheckoutCategoryHeaderBindingImpl. The parent bindings call them with the step's
 * model and number.
 */
package com.selravik.kompis.mcommerce.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.mcommerce.R;
import com.selravik.kompis.mcommerce.checkout.viewmodel.CheckoutCategoryViewModel;

public abstract class CheckoutCategoryHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView categoryHeaderIndex;

  @NonNull
  public final TextView categoryHeaderTitle;

  @NonNull
  public final ImageView categoryHeaderCompleted;

  @NonNull
  public final ImageView categoryHeaderArrow;

  @Bindable
  protected CheckoutCategoryViewModel mCheckoutCategory;

  /**
   * The step number as text, for example "1" for delivery, supplied by the parent binding.
   */
  @Bindable
  protected String mIndex;

  protected CheckoutCategoryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView categoryHeaderIndex, TextView categoryHeaderTitle, ImageView categoryHeaderCompleted,
      ImageView categoryHeaderArrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.categoryHeaderIndex = categoryHeaderIndex;
    this.categoryHeaderTitle = categoryHeaderTitle;
    this.categoryHeaderCompleted = categoryHeaderCompleted;
    this.categoryHeaderArrow = categoryHeaderArrow;
  }

  public abstract void setCheckoutCategory(@Nullable CheckoutCategoryViewModel checkoutCategory);

  public abstract void setIndex(@Nullable String index);

  /**
   * Attaches to an already inflated view using the default component; the view must come from the
   * checkout_category_header layout.
   */
  @NonNull
  public static CheckoutCategoryHeaderBinding bind(@NonNull View view) {
    return (CheckoutCategoryHeaderBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.checkout_category_header);
  }
}
