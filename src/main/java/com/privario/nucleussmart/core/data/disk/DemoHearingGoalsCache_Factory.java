/*
 * Supplies DemoHearingGoalsCache objects, which need no dependencies. A single shared factory
 * instance serves every caller, but each get() still constructs a new cache.
 */
package com.privario.nucleussmart.core.data.disk;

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
    "KotlinInternalInJava"
})
public final class DemoHearingGoalsCache_Factory implements Factory<DemoHearingGoalsCache> {
  @Override
  public DemoHearingGoalsCache get() {
    return newInstance();
  }

  public static DemoHearingGoalsCache_Factory create() {
    // InstanceHolder is loaded only on first access, and the JVM's class initialization makes that
    // one-time creation thread-safe without locking.
    return InstanceHolder.INSTANCE;
  }

  public static DemoHearingGoalsCache newInstance() {
    return new DemoHearingGoalsCache();
  }

  private static final class InstanceHolder {
    private static final DemoHearingGoalsCache_Factory INSTANCE = new DemoHearingGoalsCache_Factory();
  }
}
