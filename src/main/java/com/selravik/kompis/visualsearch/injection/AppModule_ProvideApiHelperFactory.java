/*
 * Exposes a SearchRepositoryImpl as the SearchRepository interface by passing it through
 * AppModule.INSTANCE.provideApiHelper. get() asks the held provider for an implementation and
 * hands it to the static provideApiHelper. That method rejects a null result before returning it.
 */
package com.selravik.kompis.visualsearch.injection;

import com.selravik.kompis.visualsearch.domain.impl.SearchRepositoryImpl;
import com.selravik.kompis.visualsearch.domain.repository.SearchRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AppModule_ProvideApiHelperFactory implements Factory<SearchRepository> {
  private final Provider<SearchRepositoryImpl> searchRepositoryImplProvider;

  public AppModule_ProvideApiHelperFactory(
      Provider<SearchRepositoryImpl> searchRepositoryImplProvider) {
    this.searchRepositoryImplProvider = searchRepositoryImplProvider;
  }

  @Override
  public SearchRepository get() {
    // Nothing is cached here, so each call takes whatever the provider returns at that moment.
    return provideApiHelper(searchRepositoryImplProvider.get());
  }

  public static AppModule_ProvideApiHelperFactory create(
      javax.inject.Provider<SearchRepositoryImpl> searchRepositoryImplProvider) {
    // Adapts the javax.inject provider so the stored field keeps its dagger.internal.Provider
    // type.
    return new AppModule_ProvideApiHelperFactory(
        Providers.asDaggerProvider(searchRepositoryImplProvider));
  }

  public static AppModule_ProvideApiHelperFactory create(
      Provider<SearchRepositoryImpl> searchRepositoryImplProvider) {
    return new AppModule_ProvideApiHelperFactory(searchRepositoryImplProvider);
  }

  public static SearchRepository provideApiHelper(SearchRepositoryImpl searchRepositoryImpl) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never reaches an injection site as a SearchRepository.
    return Preconditions.checkNotNullFromProvides(
        AppModule.INSTANCE.provideApiHelper(searchRepositoryImpl));
  }
}
