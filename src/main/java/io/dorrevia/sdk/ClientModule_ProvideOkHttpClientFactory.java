/*
 * Supplies the OkHttpClient. Each get() reads the config, the logging interceptor and the retry
 * interceptor from their providers and passes them to ClientModule.provideOkHttpClient. That
 * method applies the config's timeout to connecting, reading and writing, adds the retry
 * interceptor, and adds logging only for a test config. Every call builds a new client, and
 * Preconditions rejects a null result.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class ClientModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ClientModule module;

  private final Provider<DorreviaConfig> configProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<Interceptor> retryInterceptorProvider;

  public ClientModule_ProvideOkHttpClientFactory(ClientModule module, Provider<DorreviaConfig> configProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<Interceptor> retryInterceptorProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.retryInterceptorProvider = retryInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The logging interceptor is fetched even when the config leaves it out of the client.
    return provideOkHttpClient(module, configProvider.get(), loggingInterceptorProvider.get(), retryInterceptorProvider.get());
  }

  /**
   * Adapts javax.inject providers with Providers.asDaggerProvider; the next overload takes the
   * library's own provider type as is.
   */
  public static ClientModule_ProvideOkHttpClientFactory create(ClientModule module, javax.inject.Provider<DorreviaConfig> configProvider, javax.inject.Provider<HttpLoggingInterceptor> loggingInterceptorProvider, javax.inject.Provider<Interceptor> retryInterceptorProvider) {
    return new ClientModule_ProvideOkHttpClientFactory(module, Providers.asDaggerProvider(configProvider), Providers.asDaggerProvider(loggingInterceptorProvider), Providers.asDaggerProvider(retryInterceptorProvider));
  }

  public static ClientModule_ProvideOkHttpClientFactory create(ClientModule module, Provider<DorreviaConfig> configProvider, Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<Interceptor> retryInterceptorProvider) {
    return new ClientModule_ProvideOkHttpClientFactory(module, configProvider, loggingInterceptorProvider, retryInterceptorProvider);
  }

  /**
   * Builds a client directly from a module and its three inputs.
   */
  public static OkHttpClient provideOkHttpClient(ClientModule instance, DorreviaConfig config, HttpLoggingInterceptor loggingInterceptor, Interceptor retryInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(config, loggingInterceptor, retryInterceptor));
  }
}
