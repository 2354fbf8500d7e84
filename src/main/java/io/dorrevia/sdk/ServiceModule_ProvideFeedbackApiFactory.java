/*
 * Supplies IFeedbackApi. Each get() reads the feedback service, the request mapper and the
 * ApiHeader from their providers and passes them to ServiceModule.provideFeedbackApi.
 * Preconditions rejects a null result.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ServiceModule_ProvideFeedbackApiFactory implements Factory<IFeedbackApi> {
  private final ServiceModule module;

  private final Provider<FeedbackService> serviceProvider;

  private final Provider<FeedbackRequestMapper> mapperProvider;

  private final Provider<ApiHeader> apiHeaderProvider;

  public ServiceModule_ProvideFeedbackApiFactory(ServiceModule module, Provider<FeedbackService> serviceProvider, Provider<FeedbackRequestMapper> mapperProvider, Provider<ApiHeader> apiHeaderProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.mapperProvider = mapperProvider;
    this.apiHeaderProvider = apiHeaderProvider;
  }

  @Override
  public IFeedbackApi get() {
    // Every call reads all three providers, so a failure in any of them ends the call before
    // provideFeedbackApi runs.
    return provideFeedbackApi(module, serviceProvider.get(), mapperProvider.get(), apiHeaderProvider.get());
  }

  /**
   * Adapts javax.inject providers with Providers.asDaggerProvider; the next overload takes the
   * library's own provider type unchanged.
   */
  public static ServiceModule_ProvideFeedbackApiFactory create(ServiceModule module, javax.inject.Provider<FeedbackService> serviceProvider, javax.inject.Provider<FeedbackRequestMapper> mapperProvider, javax.inject.Provider<ApiHeader> apiHeaderProvider) {
    return new ServiceModule_ProvideFeedbackApiFactory(module, Providers.asDaggerProvider(serviceProvider), Providers.asDaggerProvider(mapperProvider), Providers.asDaggerProvider(apiHeaderProvider));
  }

  public static ServiceModule_ProvideFeedbackApiFactory create(ServiceModule module, Provider<FeedbackService> serviceProvider, Provider<FeedbackRequestMapper> mapperProvider, Provider<ApiHeader> apiHeaderProvider) {
    return new ServiceModule_ProvideFeedbackApiFactory(module, serviceProvider, mapperProvider, apiHeaderProvider);
  }

  /**
   * Builds the API directly from a module and its three inputs, without a factory instance.
   */
  public static IFeedbackApi provideFeedbackApi(ServiceModule instance, FeedbackService service, FeedbackRequestMapper mapper, ApiHeader apiHeader) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeedbackApi(service, mapper, apiHeader));
  }
}
