/*
 * Supplies FeedbackRequestMapper, which takes no dependencies. create() hands out one shared
 * factory held in InstanceHolder, which the JVM sets up on first use, while each get() makes a new
 * mapper.
 */
package io.dorrevia.sdk;

import dagger.internal.Factory;

public final class FeedbackRequestMapper_Factory implements Factory<FeedbackRequestMapper> {
  @Override
  public FeedbackRequestMapper get() {
    return newInstance();
  }

  public static FeedbackRequestMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeedbackRequestMapper newInstance() {
    return new FeedbackRequestMapper();
  }

  private static final class InstanceHolder {
    static final FeedbackRequestMapper_Factory INSTANCE = new FeedbackRequestMapper_Factory();
  }
}
