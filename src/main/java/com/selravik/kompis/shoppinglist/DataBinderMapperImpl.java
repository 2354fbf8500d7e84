/*
 * Resolves data binding for this module's ten layouts in two steps. First, a layout resource id is
 * mapped to a private index through a sparse array. Then the view's root tag is checked against
 * the single tag that layout may carry, and the matching binding class is created. The reverse
 * lookup, from tag to layout id, uses a hash map kept in a nested holder class. Layouts of other
 * modules are unknown here; collectDependencies names the mappers of the library and of the
 * modules this one builds on.
 */
package com.selravik.kompis.shoppinglist;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.shoppinglist.databinding.AdditionalItemBindingImpl;
import com.selravik.kompis.shoppinglist.databinding.AdditionalProductsSheetBindingImpl;
import com.selravik.kompis.shoppinglist.databinding.DrawerNotLoggedInBindingImpl;
import com.selravik.kompis.shoppinglist.databinding.ListRowItemRecommendationBindingImpl;
import com.selravik.kompis.shoppinglist.databinding.OnlinePriceBottomSheetBindingImpl;
import com.selravik.kompis.shoppinglist.databinding.ShoppingListHeaderBindingImpl;
import com.selravik.kompis.shoppinglist.databinding.ShoppingListItemBindingImpl;
import com.selravik.kompis.shoppinglist.databinding.ShoppingListPurchasableHeaderBindingImpl;
import com.selravik.kompis.shoppinglist.databinding.ShoppingcartContentBindingImpl;
import com.selravik.kompis.shoppinglist.databinding.ShoppingcartEmptyContentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's data-bound layouts, by layout id or root-view tag, to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout does not belong to this module.
   */
  private static final int LAYOUT_ADDITIONALITEM = 1;

  private static final int LAYOUT_ADDITIONALPRODUCTSSHEET = 2;

  private static final int LAYOUT_DRAWERNOTLOGGEDIN = 3;

  private static final int LAYOUT_LISTROWITEMRECOMMENDATION = 4;

  private static final int LAYOUT_ONLINEPRICEBOTTOMSHEET = 5;

  private static final int LAYOUT_SHOPPINGLISTHEADER = 6;

  private static final int LAYOUT_SHOPPINGLISTITEM = 7;

  private static final int LAYOUT_SHOPPINGLISTPURCHASABLEHEADER = 8;

  private static final int LAYOUT_SHOPPINGCARTCONTENT = 9;

  private static final int LAYOUT_SHOPPINGCARTEMPTYCONTENT = 10;

  /**
   * Sized for the ten entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Each layout resource id maps to its index here. An id left out would fall through to a null
    // binding even if its tag were listed further down.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.additional_item, LAYOUT_ADDITIONALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.additional_products_sheet, LAYOUT_ADDITIONALPRODUCTSSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_not_logged_in, LAYOUT_DRAWERNOTLOGGEDIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_item_recommendation, LAYOUT_LISTROWITEMRECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.online_price_bottom_sheet, LAYOUT_ONLINEPRICEBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shopping_list_header, LAYOUT_SHOPPINGLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shopping_list_item, LAYOUT_SHOPPINGLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shopping_list_purchasable_header, LAYOUT_SHOPPINGLISTPURCHASABLEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_content, LAYOUT_SHOPPINGCARTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shoppingcart_empty_content, LAYOUT_SHOPPINGCARTEMPTYCONTENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id from another module gives 0, skips the switch and ends in a null result.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag names the layout variant. A view inflated without data binding has no tag,
      // which is treated as an error here instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag ending in _0, and any other tag throws
      // IllegalArgumentException naming the tag received. For example, R.layout.shopping_list_item
      // gives index 7, and a root tagged "layout/shopping_list_item_0" then yields a new
      // ShoppingListItemBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_ADDITIONALITEM: {
          if ("layout/additional_item_0".equals(tag)) {
            return new AdditionalItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for additional_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDITIONALPRODUCTSSHEET: {
          if ("layout/additional_products_sheet_0".equals(tag)) {
            return new AdditionalProductsSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for additional_products_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWERNOTLOGGEDIN: {
          if ("layout/drawer_not_logged_in_0".equals(tag)) {
            return new DrawerNotLoggedInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_not_logged_in is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTROWITEMRECOMMENDATION: {
          if ("layout/list_row_item_recommendation_0".equals(tag)) {
            return new ListRowItemRecommendationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_row_item_recommendation is invalid. Received: " + tag);
        }
        case  LAYOUT_ONLINEPRICEBOTTOMSHEET: {
          if ("layout/online_price_bottom_sheet_0".equals(tag)) {
            return new OnlinePriceBottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for online_price_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOPPINGLISTHEADER: {
          if ("layout/shopping_list_header_0".equals(tag)) {
            return new ShoppingListHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shopping_list_header is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOPPINGLISTITEM: {
          if ("layout/shopping_list_item_0".equals(tag)) {
            return new ShoppingListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shopping_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOPPINGLISTPURCHASABLEHEADER: {
          if ("layout/shopping_list_purchasable_header_0".equals(tag)) {
            return new ShoppingListPurchasableHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shopping_list_purchasable_header is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOPPINGCARTCONTENT: {
          if ("layout/shoppingcart_content_0".equals(tag)) {
            return new ShoppingcartContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shoppingcart_content is invalid. Received: " + tag);
        }
        case  LAYOUT_SHOPPINGCARTEMPTYCONTENT: {
          if ("layout/shoppingcart_empty_content_0".equals(tag)) {
            return new ShoppingcartEmptyContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shoppingcart_empty_content is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from the lookup, so the search moves on to other mappers.
    return null;
  }

  /**
   * None of these layouts binds several root views, so this form always gives null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same "not mine" value used in getDataBinder.
    if (tag == null) {
      return 0;
    }
    // The first reference to the nested class loads its map, so the map costs nothing until a tag
    // is looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This mapper does not turn binding field ids into names; it always answers null.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for the four mappers added below. Each call builds new instances of them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selravik.kompis.base.DataBinderMapperImpl());
    result.add(new com.selravik.kompis.instocksubscription.DataBinderMapperImpl());
    result.add(new com.selravik.kompis.mcommerce.DataBinderMapperImpl());
    return result;
  }

  /**
   * The tag strings here must match those checked in getDataBinder. Otherwise getLayoutId returns
   * a layout whose binding would then be rejected, or misses one that getDataBinder accepts.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      sKeys.put("layout/additional_item_0", R.layout.additional_item);
      sKeys.put("layout/additional_products_sheet_0", R.layout.additional_products_sheet);
      sKeys.put("layout/drawer_not_logged_in_0", R.layout.drawer_not_logged_in);
      sKeys.put("layout/list_row_item_recommendation_0", R.layout.list_row_item_recommendation);
      sKeys.put("layout/online_price_bottom_sheet_0", R.layout.online_price_bottom_sheet);
      sKeys.put("layout/shopping_list_header_0", R.layout.shopping_list_header);
      sKeys.put("layout/shopping_list_item_0", R.layout.shopping_list_item);
      sKeys.put("layout/shopping_list_purchasable_header_0", R.layout.shopping_list_purchasable_header);
      sKeys.put("layout/shoppingcart_content_0", R.layout.shoppingcart_content);
      sKeys.put("layout/shoppingcart_empty_content_0", R.layout.shoppingcart_empty_content);
    }
  }
}
