/*
 * Supplies GetSkuFromProducts objects, which need no dependencies, so one shared factory is enough
 * while every get() still builds a new object.
 */
package com.selravik.kompis.visualsearch.domain.usecase;

import dagger.internal.Factory;

public final class GetSkuFromProducts_Factory implements Factory<GetSkuFromProducts> {
  @Override
  public GetSkuFromProducts get() {
    return newInstance();
  }

  public static GetSkuFromProducts_Factory create() {
    // The nested holder class is loaded only when create() first reads INSTANCE, so the single
    // factory is made on demand without locking.
    return InstanceHolder.INSTANCE;
  }

  public static GetSkuFromProducts newInstance() {
    return new GetSkuFromProducts();
  }

  private static final class InstanceHolder {
    static final GetSkuFromProducts_Factory INSTANCE = new GetSkuFromProducts_Factory();
  }
}
