/*
 * Registers VisualSearchResultViewModel with Hilt through two map contributions keyed by the same
 * class. KeyModule adds a true marker to the key set, and BindsModule binds the instance as a
 * ViewModel.
 */
package com.selravik.kompis.visualsearch.presentation.viewmodal;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VisualSearchResultViewModel_HiltModules {
  /**
   * The private constructor means the outer class only groups the two modules and is never
   * instantiated.
   */
  private VisualSearchResultViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(VisualSearchResultViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }

    private KeyModule() {
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(VisualSearchResultViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(VisualSearchResultViewModel viewModel);

    private BindsModule() {
    }
  }
}
