/*
 * Supplies Retrofit. Each get() draws the base URL, the Gson converter factory, the RxJava 2 call
 * adapter factory and the OkHttpClient from their providers and passes them to
 * ClientModule.provideRetrofit. ServiceModule creates its services from the result, so their
 * requests use that base URL, JSON conversion and client, including its retries and timeouts.
 * Preconditions rejects a null result, and this class keeps no instance of its own.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ClientModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final ClientModule module;

  private final Provider<HttpUrl> httpUrlProvider;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<CallAdapter.Factory> callAdapterFactoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ClientModule_ProvideRetrofitFactory(ClientModule module, Provider<HttpUrl> httpUrlProvider, Provider<Converter.Factory> converterFactoryProvider, Provider<CallAdapter.Factory> callAdapterFactoryProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.httpUrlProvider = httpUrlProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Each call asks all four providers again, in the order of provideRetrofit's parameters. A
    // provider that throws stops the build before provideRetrofit runs.
    return provideRetrofit(module, httpUrlProvider.get(), converterFactoryProvider.get(), callAdapterFactoryProvider.get(), okHttpClientProvider.get());
  }

  /**
   * Adapts javax.inject providers with Providers.asDaggerProvider; the next overload takes the
   * library's own provider type.
   */
  public static ClientModule_ProvideRetrofitFactory create(ClientModule module, javax.inject.Provider<HttpUrl> httpUrlProvider, javax.inject.Provider<Converter.Factory> converterFactoryProvider, javax.inject.Provider<CallAdapter.Factory> callAdapterFactoryProvider, javax.inject.Provider<OkHttpClient> okHttpClientProvider) {
    return new ClientModule_ProvideRetrofitFactory(module, Providers.asDaggerProvider(httpUrlProvider), Providers.asDaggerProvider(converterFactoryProvider), Providers.asDaggerProvider(callAdapterFactoryProvider), Providers.asDaggerProvider(okHttpClientProvider));
  }

  public static ClientModule_ProvideRetrofitFactory create(ClientModule module, Provider<HttpUrl> httpUrlProvider, Provider<Converter.Factory> converterFactoryProvider, Provider<CallAdapter.Factory> callAdapterFactoryProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new ClientModule_ProvideRetrofitFactory(module, httpUrlProvider, converterFactoryProvider, callAdapterFactoryProvider, okHttpClientProvider);
  }

  /**
   * Builds directly from given parts, without a factory instance.
   */
  public static Retrofit provideRetrofit(ClientModule instance, HttpUrl httpUrl, Converter.Factory converterFactory, CallAdapter.Factory callAdapterFactory, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(httpUrl, converterFactory, callAdapterFactory, okHttpClient));
  }
}
