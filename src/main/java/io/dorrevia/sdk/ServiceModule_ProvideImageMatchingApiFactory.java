/*
 * Supplies an IImageMatchingApi for injection by combining four inputs in
 * ServiceModule.provideImageMatchingApi: the SDK config, the ImageMatchingService, a Gson and the
 * ApiHeader. The factory stores providers, not values, so nothing is built until get() is called.
 * get() then reads all four providers afresh, in parameter order, and passes the values to the
 * static provideImageMatchingApi, which get() and direct callers share.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.google.gson.Gson;

public final class ServiceModule_ProvideImageMatchingApiFactory implements Factory<IImageMatchingApi> {
  private final ServiceModule module;

  private final Provider<DorreviaConfig> configProvider;

  private final Provider<ImageMatchingService> serviceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ApiHeader> apiHeaderProvider;

  public ServiceModule_ProvideImageMatchingApiFactory(ServiceModule module, Provider<DorreviaConfig> configProvider, Provider<ImageMatchingService> serviceProvider, Provider<Gson> gsonProvider, Provider<ApiHeader> apiHeaderProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
    this.apiHeaderProvider = apiHeaderProvider;
  }

  @Override
  public IImageMatchingApi get() {
    // A provider that throws stops the call before the module method runs.
    return provideImageMatchingApi(module, configProvider.get(), serviceProvider.get(), gsonProvider.get(), apiHeaderProvider.get());
  }

  public static ServiceModule_ProvideImageMatchingApiFactory create(ServiceModule module, javax.inject.Provider<DorreviaConfig> configProvider, javax.inject.Provider<ImageMatchingService> serviceProvider, javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<ApiHeader> apiHeaderProvider) {
    // Each javax.inject provider is wrapped separately with Providers.asDaggerProvider, so both
    // overloads store the same field types.
    return new ServiceModule_ProvideImageMatchingApiFactory(module, Providers.asDaggerProvider(configProvider), Providers.asDaggerProvider(serviceProvider), Providers.asDaggerProvider(gsonProvider), Providers.asDaggerProvider(apiHeaderProvider));
  }

  public static ServiceModule_ProvideImageMatchingApiFactory create(ServiceModule module, Provider<DorreviaConfig> configProvider, Provider<ImageMatchingService> serviceProvider, Provider<Gson> gsonProvider, Provider<ApiHeader> apiHeaderProvider) {
    return new ServiceModule_ProvideImageMatchingApiFactory(module, configProvider, serviceProvider, gsonProvider, apiHeaderProvider);
  }

  public static IImageMatchingApi provideImageMatchingApi(ServiceModule instance, DorreviaConfig config, ImageMatchingService service, Gson gson, ApiHeader apiHeader) {
    // checkNotNullFromProvides throws if the module returns null, so callers never receive a null
    // API from this path.
    return Preconditions.checkNotNullFromProvides(instance.provideImageMatchingApi(config, service, gson, apiHeader));
  }
}
