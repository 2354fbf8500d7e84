package com.selravik.kompis.visualsearch.presentation.viewmodal;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DorreviaSearchViewModel_HiltModules {
  private DorreviaSearchViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    /**
     * Adds a true entry keyed by DorreviaSearchViewModel. The key must match BindsModule's so both
     * entries refer to the same view model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(DorreviaSearchViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }

    private KeyModule() {
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    /**
     * Registers the view model as a ViewModel under that same class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(DorreviaSearchViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DorreviaSearchViewModel viewModel);

    private BindsModule() {
    }
  }
}
