/*
 * Holds the views of the online_price_bottom_sheet layout for data binding, with a bindable price
 * message model that a subclass sets through setPriceMessage. The fields pair each price row
 * container with its value text view for total, subtotal, family and delivery. They also include
 * the sheet root, an arrow area with its icon, a separator, and a second total text view named for
 * the family price. Only two factories exist: one inflates the layout and one binds an existing
 * view, both with the default binding component.
 */
package com.selravik.kompis.shoppinglist.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.selravik.kompis.shoppinglist.R;
import com.selravik.kompis.shoppinglist.shopping.PriceMessageViewModel;

public abstract class OnlinePriceBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout onlinePriceBottomSheet;

  @NonNull
  public final View bottomSheetArrowLayout;

  @NonNull
  public final ImageView bottomSheetArrowIcon;

  @NonNull
  public final View totalPriceRowOnline;

  @NonNull
  public final TextView totalPriceOnline;

  @NonNull
  public final TextView totalFamilyPriceOnline;

  @NonNull
  public final View priceSeparator;

  @NonNull
  public final View subtotalPriceRowOnline;

  @NonNull
  public final TextView subtotalPriceOnline;

  @NonNull
  public final View familyPriceRowOnline;

  @NonNull
  public final TextView familyPriceOnline;

  @NonNull
  public final View deliveryPriceRowOnline;

  @NonNull
  public final TextView deliveryPriceOnline;

  @Bindable
  protected PriceMessageViewModel mPriceMessage;

  /**
   * Takes the thirteen views in field order and stores each once; the fields are final, so a
   * binding never switches views.
   */
  protected OnlinePriceBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout onlinePriceBottomSheet,
      View bottomSheetArrowLayout,
      ImageView bottomSheetArrowIcon,
      View totalPriceRowOnline,
      TextView totalPriceOnline,
      TextView totalFamilyPriceOnline,
      View priceSeparator,
      View subtotalPriceRowOnline,
      TextView subtotalPriceOnline,
      View familyPriceRowOnline,
      TextView familyPriceOnline,
      View deliveryPriceRowOnline,
      TextView deliveryPriceOnline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.onlinePriceBottomSheet = onlinePriceBottomSheet;
    this.bottomSheetArrowLayout = bottomSheetArrowLayout;
    this.bottomSheetArrowIcon = bottomSheetArrowIcon;
    this.totalPriceRowOnline = totalPriceRowOnline;
    this.totalPriceOnline = totalPriceOnline;
    this.totalFamilyPriceOnline = totalFamilyPriceOnline;
    this.priceSeparator = priceSeparator;
    this.subtotalPriceRowOnline = subtotalPriceRowOnline;
    this.subtotalPriceOnline = subtotalPriceOnline;
    this.familyPriceRowOnline = familyPriceRowOnline;
    this.familyPriceOnline = familyPriceOnline;
    this.deliveryPriceRowOnline = deliveryPriceRowOnline;
    this.deliveryPriceOnline = deliveryPriceOnline;
  }

  /**
   * Implemented by the concrete binding; getPriceMessage returns only the model last stored, null
   * before any.
   */
  public abstract void setPriceMessage(@Nullable PriceMessageViewModel priceMessage);

  @Nullable
  public PriceMessageViewModel getPriceMessage() {
    return mPriceMessage;
  }

  @NonNull
  public static OnlinePriceBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // No overload without a parent exists here; pass a null root and false to inflate detached.
    return ViewDataBinding.<OnlinePriceBottomSheetBinding>inflateInternal(inflater, R.layout.online_price_bottom_sheet, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OnlinePriceBottomSheetBinding bind(@NonNull View view) {
    // Casts the binding made for a view of the online_price_bottom_sheet layout.
    return (OnlinePriceBottomSheetBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.online_price_bottom_sheet);
  }
}
