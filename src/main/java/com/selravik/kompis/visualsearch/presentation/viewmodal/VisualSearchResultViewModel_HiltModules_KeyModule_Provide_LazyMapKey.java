/*
 * Stores VisualSearchResultViewModel's fully qualified name as the lazy map key for KeyModule's
 * entry; it must match that class's name.
 */
package com.selravik.kompis.visualsearch.presentation.viewmodal;

public final class VisualSearchResultViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.selravik.kompis.visualsearch.presentation.viewmodal.VisualSearchResultViewModel";

  static VisualSearchResultViewModel keepFieldType;
}
