/*
 * Supplies an ImageMatchingService for injection by passing a Retrofit to
 * ServiceModule.provideImageMatchingService. The Retrofit provider is read on each get(), so the
 * module method runs once per call. The static provideImageMatchingService holds the logic that
 * get() and direct callers share. Both create overloads lead to the constructor, the first after
 * adapting a javax.inject provider.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class ServiceModule_ProvideImageMatchingServiceFactory implements Factory<ImageMatchingService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_ProvideImageMatchingServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ImageMatchingService get() {
    return provideImageMatchingService(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvideImageMatchingServiceFactory create(ServiceModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideImageMatchingServiceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static ServiceModule_ProvideImageMatchingServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideImageMatchingServiceFactory(module, retrofitProvider);
  }

  public static ImageMatchingService provideImageMatchingService(ServiceModule instance, Retrofit retrofit) {
    // Fails with an exception when the module returns null instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideImageMatchingService(retrofit));
  }
}
