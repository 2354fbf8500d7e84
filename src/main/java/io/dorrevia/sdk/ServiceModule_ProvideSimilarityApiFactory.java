/*
 * Supplies an ISimilarityApi for injection from the SDK config, a SimilarityService, a Gson and
 * the ApiHeader, combined in ServiceModule.provideSimilarityApi. Only the providers are kept at
 * construction. Each get() reads all four of them in parameter order and passes the values to the
 * static provideSimilarityApi, which get() and direct callers share.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.google.gson.Gson;

public final class ServiceModule_ProvideSimilarityApiFactory implements Factory<ISimilarityApi> {
  private final ServiceModule module;

  private final Provider<DorreviaConfig> configProvider;

  private final Provider<SimilarityService> serviceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ApiHeader> apiHeaderProvider;

  public ServiceModule_ProvideSimilarityApiFactory(ServiceModule module, Provider<DorreviaConfig> configProvider, Provider<SimilarityService> serviceProvider, Provider<Gson> gsonProvider, Provider<ApiHeader> apiHeaderProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
    this.apiHeaderProvider = apiHeaderProvider;
  }

  @Override
  public ISimilarityApi get() {
    // If any provider throws, the module method is not reached.
    return provideSimilarityApi(module, configProvider.get(), serviceProvider.get(), gsonProvider.get(), apiHeaderProvider.get());
  }

  public static ServiceModule_ProvideSimilarityApiFactory create(ServiceModule module, javax.inject.Provider<DorreviaConfig> configProvider, javax.inject.Provider<SimilarityService> serviceProvider, javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<ApiHeader> apiHeaderProvider) {
    // Each javax.inject provider is wrapped separately with Providers.asDaggerProvider, so both
    // overloads store the same field types.
    return new ServiceModule_ProvideSimilarityApiFactory(module, Providers.asDaggerProvider(configProvider), Providers.asDaggerProvider(serviceProvider), Providers.asDaggerProvider(gsonProvider), Providers.asDaggerProvider(apiHeaderProvider));
  }

  public static ServiceModule_ProvideSimilarityApiFactory create(ServiceModule module, Provider<DorreviaConfig> configProvider, Provider<SimilarityService> serviceProvider, Provider<Gson> gsonProvider, Provider<ApiHeader> apiHeaderProvider) {
    return new ServiceModule_ProvideSimilarityApiFactory(module, configProvider, serviceProvider, gsonProvider, apiHeaderProvider);
  }

  public static ISimilarityApi provideSimilarityApi(ServiceModule instance, DorreviaConfig config, SimilarityService service, Gson gson, ApiHeader apiHeader) {
    // checkNotNullFromProvides throws when the module returns null, so a null API is never handed
    // out from here.
    return Preconditions.checkNotNullFromProvides(instance.provideSimilarityApi(config, service, gson, apiHeader));
  }
}
