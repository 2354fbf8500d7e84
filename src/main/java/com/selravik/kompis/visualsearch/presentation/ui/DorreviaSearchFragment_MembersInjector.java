/*
 * Sets the DorreviaSearcherConfig on a DorreviaSearchFragment after the fragment has been created
 * elsewhere. injectMembers reads one config from the held provider and passes it to the static
 * injectDorreviaSearchConfig, which does the assignment. That static method can also be called
 * directly with a config obtained some other way.
 */
package com.selravik.kompis.visualsearch.presentation.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import io.dorrevia.ui.DorreviaSearcherConfig;

/**
 * Fills dorreviaSearchConfig on a fragment that already exists, because the fragment is not
 * constructed through this class.
 */
public final class DorreviaSearchFragment_MembersInjector implements MembersInjector<DorreviaSearchFragment> {
  /**
   * Read once per injectMembers call, so injecting two fragments asks the provider twice.
   */
  private final Provider<DorreviaSearcherConfig> dorreviaSearchConfigProvider;

  public DorreviaSearchFragment_MembersInjector(
      Provider<DorreviaSearcherConfig> dorreviaSearchConfigProvider) {
    this.dorreviaSearchConfigProvider = dorreviaSearchConfigProvider;
  }

  public static MembersInjector<DorreviaSearchFragment> create(
      Provider<DorreviaSearcherConfig> dorreviaSearchConfigProvider) {
    return new DorreviaSearchFragment_MembersInjector(dorreviaSearchConfigProvider);
  }

  public static MembersInjector<DorreviaSearchFragment> create(
      javax.inject.Provider<DorreviaSearcherConfig> dorreviaSearchConfigProvider) {
    // Adapts a javax.inject provider to the dagger.internal type stored in the field.
    return new DorreviaSearchFragment_MembersInjector(
        Providers.asDaggerProvider(dorreviaSearchConfigProvider));
  }

  @Override
  public void injectMembers(DorreviaSearchFragment instance) {
    // Assigns the value as soon as it is fetched, so the fragment must not rely on this field
    // before injection has run.
    injectDorreviaSearchConfig(instance, dorreviaSearchConfigProvider.get());
  }

  public static void injectDorreviaSearchConfig(DorreviaSearchFragment instance,
      DorreviaSearcherConfig dorreviaSearchConfig) {
    // The field is written directly, so it must not be private to DorreviaSearchFragment.
    instance.dorreviaSearchConfig = dorreviaSearchConfig;
  }
}
