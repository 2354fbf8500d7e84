/*
 * Resolves this module's data-bound layouts to their binding classes in two steps. A layout
 * resource id is first turned into a small internal index, then the root view's tag is checked
 * against the layout's expected "layout/<name>_0" string before the binding is constructed.
 * getLayoutId performs the reverse lookup from tag to resource id using a second table that holds
 * the same strings. collectDependencies returns the mappers of the library's base adapters and of
 * the base module, which the data binding library also consults.
 */
package com.selravik.kompis.mcommerce;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.mcommerce.databinding.ActivityCheckoutReassuranceBindingImpl;
import com.selravik.kompis.mcommerce.databinding.ActivityMainCheckoutBindingImpl;
import com.selravik.kompis.mcommerce.databinding.CheckoutCategoryHeaderBindingImpl;
import com.selravik.kompis.mcommerce.databinding.CheckoutDiscountsBindingImpl;
import com.selravik.kompis.mcommerce.databinding.CheckoutOrderPriceBindingImpl;
import com.selravik.kompis.mcommerce.databinding.CheckoutTermsAndPaymentBindingImpl;
import com.selravik.kompis.mcommerce.databinding.CheckoutUserDetailsBindingImpl;
import com.selravik.kompis.mcommerce.databinding.CheckoutUserDetailsInputFieldsBindingImpl;
import com.selravik.kompis.mcommerce.databinding.OrderPriceOptionItemBindingImpl;
import com.selravik.kompis.mcommerce.databinding.OrderPriceOptionTotalItemBindingImpl;
import com.selravik.kompis.mcommerce.databinding.PostalCodeSheetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-bound layouts, by layout id or root-view tag, to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of this module's.
   */
  private static final int LAYOUT_ACTIVITYCHECKOUTREASSURANCE = 1;

  private static final int LAYOUT_ACTIVITYMAINCHECKOUT = 2;

  private static final int LAYOUT_CHECKOUTCATEGORYHEADER = 3;

  private static final int LAYOUT_CHECKOUTDISCOUNTS = 4;

  private static final int LAYOUT_CHECKOUTORDERPRICE = 5;

  private static final int LAYOUT_CHECKOUTTERMSANDPAYMENT = 6;

  private static final int LAYOUT_CHECKOUTUSERDETAILS = 7;

  private static final int LAYOUT_CHECKOUTUSERDETAILSINPUTFIELDS = 8;

  private static final int LAYOUT_ORDERPRICEOPTIONITEM = 9;

  private static final int LAYOUT_ORDERPRICEOPTIONTOTALITEM = 10;

  private static final int LAYOUT_POSTALCODESHEET = 11;

  /**
   * Sized for the eleven layouts registered below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Every layout needs an entry here; without one, getDataBinder returns null for it even if a
    // case exists below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_checkout_reassurance, LAYOUT_ACTIVITYCHECKOUTREASSURANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_checkout, LAYOUT_ACTIVITYMAINCHECKOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_category_header, LAYOUT_CHECKOUTCATEGORYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_discounts, LAYOUT_CHECKOUTDISCOUNTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_order_price, LAYOUT_CHECKOUTORDERPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_terms_and_payment, LAYOUT_CHECKOUTTERMSANDPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_user_details, LAYOUT_CHECKOUTUSERDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_user_details_input_fields, LAYOUT_CHECKOUTUSERDETAILSINPUTFIELDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_price_option_item, LAYOUT_ORDERPRICEOPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_price_option_total_item, LAYOUT_ORDERPRICEOPTIONTOTALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.postal_code_sheet, LAYOUT_POSTALCODESHEET);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id outside this table yields 0, skips the whole block and ends at the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with an untagged root view fails loudly here instead of falling through to
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. Any other tag throws, and the message names both
      // the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHECKOUTREASSURANCE: {
          if ("layout/activity_checkout_reassurance_0".equals(tag)) {
            return new ActivityCheckoutReassuranceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_checkout_reassurance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINCHECKOUT: {
          if ("layout/activity_main_checkout_0".equals(tag)) {
            return new ActivityMainCheckoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_checkout is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKOUTCATEGORYHEADER: {
          if ("layout/checkout_category_header_0".equals(tag)) {
            return new CheckoutCategoryHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checkout_category_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKOUTDISCOUNTS: {
          if ("layout/checkout_discounts_0".equals(tag)) {
            return new CheckoutDiscountsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checkout_discounts is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKOUTORDERPRICE: {
          if ("layout/checkout_order_price_0".equals(tag)) {
            return new CheckoutOrderPriceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checkout_order_price is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKOUTTERMSANDPAYMENT: {
          if ("layout/checkout_terms_and_payment_0".equals(tag)) {
            return new CheckoutTermsAndPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checkout_terms_and_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKOUTUSERDETAILS: {
          if ("layout/checkout_user_details_0".equals(tag)) {
            return new CheckoutUserDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checkout_user_details is invalid. Received: " + tag);
        }
        case  LAYOUT_CHECKOUTUSERDETAILSINPUTFIELDS: {
          if ("layout/checkout_user_details_input_fields_0".equals(tag)) {
            return new CheckoutUserDetailsInputFieldsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checkout_user_details_input_fields is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERPRICEOPTIONITEM: {
          if ("layout/order_price_option_item_0".equals(tag)) {
            return new OrderPriceOptionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_price_option_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ORDERPRICEOPTIONTOTALITEM: {
          if ("layout/order_price_option_total_item_0".equals(tag)) {
            return new OrderPriceOptionTotalItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for order_price_option_total_item is invalid. Received: " + tag);
        }
        case  LAYOUT_POSTALCODESHEET: {
          if ("layout/postal_code_sheet_0".equals(tag)) {
            return new PostalCodeSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for postal_code_sheet is invalid. Received: " + tag);
        }
      }
    }
    // Null means the layout id does not belong to this module.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This mapper never builds a binding from several root views; it returns null for every layout
    // id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets the same answer as an unknown one: 0.
    if (tag == null) {
      return 0;
    }
    // Exact string match. "layout/checkout_discounts_0" gives R.layout.checkout_discounts, and any
    // other string gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No BR ids are resolved to names here; the result is always null.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the two mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selravik.kompis.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class, so this map is built on the first getLayoutId call rather than when
   * the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      // These keys must match the tag strings checked in getDataBinder, or a tag accepted there
      // would map to 0 here.
      sKeys.put("layout/activity_checkout_reassurance_0", R.layout.activity_checkout_reassurance);
      sKeys.put("layout/activity_main_checkout_0", R.layout.activity_main_checkout);
      sKeys.put("layout/checkout_category_header_0", R.layout.checkout_category_header);
      sKeys.put("layout/checkout_discounts_0", R.layout.checkout_discounts);
      sKeys.put("layout/checkout_order_price_0", R.layout.checkout_order_price);
      sKeys.put("layout/checkout_terms_and_payment_0", R.layout.checkout_terms_and_payment);
      sKeys.put("layout/checkout_user_details_0", R.layout.checkout_user_details);
      sKeys.put("layout/checkout_user_details_input_fields_0", R.layout.checkout_user_details_input_fields);
      sKeys.put("layout/order_price_option_item_0", R.layout.order_price_option_item);
      sKeys.put("layout/order_price_option_total_item_0", R.layout.order_price_option_total_item);
      sKeys.put("layout/postal_code_sheet_0", R.layout.postal_code_sheet);
    }
  }
}
