/*
 * Entry point installed in the singleton component. It declares the members-injection method that
 * Hilt_IkeaApplication calls to populate IkeaApplication's injected fields.
 */
package com.selravik.kompis;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = IkeaApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface IkeaApplication_GeneratedInjector {
  void injectIkeaApplication(IkeaApplication ikeaApplication);
}
