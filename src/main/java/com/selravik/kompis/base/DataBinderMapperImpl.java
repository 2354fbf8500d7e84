/*
 * Maps this module's eight data-bound layouts to their generated binding classes for the androidx
 * data binding library. A resource layout id is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP. That number picks a switch case, which compares the root view's tag
 * with the expected "layout/<name>_0" string before it builds the binding, so a view with any
 * other tag raises IllegalArgumentException. getLayoutId maps the other way, from tag to resource
 * id, and convertBrIdToString turns a local variable id into its name. The base-adapters mapper
 * returned by collectDependencies is offered for layouts not handled here.
 */
package com.selravik.kompis.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selravik.kompis.base.databinding.ContentLoadingAnimationBindingImpl;
import com.selravik.kompis.base.databinding.DefaultToolbarBindingImpl;
import com.selravik.kompis.base.databinding.EmptyShoppingListBindingImpl;
import com.selravik.kompis.base.databinding.EnergyLabelFicheBindingImpl;
import com.selravik.kompis.base.databinding.ItemBottomSheetContainerBindingImpl;
import com.selravik.kompis.base.databinding.LayoutCountdowntimerBindingImpl;
import com.selravik.kompis.base.databinding.ListRowRecentlyViewedBindingImpl;
import com.selravik.kompis.base.databinding.TechnicalInformationItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as a layout this mapper does not know.
   */
  private static final int LAYOUT_CONTENTLOADINGANIMATION = 1;

  private static final int LAYOUT_DEFAULTTOOLBAR = 2;

  private static final int LAYOUT_EMPTYSHOPPINGLIST = 3;

  private static final int LAYOUT_ENERGYLABELFICHE = 4;

  private static final int LAYOUT_ITEMBOTTOMSHEETCONTAINER = 5;

  private static final int LAYOUT_LAYOUTCOUNTDOWNTIMER = 6;

  private static final int LAYOUT_LISTROWRECENTLYVIEWED = 7;

  private static final int LAYOUT_TECHNICALINFORMATIONITEM = 8;

  /**
   * The capacity of 8 is only the initial size and matches the eight layouts put in below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    // Runs once when the class is loaded, so the table is filled before any getDataBinder call
    // reads it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_loading_animation, LAYOUT_CONTENTLOADINGANIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.default_toolbar, LAYOUT_DEFAULTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_shopping_list, LAYOUT_EMPTYSHOPPINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.energy_label_fiche, LAYOUT_ENERGYLABELFICHE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bottom_sheet_container, LAYOUT_ITEMBOTTOMSHEETCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_countdowntimer, LAYOUT_LAYOUTCOUNTDOWNTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_row_recently_viewed, LAYOUT_LISTROWRECENTLYVIEWED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.technical_information_item, LAYOUT_TECHNICALINFORMATIONITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that was never put in the table yields 0, skips the whole block and ends in
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag is rejected before any case is tried, so even a known layout without a tag
      // throws.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CONTENTLOADINGANIMATION: {
          if("layout/content_loading_animation_0".equals(tag)) {
            return new ContentLoadingAnimationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_loading_animation is invalid. Received: " + tag);
        }
        case  LAYOUT_DEFAULTTOOLBAR: {
          if("layout/default_toolbar_0".equals(tag)) {
            // default_toolbar is the one layout whose binding takes a View array; here the single
            // view is wrapped in a one-element array for the same constructor the View[] overload
            // calls.
            return new DefaultToolbarBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for default_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYSHOPPINGLIST: {
          if("layout/empty_shopping_list_0".equals(tag)) {
            return new EmptyShoppingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for empty_shopping_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ENERGYLABELFICHE: {
          if("layout/energy_label_fiche_0".equals(tag)) {
            return new EnergyLabelFicheBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for energy_label_fiche is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBOTTOMSHEETCONTAINER: {
          if("layout/item_bottom_sheet_container_0".equals(tag)) {
            return new ItemBottomSheetContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bottom_sheet_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCOUNTDOWNTIMER: {
          if("layout/layout_countdowntimer_0".equals(tag)) {
            return new LayoutCountdowntimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_countdowntimer is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTROWRECENTLYVIEWED: {
          if("layout/list_row_recently_viewed_0".equals(tag)) {
            return new ListRowRecentlyViewedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_row_recently_viewed is invalid. Received: " + tag);
        }
        case  LAYOUT_TECHNICALINFORMATIONITEM: {
          if("layout/technical_information_item_0".equals(tag)) {
            return new TechnicalInformationItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for technical_information_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup; only the first view's tag is checked
    // after that.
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
        // default_toolbar is the only case here, so any other known layout falls out of the switch
        // and returns null; for example content_loading_animation maps to 1, matches no case, and
        // gives null.
        case  LAYOUT_DEFAULTTOOLBAR: {
          if("layout/default_toolbar_0".equals(tag)) {
            return new DefaultToolbarBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for default_toolbar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check comes before unboxing, because unboxing a missing entry would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not in the table. The table numbers its own eight
    // names from 0 to 7, so fiche is 1 here while the BR class gives it 47.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because that class has the same simple name as this one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Nested holder, so the name table is built only when convertBrIdToString first reads it.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "fiche");
      sKeys.put(2, "listener");
      sKeys.put(3, "retailItemCommunication");
      sKeys.put(4, "store");
      sKeys.put(5, "storeName");
      sKeys.put(6, "technicalInformation");
      sKeys.put(7, "valid");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys include the "_0" suffix, the same strings getDataBinder compares view tags against.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/content_loading_animation_0", R.layout.content_loading_animation);
      sKeys.put("layout/default_toolbar_0", R.layout.default_toolbar);
      sKeys.put("layout/empty_shopping_list_0", R.layout.empty_shopping_list);
      sKeys.put("layout/energy_label_fiche_0", R.layout.energy_label_fiche);
      sKeys.put("layout/item_bottom_sheet_container_0", R.layout.item_bottom_sheet_container);
      sKeys.put("layout/layout_countdowntimer_0", R.layout.layout_countdowntimer);
      sKeys.put("layout/list_row_recently_viewed_0", R.layout.list_row_recently_viewed);
      sKeys.put("layout/technical_information_item_0", R.layout.technical_information_item);
    }
  }
}
