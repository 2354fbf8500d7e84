/*
 * Declares the injection method the fragment component implements; Hilt_DorreviaSearchFragment
 * casts its component to this type to fill DorreviaSearchFragment's fields.
 */
package com.selravik.kompis.visualsearch.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DorreviaSearchFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface DorreviaSearchFragment_GeneratedInjector {
  void injectDorreviaSearchFragment(DorreviaSearchFragment dorreviaSearchFragment);
}
