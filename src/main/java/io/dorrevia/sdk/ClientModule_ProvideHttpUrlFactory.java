/*
 * Supplies the service's base URL. Each get() reads the config from its provider and passes it to
 * ClientModule.provideHttpUrl, which adds a trailing "/" when it is missing. Preconditions rejects
 * a null result.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import okhttp3.HttpUrl;

public final class ClientModule_ProvideHttpUrlFactory implements Factory<HttpUrl> {
  private final ClientModule module;

  private final Provider<DorreviaConfig> configProvider;

  public ClientModule_ProvideHttpUrlFactory(ClientModule module, Provider<DorreviaConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public HttpUrl get() {
    // A base URL that HttpUrl cannot parse makes this call throw IllegalArgumentException.
    return provideHttpUrl(module, configProvider.get());
  }

  /**
   * Wraps a javax.inject provider with Providers.asDaggerProvider; the next overload takes the
   * library's own provider type.
   */
  public static ClientModule_ProvideHttpUrlFactory create(ClientModule module, javax.inject.Provider<DorreviaConfig> configProvider) {
    return new ClientModule_ProvideHttpUrlFactory(module, Providers.asDaggerProvider(configProvider));
  }

  public static ClientModule_ProvideHttpUrlFactory create(ClientModule module, Provider<DorreviaConfig> configProvider) {
    return new ClientModule_ProvideHttpUrlFactory(module, configProvider);
  }

  public static HttpUrl provideHttpUrl(ClientModule instance, DorreviaConfig config) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpUrl(config));
  }
}
