/*
 * Supplies an INotFoundMatchingApi for injection from a NotFoundMatchingService and an ApiHeader,
 * through ServiceModule.provideNotFoundMatchingApi. On every call, get() reads the service
 * provider first and the header provider second, then delegates to the static
 * provideNotFoundMatchingApi. The two create overloads differ only in whether the providers must
 * be adapted before construction.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ServiceModule_ProvideNotFoundMatchingApiFactory implements Factory<INotFoundMatchingApi> {
  private final ServiceModule module;

  private final Provider<NotFoundMatchingService> serviceProvider;

  private final Provider<ApiHeader> apiHeaderProvider;

  public ServiceModule_ProvideNotFoundMatchingApiFactory(ServiceModule module, Provider<NotFoundMatchingService> serviceProvider, Provider<ApiHeader> apiHeaderProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.apiHeaderProvider = apiHeaderProvider;
  }

  @Override
  public INotFoundMatchingApi get() {
    return provideNotFoundMatchingApi(module, serviceProvider.get(), apiHeaderProvider.get());
  }

  public static ServiceModule_ProvideNotFoundMatchingApiFactory create(ServiceModule module, javax.inject.Provider<NotFoundMatchingService> serviceProvider, javax.inject.Provider<ApiHeader> apiHeaderProvider) {
    // Each javax.inject provider is adapted on its own with Providers.asDaggerProvider before the
    // constructor runs.
    return new ServiceModule_ProvideNotFoundMatchingApiFactory(module, Providers.asDaggerProvider(serviceProvider), Providers.asDaggerProvider(apiHeaderProvider));
  }

  public static ServiceModule_ProvideNotFoundMatchingApiFactory create(ServiceModule module, Provider<NotFoundMatchingService> serviceProvider, Provider<ApiHeader> apiHeaderProvider) {
    return new ServiceModule_ProvideNotFoundMatchingApiFactory(module, serviceProvider, apiHeaderProvider);
  }

  public static INotFoundMatchingApi provideNotFoundMatchingApi(ServiceModule instance, NotFoundMatchingService service, ApiHeader apiHeader) {
    // A null result from the module is rejected here with an exception, so it never reaches an
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideNotFoundMatchingApi(service, apiHeader));
  }
}
