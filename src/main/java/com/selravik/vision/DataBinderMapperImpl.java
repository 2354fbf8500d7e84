/*
 * Maps this module's layout resource ids and root view tags to binding classes, and turns bindable
 * property ids back into their names. getDataBinder first translates the resource id into a local
 * id through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag and builds a
 * ManualSearchViewBindingImpl. getLayoutId works the other way, from tag string to resource id.
 * collectDependencies returns the mappers of two other modules: the base adapters and the kompis
 * base.
 */
package com.selravik.vision;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selravik.vision.databinding.ManualSearchViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The vision module's mapper: its one data binding layout, manual_search_view.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * reads 0 as "not a layout of this module".
   */
  private static final int LAYOUT_MANUALSEARCHVIEW = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manual_search_view, LAYOUT_MANUALSEARCHVIEW);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module yields 0 here, so the method skips every check and returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_MANUALSEARCHVIEW) {
        // Only this exact tag string is accepted for this layout. Any other non-null tag ends in
        // the IllegalArgumentException below.
        if("layout/manual_search_view_0".equals(tag)) {
          return new ManualSearchViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for manual_search_view is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The array form is not handled by this mapper and returns null for any layout id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Both a null tag and an unknown tag give 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id that InnerBrLookup does not hold.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.selravik.kompis.base.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/manual_search_view_0", R.layout.manual_search_view);
    }
  }

  private static class InnerBrLookup {
    /**
     * The capacity of 4 matches the four BR ids put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.searchButtonEnabled, "searchButtonEnabled");
      sKeys.put(BR.searchViewModel, "searchViewModel");
      sKeys.put(BR.showFloatingHint, "showFloatingHint");
    }
  }
}
