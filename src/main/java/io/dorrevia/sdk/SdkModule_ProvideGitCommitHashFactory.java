/*
 * Supplies the string named GIT_COMMIT_HASH by calling SdkModule.provideGitCommitHash on each
 * get(), which returns io.dorrevia.ui.BuildConfig.JOB_ID. Preconditions rejects a null result, and
 * the module is the only input.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModule_ProvideGitCommitHashFactory implements Factory<String> {
  private final SdkModule module;

  public SdkModule_ProvideGitCommitHashFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideGitCommitHash(module);
  }

  public static SdkModule_ProvideGitCommitHashFactory create(SdkModule module) {
    return new SdkModule_ProvideGitCommitHashFactory(module);
  }

  public static String provideGitCommitHash(SdkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGitCommitHash());
  }
}
