/*
 * Supplies the fixed library id "io.dorrevia.sdk" by calling SdkModule.provideLibraryId on each
 * get(). Preconditions rejects a null result, and the module is the only input it needs.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_ProvideLibraryIdFactory implements Factory<String> {
  private final SdkModule module;

  public SdkModule_ProvideLibraryIdFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideLibraryId(module);
  }

  public static SdkModule_ProvideLibraryIdFactory create(SdkModule module) {
    return new SdkModule_ProvideLibraryIdFactory(module);
  }

  public static String provideLibraryId(SdkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLibraryId());
  }
}
