/*
 * Supplies the Retrofit converter factory. Each get() passes the Gson from its provider to
 * ClientModule.provideGsonConverterFactory, and Preconditions rejects a null result.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import com.google.gson.Gson;
import retrofit2.Converter;

public final class ClientModule_ProvideGsonConverterFactoryFactory implements Factory<Converter.Factory> {
  private final ClientModule module;

  private final Provider<Gson> gsonProvider;

  public ClientModule_ProvideGsonConverterFactoryFactory(ClientModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Converter.Factory get() {
    return provideGsonConverterFactory(module, gsonProvider.get());
  }

  /**
   * Adapts a javax.inject provider with Providers.asDaggerProvider; the next overload takes the
   * library's provider type unchanged.
   */
  public static ClientModule_ProvideGsonConverterFactoryFactory create(ClientModule module, javax.inject.Provider<Gson> gsonProvider) {
    return new ClientModule_ProvideGsonConverterFactoryFactory(module, Providers.asDaggerProvider(gsonProvider));
  }

  public static ClientModule_ProvideGsonConverterFactoryFactory create(ClientModule module, Provider<Gson> gsonProvider) {
    return new ClientModule_ProvideGsonConverterFactoryFactory(module, gsonProvider);
  }

  /**
   * Builds a converter factory from a given module and Gson, with no factory instance.
   */
  public static Converter.Factory provideGsonConverterFactory(ClientModule instance, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideGsonConverterFactory(gson));
  }
}
