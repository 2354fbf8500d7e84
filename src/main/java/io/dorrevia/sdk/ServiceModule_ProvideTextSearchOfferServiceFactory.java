/*
 * Supplies a TextSearchService for injection through the module method named
 * provideTextSearchOfferService, which receives a Retrofit. get() reads the Retrofit provider on
 * every call and delegates to the static method of the same name, so the module runs once per
 * call. Both create overloads end in the same constructor, the first after adapting a javax.inject
 * provider.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class ServiceModule_ProvideTextSearchOfferServiceFactory implements Factory<TextSearchService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_ProvideTextSearchOfferServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TextSearchService get() {
    return provideTextSearchOfferService(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvideTextSearchOfferServiceFactory create(ServiceModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideTextSearchOfferServiceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static ServiceModule_ProvideTextSearchOfferServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideTextSearchOfferServiceFactory(module, retrofitProvider);
  }

  public static TextSearchService provideTextSearchOfferService(ServiceModule instance, Retrofit retrofit) {
    // A null from the module fails here with an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideTextSearchOfferService(retrofit));
  }
}
