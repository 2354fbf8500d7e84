/*
 * Supplies Gson by calling ClientModule.provideGson on each get(), so each call builds a new
 * default instance. Preconditions rejects a null result.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

public final class ClientModule_ProvideGsonFactory implements Factory<Gson> {
  private final ClientModule module;

  public ClientModule_ProvideGsonFactory(ClientModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  /**
   * Needs only the module, since provideGson takes no inputs.
   */
  public static ClientModule_ProvideGsonFactory create(ClientModule module) {
    return new ClientModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(ClientModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
