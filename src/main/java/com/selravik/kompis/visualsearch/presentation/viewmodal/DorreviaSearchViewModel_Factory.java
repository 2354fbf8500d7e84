/*
 * Constructs DorreviaSearchViewModel instances whose only dependency is a GetSkuFromProducts. The
 * provider for that dependency is stored as getSkuListProvider and its result goes straight into
 * the view model constructor. Callers that already hold a GetSkuFromProducts can use newInstance
 * and skip the provider.
 */
package com.selravik.kompis.visualsearch.presentation.viewmodal;

import com.selravik.kompis.visualsearch.domain.usecase.GetSkuFromProducts;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

/**
 * Each get() builds a new DorreviaSearchViewModel with the GetSkuFromProducts its provider returns at
 * that moment.
 */
public final class DorreviaSearchViewModel_Factory implements Factory<DorreviaSearchViewModel> {
  private final Provider<GetSkuFromProducts> getSkuListProvider;

  public DorreviaSearchViewModel_Factory(Provider<GetSkuFromProducts> getSkuListProvider) {
    this.getSkuListProvider = getSkuListProvider;
  }

  @Override
  public DorreviaSearchViewModel get() {
    return newInstance(getSkuListProvider.get());
  }

  public static DorreviaSearchViewModel_Factory create(
      javax.inject.Provider<GetSkuFromProducts> getSkuListProvider) {
    // Both create overloads yield the same kind of factory; this one converts a javax.inject
    // provider first.
    return new DorreviaSearchViewModel_Factory(Providers.asDaggerProvider(getSkuListProvider));
  }

  public static DorreviaSearchViewModel_Factory create(
      Provider<GetSkuFromProducts> getSkuListProvider) {
    return new DorreviaSearchViewModel_Factory(getSkuListProvider);
  }

  public static DorreviaSearchViewModel newInstance(GetSkuFromProducts getSkuList) {
    return new DorreviaSearchViewModel(getSkuList);
  }
}
