/*
 * Maps this module's layout resource ids and view tags to their binding classes, and maps
 * binding-property ids to names. A layout id is first turned into a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the expected tag string
 * before the matching binding is built. getLayoutId works the other way, from a tag string back to
 * a layout id, and convertBrIdToString turns a numeric property id into its name.
 * collectDependencies lists the mappers of the other modules that sit alongside this one.
 */
package com.selravik.storeapp.scanandshop;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selravik.storeapp.scanandshop.databinding.CheckoutHelpContentBindingImpl;
import com.selravik.storeapp.scanandshop.databinding.EmptyLocalCollectionBindingImpl;
import com.selravik.storeapp.scanandshop.databinding.LocalCollectionBindingImpl;
import com.selravik.storeapp.scanandshop.databinding.ScanAndShopContentBindingImpl;
import com.selravik.storeapp.scanandshop.databinding.ScanShopItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1, not 0, because a SparseIntArray lookup of an unknown key returns 0.
   * The > 0 checks below rely on this to tell a known layout from an unknown one.
   */
  private static final int LAYOUT_CHECKOUTHELPCONTENT = 1;

  private static final int LAYOUT_EMPTYLOCALCOLLECTION = 2;

  private static final int LAYOUT_LOCALCOLLECTION = 3;

  private static final int LAYOUT_SCANANDSHOPCONTENT = 4;

  private static final int LAYOUT_SCANSHOPITEM = 5;

  /**
   * Keyed by layout resource id and valued by the local codes above. The capacity of 5 matches the
   * five layouts put in by the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.checkout_help_content, LAYOUT_CHECKOUTHELPCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_local_collection, LAYOUT_EMPTYLOCALCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.local_collection, LAYOUT_LOCALCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_and_shop_content, LAYOUT_SCANANDSHOPCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.scan_shop_item, LAYOUT_SCANSHOPITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.local_collection yields 3, which selects the LAYOUT_LOCALCOLLECTION
    // case. A layout not in the table yields 0, skips the whole block, and the method returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known. An untagged view of an unknown layout
      // therefore still returns null instead of throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CHECKOUTHELPCONTENT: {
          // A known layout whose root carries a different tag is refused with
          // IllegalArgumentException rather than returning null. The exception message includes
          // the tag that was received.
          if ("layout/checkout_help_content_0".equals(tag)) {
            return new CheckoutHelpContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for checkout_help_content is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYLOCALCOLLECTION: {
          if ("layout/empty_local_collection_0".equals(tag)) {
            return new EmptyLocalCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_local_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCALCOLLECTION: {
          if ("layout/local_collection_0".equals(tag)) {
            return new LocalCollectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for local_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_SCANANDSHOPCONTENT: {
          if ("layout/scan_and_shop_content_0".equals(tag)) {
            return new ScanAndShopContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_and_shop_content is invalid. Received: " + tag);
        }
        case  LAYOUT_SCANSHOPITEM: {
          if ("layout/scan_shop_item_0".equals(tag)) {
            return new ScanShopItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for scan_shop_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup. Otherwise only the first view's tag is
    // read and required to be non-null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag not among the five known strings both give 0, the same value the
    // local-code lookup uses for not found. For example, "layout/scan_shop_item_0" gives
    // R.layout.scan_shop_item.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id outside 0 to 121 yields null
    // instead of throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a fresh list holding six new mapper objects, and nothing is cached here.
    // The initial capacity of 6 matches the number added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selravik.kompis.base.DataBinderMapperImpl());
    result.add(new com.selravik.kompis.instocksubscription.DataBinderMapperImpl());
    result.add(new com.selravik.kompis.shoppinglist.DataBinderMapperImpl());
    result.add(new com.selravik.product.DataBinderMapperImpl());
    result.add(new com.selravik.vision.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so that its static block runs only on first use by convertBrIdToString,
   * not when the outer class is initialised.
   */
  private static class InnerBrLookup {
    /**
     * The ids run without gaps from 0 to 121, so the capacity of 122 matches the number of
     * entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(122);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "additionalBody");
      sKeys.put(2, "additionalBodyValid");
      sKeys.put(3, "amount");
      sKeys.put(4, "appRemoteConfig");
      sKeys.put(5, "assemblyVM");
      sKeys.put(6, "body");
      sKeys.put(7, "categoryItemClickListener");
      sKeys.put(8, "changeDelivery");
      sKeys.put(9, "checkoutCategory");
      sKeys.put(10, "checkoutHelp");
      sKeys.put(11, "childItemsExpandIcon");
      sKeys.put(12, "chooseWishList");
      sKeys.put(13, "clickListener");
      sKeys.put(14, "collected");
      sKeys.put(15, "color");
      sKeys.put(16, "contactSupport");
      sKeys.put(17, "customLabel");
      sKeys.put(18, "dateHeader");
      sKeys.put(19, "deliveryInformation");
      sKeys.put(20, "deliveryOption");
      sKeys.put(21, "deliveryPrice");
      sKeys.put(22, "deliveryPriceValid");
      sKeys.put(23, "discountOption");
      sKeys.put(24, "discounts");
      sKeys.put(25, "emptyMessage");
      sKeys.put(26, "emptyReviewsVisible");
      sKeys.put(27, "expanded");
      sKeys.put(28, "familyPrice");
      sKeys.put(29, "familySubTotalPrice");
      sKeys.put(30, "fiche");
      sKeys.put(31, "fragmentTransitionListener");
      sKeys.put(32, "gprCommSelectionCriteria");
      sKeys.put(33, "headerIcon");
      sKeys.put(34, "headerImage");
      sKeys.put(35, "headerText");
      sKeys.put(36, "imageUri");
      sKeys.put(37, "inStoreFamilyPrice");
      sKeys.put(38, "index");
      sKeys.put(39, "item");
      sKeys.put(40, "itemQuantity");
      sKeys.put(41, "itemRef");
      sKeys.put(42, "listener");
      sKeys.put(43, "loggedIn");
      sKeys.put(44, "mainActionButtonText");
      sKeys.put(45, "message");
      sKeys.put(46, "multiplePackagesDisclaimerText");
      sKeys.put(47, "notAvailable");
      sKeys.put(48, "numberOfItems");
      sKeys.put(49, "orderDetails");
      sKeys.put(50, "orderPrice");
      sKeys.put(51, "orderPriceItem");
      sKeys.put(52, "otherRecommendationData");
      sKeys.put(53, "partialStockInfoText");
      sKeys.put(54, "paymentButton");
      sKeys.put(55, "position");
      sKeys.put(56, "postalCode");
      sKeys.put(57, "price");
      sKeys.put(58, "priceMessage");
      sKeys.put(59, "product");
      sKeys.put(60, "productColorInfoAndDimenText");
      sKeys.put(61, "productRating");
      sKeys.put(62, "productSummary");
      sKeys.put(63, "products");
      sKeys.put(64, "purchasableHeaderModel");
      sKeys.put(65, "quantityArtSelfServeText");
      sKeys.put(66, "quantityText");
      sKeys.put(67, "ratingProgressModel");
      sKeys.put(68, "ratingViewModel");
      sKeys.put(69, "reassurance");
      sKeys.put(70, "reassuranceHolder");
      sKeys.put(71, "retailItemCommunication");
      sKeys.put(72, "reviewsViewModel");
      sKeys.put(73, "searchButtonEnabled");
      sKeys.put(74, "searchViewModel");
      sKeys.put(75, "selectedItemNumber");
      sKeys.put(76, "showAdditionalProducts");
      sKeys.put(77, "showAisleAndLocation");
      sKeys.put(78, "showCheckoutButton");
      sKeys.put(79, "showChildItemDivider");
      sKeys.put(80, "showDeliveryPriceButton");
      sKeys.put(81, "showDeliveryPriceView");
      sKeys.put(82, "showDepartmentDisclaimer");
      sKeys.put(83, "showFamilyPrice");
      sKeys.put(84, "showFloatingHint");
      sKeys.put(85, "showHidePackagesText");
      sKeys.put(86, "showInStorePriceView");
      sKeys.put(87, "showItemDivider");
      sKeys.put(88, "showLocationDisclaimer");
      sKeys.put(89, "showMessage");
      sKeys.put(90, "showMultiplePackagesDisclaimer");
      sKeys.put(91, "showOnlineFamilyMessage");
      sKeys.put(92, "showOnlinePriceView");
      sKeys.put(93, "showPartialStockInfo");
      sKeys.put(94, "showPickerButton");
      sKeys.put(95, "showPrice");
      sKeys.put(96, "showProductColorInfoAndDimen");
      sKeys.put(97, "showScanAnItem");
      sKeys.put(98, "showStockInfo");
      sKeys.put(99, "showWarning");
      sKeys.put(100, "snackBarViewModel");
      sKeys.put(101, "spinnerVisible");
      sKeys.put(102, "stockInfoText");
      sKeys.put(103, "store");
      sKeys.put(104, "storeDetailCallBack");
      sKeys.put(105, "storeItem");
      sKeys.put(106, "storeName");
      sKeys.put(107, "storeRef");
      sKeys.put(108, "subTotalPrice");
      sKeys.put(109, "subtitle");
      sKeys.put(110, "technicalInformation");
      sKeys.put(111, "timeWindow");
      sKeys.put(112, "title");
      sKeys.put(113, "type");
      sKeys.put(114, "unavailableItemsHeader");
      sKeys.put(115, "userDetails");
      sKeys.put(116, "userDetailsInputFields");
      sKeys.put(117, "valid");
      sKeys.put(118, "viewModel");
      sKeys.put(119, "warningText");
      sKeys.put(120, "whatIsIncluded");
      sKeys.put(121, "whatIsIncludedOption");
    }
  }

  /**
   * This table is the inverse of the tag checks in getDataBinder: each tag string here is the one
   * that method accepts for the same layout. The two must stay in step when a layout is added.
   * Like InnerBrLookup, it is filled only on first use, by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/checkout_help_content_0", R.layout.checkout_help_content);
      sKeys.put("layout/empty_local_collection_0", R.layout.empty_local_collection);
      sKeys.put("layout/local_collection_0", R.layout.local_collection);
      sKeys.put("layout/scan_and_shop_content_0", R.layout.scan_and_shop_content);
      sKeys.put("layout/scan_shop_item_0", R.layout.scan_shop_item);
    }
  }
}
