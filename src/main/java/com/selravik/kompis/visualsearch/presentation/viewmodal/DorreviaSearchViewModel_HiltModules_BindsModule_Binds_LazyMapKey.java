package com.selravik.kompis.visualsearch.presentation.viewmodal;

public final class DorreviaSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal DorreviaSearchViewModel's fully qualified name. Update it if the class is renamed or
   * moved.
   */
  public static String lazyClassKeyName = "com.selravik.kompis.visualsearch.presentation.viewmodal.DorreviaSearchViewModel";

  static DorreviaSearchViewModel keepFieldType;
}
