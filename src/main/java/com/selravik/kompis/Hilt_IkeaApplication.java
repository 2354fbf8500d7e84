/*
 * Supplies the application's Dagger singleton component through ApplicationComponentManager, which
 * builds it from the supplier on the first request. The component is built with an
 * ApplicationContextModule that wraps this application. generatedComponent exposes the built
 * component. hiltInternalInject casts it to IkeaApplication_GeneratedInjector to inject the
 * subclass, and onCreate runs that injection before the rest of Application start-up.
 */
package com.selravik.kompis;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of the @HiltAndroidApp application: owns the singleton component, built on first use from
 * the component holder, and injects the application in onCreate.
 */
public abstract class Hilt_IkeaApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Makes later calls to hiltInternalInject do nothing once injection has started.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // Runs only when the manager first needs the component; this application becomes the source
      // of the application context inside the graph.
      return DaggerIkeaApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_IkeaApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so a subclass's injected fields are set by the time
    // its own onCreate code after the super call runs.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // The flag is set before the injection call, so a second call never re-enters, even while
      // the first injection is running.
      injected = true;
      ((IkeaApplication_GeneratedInjector) generatedComponent()).injectIkeaApplication(UnsafeCasts.<IkeaApplication>unsafeCast(this));
    }
  }
}
