/*
 * Supplies an IRegionsApi for injection by giving a RegionsService and an ApiHeader to
 * ServiceModule.provideRegionApi. get() reads both providers on each call, service first, and
 * passes the values to the static provideRegionApi, which get() and direct callers share. The two
 * create overloads differ only in the provider type they accept.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ServiceModule_ProvideRegionApiFactory implements Factory<IRegionsApi> {
  private final ServiceModule module;

  private final Provider<RegionsService> serviceProvider;

  private final Provider<ApiHeader> apiHeaderProvider;

  public ServiceModule_ProvideRegionApiFactory(ServiceModule module, Provider<RegionsService> serviceProvider, Provider<ApiHeader> apiHeaderProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.apiHeaderProvider = apiHeaderProvider;
  }

  @Override
  public IRegionsApi get() {
    return provideRegionApi(module, serviceProvider.get(), apiHeaderProvider.get());
  }

  public static ServiceModule_ProvideRegionApiFactory create(ServiceModule module, javax.inject.Provider<RegionsService> serviceProvider, javax.inject.Provider<ApiHeader> apiHeaderProvider) {
    // Both javax.inject providers are adapted with Providers.asDaggerProvider so the fields keep
    // one type.
    return new ServiceModule_ProvideRegionApiFactory(module, Providers.asDaggerProvider(serviceProvider), Providers.asDaggerProvider(apiHeaderProvider));
  }

  public static ServiceModule_ProvideRegionApiFactory create(ServiceModule module, Provider<RegionsService> serviceProvider, Provider<ApiHeader> apiHeaderProvider) {
    return new ServiceModule_ProvideRegionApiFactory(module, serviceProvider, apiHeaderProvider);
  }

  public static IRegionsApi provideRegionApi(ServiceModule instance, RegionsService service, ApiHeader apiHeader) {
    // Throws if the module returns null instead of injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideRegionApi(service, apiHeader));
  }
}
