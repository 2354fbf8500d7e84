/*
 * Supplies the retry interceptor. Each get() passes the config from its provider to
 * ClientModule.provideRetryInterceptor, whose interceptor sends a request again after an
 * IOException, up to maxRetries more times. Preconditions rejects a null result.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.Interceptor;

public final class ClientModule_ProvideRetryInterceptorFactory implements Factory<Interceptor> {
  private final ClientModule module;

  private final Provider<DorreviaConfig> configProvider;

  public ClientModule_ProvideRetryInterceptorFactory(ClientModule module, Provider<DorreviaConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public Interceptor get() {
    // The config is read once per get(), and the interceptor made here keeps that config's retry
    // count.
    return provideRetryInterceptor(module, configProvider.get());
  }

  /**
   * Adapts a javax.inject provider with Providers.asDaggerProvider; the next overload takes the
   * library's own type.
   */
  public static ClientModule_ProvideRetryInterceptorFactory create(ClientModule module, javax.inject.Provider<DorreviaConfig> configProvider) {
    return new ClientModule_ProvideRetryInterceptorFactory(module, Providers.asDaggerProvider(configProvider));
  }

  public static ClientModule_ProvideRetryInterceptorFactory create(ClientModule module, Provider<DorreviaConfig> configProvider) {
    return new ClientModule_ProvideRetryInterceptorFactory(module, configProvider);
  }

  public static Interceptor provideRetryInterceptor(ClientModule instance, DorreviaConfig config) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetryInterceptor(config));
  }
}
