package com.privario.clientremote.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DemoDeviceConfiguration_Factory implements Factory<DemoDeviceConfiguration> {
  @Override
  public DemoDeviceConfiguration get() {
    return newInstance();
  }

  public static DemoDeviceConfiguration_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DemoDeviceConfiguration newInstance() {
    return new DemoDeviceConfiguration();
  }

  // Lazy holder: the JVM creates INSTANCE once, when create() first touches this class, under
  // class-initialization locking.
  private static final class InstanceHolder {
    private static final DemoDeviceConfiguration_Factory INSTANCE = new DemoDeviceConfiguration_Factory();
  }
}
