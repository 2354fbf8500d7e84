/*
 * Declares the injection method the fragment component implements; Hilt_VisualSearchResultFragment
 * casts its component to this type to fill VisualSearchResultFragment's fields.
 */
package com.selravik.kompis.visualsearch.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VisualSearchResultFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface VisualSearchResultFragment_GeneratedInjector {
  void injectVisualSearchResultFragment(VisualSearchResultFragment visualSearchResultFragment);
}
