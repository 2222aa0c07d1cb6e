/*
 * Supplies DemoLoggedInUserAdapter instances, which need no dependencies. get builds a fresh
 * adapter through newInstance on each call, while create hands out one shared factory.
 */
package com.privario.nucleussmart.shared.services.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DemoLoggedInUserAdapter_Factory implements Factory<DemoLoggedInUserAdapter> {
  @Override
  public DemoLoggedInUserAdapter get() {
    return newInstance();
  }

  public static DemoLoggedInUserAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DemoLoggedInUserAdapter newInstance() {
    return new DemoLoggedInUserAdapter();
  }

  /**
   * The holder class is only initialized when create first reads INSTANCE, so the shared factory
   * is built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final DemoLoggedInUserAdapter_Factory INSTANCE = new DemoLoggedInUserAdapter_Factory();
  }
}
