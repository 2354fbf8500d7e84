/*
 * Supplies the SDK version by calling SdkModule.provideSdkVersion on each get(), which returns
 * ApiHelper.SDK_VERSION. Preconditions rejects a null result, and the module is the only input it
 * needs.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_ProvideSdkVersionFactory implements Factory<String> {
  private final SdkModule module;

  public SdkModule_ProvideSdkVersionFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideSdkVersion(module);
  }

  public static SdkModule_ProvideSdkVersionFactory create(SdkModule module) {
    return new SdkModule_ProvideSdkVersionFactory(module);
  }

  public static String provideSdkVersion(SdkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSdkVersion());
  }
}
