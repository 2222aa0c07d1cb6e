/*
 * Supplies DefaultBatteryStatusReader objects, which take no dependencies; get() and newInstance
 * both end in the no-argument constructor, so each call returns a new reader while the factory
 * itself is a single shared object.
 */
package com.privario.nucleussmart.controls.model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DefaultBatteryStatusReader_Factory implements Factory<DefaultBatteryStatusReader> {
  @Override
  public DefaultBatteryStatusReader get() {
    return newInstance();
  }

  public static DefaultBatteryStatusReader_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DefaultBatteryStatusReader newInstance() {
    return new DefaultBatteryStatusReader();
  }

  /**
   * Holder idiom: the JVM initializes INSTANCE once, on the first call to create(), so every
   * create() call returns the same factory object without any locking in this class.
   */
  private static final class InstanceHolder {
    private static final DefaultBatteryStatusReader_Factory INSTANCE = new DefaultBatteryStatusReader_Factory();
  }
}
