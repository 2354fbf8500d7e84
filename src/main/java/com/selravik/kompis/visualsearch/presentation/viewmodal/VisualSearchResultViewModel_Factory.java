/*
 * Builds VisualSearchResultViewModel objects from two dependencies, a SearchRepository and a
 * GetSkuFromProducts, each taken from its own provider. get() fetches both and hands them to
 * newInstance, which calls the view model constructor with the arguments in the same order.
 * Callers that already hold both objects can use newInstance directly.
 */
package com.selravik.kompis.visualsearch.presentation.viewmodal;

import com.selravik.kompis.visualsearch.domain.repository.SearchRepository;
import com.selravik.kompis.visualsearch.domain.usecase.GetSkuFromProducts;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class VisualSearchResultViewModel_Factory implements Factory<VisualSearchResultViewModel> {
  private final Provider<SearchRepository> searchRepositoryProvider;

  private final Provider<GetSkuFromProducts> getSkuListProvider;

  public VisualSearchResultViewModel_Factory(Provider<SearchRepository> searchRepositoryProvider,
      Provider<GetSkuFromProducts> getSkuListProvider) {
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.getSkuListProvider = getSkuListProvider;
  }

  @Override
  public VisualSearchResultViewModel get() {
    // Java evaluates arguments left to right, so the repository provider is asked before the
    // use-case provider, and any side effects of creating them happen in that order.
    return newInstance(searchRepositoryProvider.get(), getSkuListProvider.get());
  }

  public static VisualSearchResultViewModel_Factory create(
      javax.inject.Provider<SearchRepository> searchRepositoryProvider,
      javax.inject.Provider<GetSkuFromProducts> getSkuListProvider) {
    // Each javax.inject provider is wrapped separately, and the arguments keep the constructor's
    // order.
    return new VisualSearchResultViewModel_Factory(
        Providers.asDaggerProvider(searchRepositoryProvider),
        Providers.asDaggerProvider(getSkuListProvider));
  }

  public static VisualSearchResultViewModel_Factory create(
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<GetSkuFromProducts> getSkuListProvider) {
    return new VisualSearchResultViewModel_Factory(searchRepositoryProvider, getSkuListProvider);
  }

  public static VisualSearchResultViewModel newInstance(SearchRepository searchRepository,
      GetSkuFromProducts getSkuList) {
    return new VisualSearchResultViewModel(searchRepository, getSkuList);
  }
}
