/*
 * Supplies a RegionsService for injection by passing a Retrofit to
 * ServiceModule.provideRegionService. get() reads the Retrofit provider on each call and delegates
 * to the static provideRegionService, so the module method runs once per call. Both create
 * overloads reach the same constructor.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class ServiceModule_ProvideRegionServiceFactory implements Factory<RegionsService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_ProvideRegionServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RegionsService get() {
    return provideRegionService(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvideRegionServiceFactory create(ServiceModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideRegionServiceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static ServiceModule_ProvideRegionServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideRegionServiceFactory(module, retrofitProvider);
  }

  public static RegionsService provideRegionService(ServiceModule instance, Retrofit retrofit) {
    // A null from the module is turned into an exception here.
    return Preconditions.checkNotNullFromProvides(instance.provideRegionService(retrofit));
  }
}
