/*
 * Declares the injection method the activity component implements; Hilt_VisualSearchActivity casts
 * its component to this type to fill VisualSearchActivity's fields.
 */
package com.selravik.kompis.visualsearch.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = VisualSearchActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface VisualSearchActivity_GeneratedInjector {
  void injectVisualSearchActivity(VisualSearchActivity visualSearchActivity);
}
