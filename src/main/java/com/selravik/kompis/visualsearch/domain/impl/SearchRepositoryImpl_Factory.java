/*
 * Builds SearchRepositoryImpl objects for Dagger by taking an ApiService from the held provider
 * and passing it to the constructor. Callers either use a factory instance through get(), or skip
 * the provider and call newInstance with an ApiService they already hold.
 */
package com.selravik.kompis.visualsearch.domain.impl;

import com.selravik.kompis.visualsearch.source.remote.service.ApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class SearchRepositoryImpl_Factory implements Factory<SearchRepositoryImpl> {
  private final Provider<ApiService> apiServiceProvider;

  public SearchRepositoryImpl_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SearchRepositoryImpl get() {
    // The provider is asked again on every call, so each get() constructs a new
    // SearchRepositoryImpl.
    return newInstance(apiServiceProvider.get());
  }

  public static SearchRepositoryImpl_Factory create(
      javax.inject.Provider<ApiService> apiServiceProvider) {
    // Wraps the javax.inject provider with Providers.asDaggerProvider, so both create forms end up
    // holding a dagger.internal.Provider.
    return new SearchRepositoryImpl_Factory(Providers.asDaggerProvider(apiServiceProvider));
  }

  public static SearchRepositoryImpl_Factory create(Provider<ApiService> apiServiceProvider) {
    return new SearchRepositoryImpl_Factory(apiServiceProvider);
  }

  public static SearchRepositoryImpl newInstance(ApiService apiService) {
    return new SearchRepositoryImpl(apiService);
  }
}
