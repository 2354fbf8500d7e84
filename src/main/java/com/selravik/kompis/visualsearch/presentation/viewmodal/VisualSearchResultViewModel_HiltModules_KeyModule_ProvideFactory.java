/*
 * Exposes KeyModule.provide() as a Factory<Boolean>, giving the true marker entry for
 * VisualSearchResultViewModel. It has no state, so create() hands out a single holder instance,
 * which is made when the holder class is first used.
 */
package com.selravik.kompis.visualsearch.presentation.viewmodal;

import dagger.internal.Factory;

public final class VisualSearchResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VisualSearchResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VisualSearchResultViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VisualSearchResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VisualSearchResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
