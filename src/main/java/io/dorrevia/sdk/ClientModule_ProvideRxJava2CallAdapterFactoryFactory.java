/*
 * Supplies the call adapter through ClientModule.provideRxJava2CallAdapterFactory, which lets the
 * Retrofit services return RxJava 2 types such as the Single the APIs use. Preconditions rejects a
 * null result.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.CallAdapter;

public final class ClientModule_ProvideRxJava2CallAdapterFactoryFactory implements Factory<CallAdapter.Factory> {
  private final ClientModule module;

  public ClientModule_ProvideRxJava2CallAdapterFactoryFactory(ClientModule module) {
    this.module = module;
  }

  @Override
  public CallAdapter.Factory get() {
    return provideRxJava2CallAdapterFactory(module);
  }

  /**
   * Needs only the module, as the adapter takes no inputs.
   */
  public static ClientModule_ProvideRxJava2CallAdapterFactoryFactory create(ClientModule module) {
    return new ClientModule_ProvideRxJava2CallAdapterFactoryFactory(module);
  }

  public static CallAdapter.Factory provideRxJava2CallAdapterFactory(ClientModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRxJava2CallAdapterFactory());
  }
}
