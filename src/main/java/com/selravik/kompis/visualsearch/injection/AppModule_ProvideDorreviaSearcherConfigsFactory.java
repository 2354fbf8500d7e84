/*
 * Creates a DorreviaSearcherConfig from an Android Context by delegating to
 * AppModule.INSTANCE.provideDorreviaSearcherConfigs. Each get() takes the Context from the held
 * provider. The static helper lets a caller that already holds a Context get a config without a
 * factory.
 */
package com.selravik.kompis.visualsearch.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import io.dorrevia.ui.DorreviaSearcherConfig;

public final class AppModule_ProvideDorreviaSearcherConfigsFactory implements Factory<DorreviaSearcherConfig> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDorreviaSearcherConfigsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DorreviaSearcherConfig get() {
    // No config is cached here, so each get() fetches the Context and runs the module method
    // again.
    return provideDorreviaSearcherConfigs(contextProvider.get());
  }

  public static AppModule_ProvideDorreviaSearcherConfigsFactory create(
      javax.inject.Provider<Context> contextProvider) {
    return new AppModule_ProvideDorreviaSearcherConfigsFactory(
        Providers.asDaggerProvider(contextProvider));
  }

  public static AppModule_ProvideDorreviaSearcherConfigsFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideDorreviaSearcherConfigsFactory(contextProvider);
  }

  public static DorreviaSearcherConfig provideDorreviaSearcherConfigs(Context context) {
    // A null config fails here with a NullPointerException instead of being injected into a field.
    return Preconditions.checkNotNullFromProvides(
        AppModule.INSTANCE.provideDorreviaSearcherConfigs(context));
  }
}
