/*
 * Supplies the Android version by calling SdkModule.provideAndroidVersion on each get(), which
 * gives the release name or else the API level. Preconditions rejects a null result.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_ProvideAndroidVersionFactory implements Factory<String> {
  private final SdkModule module;

  public SdkModule_ProvideAndroidVersionFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideAndroidVersion(module);
  }

  public static SdkModule_ProvideAndroidVersionFactory create(SdkModule module) {
    return new SdkModule_ProvideAndroidVersionFactory(module);
  }

  public static String provideAndroidVersion(SdkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAndroidVersion());
  }
}
