/*
 * Supplies a SimilarityService for injection by passing a Retrofit to
 * ServiceModule.provideSimilarityService. The Retrofit provider is read on every get(), which then
 * delegates to the static provideSimilarityService, so each call reaches the module again. The
 * create overloads take either provider type and end in the same constructor.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class ServiceModule_ProvideSimilarityServiceFactory implements Factory<SimilarityService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_ProvideSimilarityServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SimilarityService get() {
    return provideSimilarityService(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvideSimilarityServiceFactory create(ServiceModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideSimilarityServiceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static ServiceModule_ProvideSimilarityServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideSimilarityServiceFactory(module, retrofitProvider);
  }

  public static SimilarityService provideSimilarityService(ServiceModule instance, Retrofit retrofit) {
    // Throws if the module returns null rather than passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideSimilarityService(retrofit));
  }
}
