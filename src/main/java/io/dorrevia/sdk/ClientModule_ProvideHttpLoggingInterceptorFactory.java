/*
 * Supplies the request logger through ClientModule.provideHttpLoggingInterceptor. Each get() makes
 * a new interceptor at the BASIC level, and Preconditions rejects a null result.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ClientModule_ProvideHttpLoggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final ClientModule module;

  public ClientModule_ProvideHttpLoggingInterceptorFactory(ClientModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideHttpLoggingInterceptor(module);
  }

  public static ClientModule_ProvideHttpLoggingInterceptorFactory create(ClientModule module) {
    return new ClientModule_ProvideHttpLoggingInterceptorFactory(module);
  }

  /**
   * Builds the logger from a module alone, without a factory instance.
   */
  public static HttpLoggingInterceptor provideHttpLoggingInterceptor(ClientModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHttpLoggingInterceptor());
  }
}
