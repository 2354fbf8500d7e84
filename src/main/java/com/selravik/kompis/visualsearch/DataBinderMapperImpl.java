/*
 * Maps this module's data-binding layouts to their binding classes, and converts between layout
 * tags, layout ids and binding-variable ids. A layout resource id is first turned into a small
 * local id through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag is then checked against the tag
 * string that layout expects, and only then is the matching Impl built. getLayoutId works in the
 * other direction, from tag to resource id, and convertBrIdToString names variable ids from a
 * fixed table. collectDependencies lists six other modules' mappers to be consulted alongside this
 * one.
 */
package com.selravik.kompis.visualsearch;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.visualsearch.databinding.FragmentDorreviaSearchBindingImpl;
import com.selravik.kompis.visualsearch.databinding.FragmentVisualSearchResultBindingImpl;
import com.selravik.kompis.visualsearch.databinding.ListVisualSearchProductBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must mean
   * "not one of ours".
   */
  private static final int LAYOUT_FRAGMENTNYRISSEARCH = 1;

  private static final int LAYOUT_FRAGMENTVISUALSEARCHRESULT = 2;

  private static final int LAYOUT_LISTVISUALSEARCHPRODUCT = 3;

  /**
   * Keyed by layout resource id and valued by the local ids above; capacity 3 matches the three
   * entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dorrevia_search, LAYOUT_FRAGMENTNYRISSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_visual_search_result, LAYOUT_FRAGMENTVISUALSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_visual_search_product, LAYOUT_LISTVISUALSEARCHPRODUCT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here, which skips the whole block and returns null instead of
    // throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be ours, so a known layout inflated
      // without a tag is an error, not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTNYRISSEARCH: {
          // This string must match the key InnerLayoutIdLookup uses for the same layout. For
          // example, a fragment_dorrevia_search view tagged with anything else reaches the
          // IllegalArgumentException below, which quotes the received tag.
          if("layout/fragment_dorrevia_search_0".equals(tag)) {
            return new FragmentDorreviaSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dorrevia_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVISUALSEARCHRESULT: {
          if("layout/fragment_visual_search_result_0".equals(tag)) {
            return new FragmentVisualSearchResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_visual_search_result is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTVISUALSEARCHPRODUCT: {
          if("layout/list_visual_search_product_0".equals(tag)) {
            return new ListVisualSearchProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_visual_search_product is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so a known layout whose first view carries a tag falls through to
      // null; only a missing tag throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unlisted tag both give 0, the same "not found" value SparseIntArray uses
    // above. For example, "layout/list_visual_search_product_0" gives
    // R.layout.list_visual_search_product.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside the table, so only 0 through 121 give a
    // name. For example, 118 gives "viewModel" and 0 gives "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list holding new instances of all six mappers; the capacity 6 matches
    // the adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selravik.kompis.base.DataBinderMapperImpl());
    result.add(new com.selravik.kompis.mcommerce.DataBinderMapperImpl());
    result.add(new com.selravik.kompis.shoppinglist.DataBinderMapperImpl());
    result.add(new com.selravik.storeapp.scanandshop.DataBinderMapperImpl());
    result.add(new com.selravik.vision.DataBinderMapperImpl());
    return result;
  }

  /**
   * The map sits in a nested class, so it is filled only when getLayoutId first touches it,
   * because a Java class initializes on first use. Its keys must stay identical to the tag strings
   * compared in getDataBinder, or a tag would resolve here but fail there.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/fragment_dorrevia_search_0", R.layout.fragment_dorrevia_search);
      sKeys.put("layout/fragment_visual_search_result_0", R.layout.fragment_visual_search_result);
      sKeys.put("layout/list_visual_search_product_0", R.layout.list_visual_search_product);
    }
  }

  private static class InnerBrLookup {
    /**
     * Capacity 122 matches the contiguous entries 0 through 121.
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
}
