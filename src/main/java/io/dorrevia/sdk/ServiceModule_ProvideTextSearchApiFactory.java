/*
 * Supplies an ITextSearchApi for injection by combining the SDK config, a TextSearchService, a
 * Gson and the ApiHeader in ServiceModule.provideTextSearchApi. Construction only stores the
 * providers. Each get() reads all four of them in parameter order and hands the values to the
 * static provideTextSearchApi, which get() and direct callers share.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.google.gson.Gson;

public final class ServiceModule_ProvideTextSearchApiFactory implements Factory<ITextSearchApi> {
  private final ServiceModule module;

  private final Provider<DorreviaConfig> configProvider;

  private final Provider<TextSearchService> serviceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ApiHeader> apiHeaderProvider;

  public ServiceModule_ProvideTextSearchApiFactory(ServiceModule module, Provider<DorreviaConfig> configProvider, Provider<TextSearchService> serviceProvider, Provider<Gson> gsonProvider, Provider<ApiHeader> apiHeaderProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
    this.apiHeaderProvider = apiHeaderProvider;
  }

  @Override
  public ITextSearchApi get() {
    // A provider that throws ends the call before the module method runs.
    return provideTextSearchApi(module, configProvider.get(), serviceProvider.get(), gsonProvider.get(), apiHeaderProvider.get());
  }

  public static ServiceModule_ProvideTextSearchApiFactory create(ServiceModule module, javax.inject.Provider<DorreviaConfig> configProvider, javax.inject.Provider<TextSearchService> serviceProvider, javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<ApiHeader> apiHeaderProvider) {
    // Each javax.inject provider is adapted separately with Providers.asDaggerProvider, so both
    // overloads store the same field types.
    return new ServiceModule_ProvideTextSearchApiFactory(module, Providers.asDaggerProvider(configProvider), Providers.asDaggerProvider(serviceProvider), Providers.asDaggerProvider(gsonProvider), Providers.asDaggerProvider(apiHeaderProvider));
  }

  public static ServiceModule_ProvideTextSearchApiFactory create(ServiceModule module, Provider<DorreviaConfig> configProvider, Provider<TextSearchService> serviceProvider, Provider<Gson> gsonProvider, Provider<ApiHeader> apiHeaderProvider) {
    return new ServiceModule_ProvideTextSearchApiFactory(module, configProvider, serviceProvider, gsonProvider, apiHeaderProvider);
  }

  public static ITextSearchApi provideTextSearchApi(ServiceModule instance, DorreviaConfig config, TextSearchService service, Gson gson, ApiHeader apiHeader) {
    // checkNotNullFromProvides throws if the module returns null, so no null API is injected from
    // this path.
    return Preconditions.checkNotNullFromProvides(instance.provideTextSearchApi(config, service, gson, apiHeader));
  }
}
