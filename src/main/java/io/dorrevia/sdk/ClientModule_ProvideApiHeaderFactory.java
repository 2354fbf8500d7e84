/*
 * Supplies ApiHeader instances. Each get() reads the five named strings from their providers and
 * passes them to ClientModule.provideApiHeader in the order API info, library id, SDK version,
 * commit hash, Android version. The static provideApiHeader wraps that call so that a null result
 * fails at once with a NullPointerException. This class keeps no instance, so each get() builds a
 * new header.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

public final class ClientModule_ProvideApiHeaderFactory implements Factory<ApiHeader> {
  private final ClientModule module;

  private final Provider<String> apiInfoProvider;

  private final Provider<String> libraryIdProvider;

  private final Provider<String> sdkVersionProvider;

  private final Provider<String> gitCommitHashProvider;

  private final Provider<String> androidVersionProvider;

  public ClientModule_ProvideApiHeaderFactory(ClientModule module, Provider<String> apiInfoProvider, Provider<String> libraryIdProvider, Provider<String> sdkVersionProvider, Provider<String> gitCommitHashProvider, Provider<String> androidVersionProvider) {
    this.module = module;
    this.apiInfoProvider = apiInfoProvider;
    this.libraryIdProvider = libraryIdProvider;
    this.sdkVersionProvider = sdkVersionProvider;
    this.gitCommitHashProvider = gitCommitHashProvider;
    this.androidVersionProvider = androidVersionProvider;
  }

  @Override
  public ApiHeader get() {
    // Reads all five providers afresh on each call.
    return provideApiHeader(module, apiInfoProvider.get(), libraryIdProvider.get(), sdkVersionProvider.get(), gitCommitHashProvider.get(), androidVersionProvider.get());
  }

  /**
   * This overload takes javax.inject providers and adapts each one with
   * Providers.asDaggerProvider. The next one takes the library's own provider type as is.
   */
  public static ClientModule_ProvideApiHeaderFactory create(ClientModule module, javax.inject.Provider<String> apiInfoProvider, javax.inject.Provider<String> libraryIdProvider, javax.inject.Provider<String> sdkVersionProvider, javax.inject.Provider<String> gitCommitHashProvider, javax.inject.Provider<String> androidVersionProvider) {
    return new ClientModule_ProvideApiHeaderFactory(module, Providers.asDaggerProvider(apiInfoProvider), Providers.asDaggerProvider(libraryIdProvider), Providers.asDaggerProvider(sdkVersionProvider), Providers.asDaggerProvider(gitCommitHashProvider), Providers.asDaggerProvider(androidVersionProvider));
  }

  public static ClientModule_ProvideApiHeaderFactory create(ClientModule module, Provider<String> apiInfoProvider, Provider<String> libraryIdProvider, Provider<String> sdkVersionProvider, Provider<String> gitCommitHashProvider, Provider<String> androidVersionProvider) {
    return new ClientModule_ProvideApiHeaderFactory(module, apiInfoProvider, libraryIdProvider, sdkVersionProvider, gitCommitHashProvider, androidVersionProvider);
  }

  /**
   * Can be called without a factory instance, given the module and the five strings directly.
   */
  public static ApiHeader provideApiHeader(ClientModule instance, String apiInfo, String libraryId, String sdkVersion, String gitCommitHash, String androidVersion) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiHeader(apiInfo, libraryId, sdkVersion, gitCommitHash, androidVersion));
  }
}
