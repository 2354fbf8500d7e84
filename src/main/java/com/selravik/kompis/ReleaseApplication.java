package com.selravik.kompis;

import com.selravik.kompis.base.log.LogFactory;

import timber.log.Timber;

/**
 * @brief Application class providing the basic initialization in the release build.
 */
public final class ReleaseApplication extends IkeaApplication {
  /**
   * Plants the release log tree.
   */
  @Override
  public void initLogTools() {
    // This is the only tree planted in release builds. Which messages it keeps is decided by
    // LogFactory.
    Timber.plant(LogFactory.getLogTree());
  }
}
