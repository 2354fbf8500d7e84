/*
 * Wraps KeyModule.provide() as a Factory<Boolean>, so the constant true it returns can be supplied
 * as the map entry for DorreviaSearchViewModel. It holds no state, so create() always returns the
 * one holder instance.
 */
package com.selravik.kompis.visualsearch.presentation.viewmodal;

import dagger.internal.Factory;

public final class DorreviaSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DorreviaSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DorreviaSearchViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DorreviaSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DorreviaSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
