/*
 * Supplies a NotFoundMatchingService for injection by passing a Retrofit to
 * ServiceModule.provideNotFoundMatchingService. get() reads the Retrofit provider on every call
 * and delegates to the static provideNotFoundMatchingService, so each call reaches the module
 * anew. The create overloads accept either provider type and end in the same constructor.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class ServiceModule_ProvideNotFoundMatchingServiceFactory implements Factory<NotFoundMatchingService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_ProvideNotFoundMatchingServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NotFoundMatchingService get() {
    return provideNotFoundMatchingService(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvideNotFoundMatchingServiceFactory create(ServiceModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideNotFoundMatchingServiceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static ServiceModule_ProvideNotFoundMatchingServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideNotFoundMatchingServiceFactory(module, retrofitProvider);
  }

  public static NotFoundMatchingService provideNotFoundMatchingService(ServiceModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module returns null, so no null service is handed
    // out.
    return Preconditions.checkNotNullFromProvides(instance.provideNotFoundMatchingService(retrofit));
  }
}
