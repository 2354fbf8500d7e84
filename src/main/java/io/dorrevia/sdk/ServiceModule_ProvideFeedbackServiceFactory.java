/*
 * Supplies a FeedbackService for injection by passing a Retrofit to
 * ServiceModule.provideFeedbackService. get() pulls a Retrofit from its provider on every call and
 * hands it to the static provideFeedbackService, so each call asks the module again rather than
 * reusing an earlier result. Both create overloads end in the same constructor, the first after
 * adapting a javax.inject provider.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import retrofit2.Retrofit;

public final class ServiceModule_ProvideFeedbackServiceFactory implements Factory<FeedbackService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ServiceModule_ProvideFeedbackServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedbackService get() {
    return provideFeedbackService(module, retrofitProvider.get());
  }

  public static ServiceModule_ProvideFeedbackServiceFactory create(ServiceModule module, javax.inject.Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideFeedbackServiceFactory(module, Providers.asDaggerProvider(retrofitProvider));
  }

  public static ServiceModule_ProvideFeedbackServiceFactory create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ServiceModule_ProvideFeedbackServiceFactory(module, retrofitProvider);
  }

  public static FeedbackService provideFeedbackService(ServiceModule instance, Retrofit retrofit) {
    // A null from the module fails here with an exception instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideFeedbackService(retrofit));
  }
}
