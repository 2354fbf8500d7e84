/*
 * Passes a Context from its provider through AppModule's provideAppContext into the dependency
 * graph, with create overloads for both provider types.
 */
package com.selravik.kompis.visualsearch.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class AppModule_ProvideAppContextFactory implements Factory<Context> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideAppContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideAppContext(contextProvider.get());
  }

  public static AppModule_ProvideAppContextFactory create(
      javax.inject.Provider<Context> contextProvider) {
    // asDaggerProvider adapts a javax.inject Provider to the dagger Provider this factory holds.
    return new AppModule_ProvideAppContextFactory(Providers.asDaggerProvider(contextProvider));
  }

  public static AppModule_ProvideAppContextFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideAppContextFactory(contextProvider);
  }

  public static Context provideAppContext(Context context) {
    // The module must not return null; a null result throws instead of being provided.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppContext(context));
  }
}
