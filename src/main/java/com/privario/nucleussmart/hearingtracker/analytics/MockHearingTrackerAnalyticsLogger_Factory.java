/*
 * Supplies MockHearingTrackerAnalyticsLogger objects to Dagger. The factory needs no dependencies,
 * so create() returns one shared factory, while get() builds a new logger on every call.
 */
package com.privario.nucleussmart.hearingtracker.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MockHearingTrackerAnalyticsLogger_Factory implements Factory<MockHearingTrackerAnalyticsLogger> {
  @Override
  public MockHearingTrackerAnalyticsLogger get() {
    return newInstance();
  }

  public static MockHearingTrackerAnalyticsLogger_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MockHearingTrackerAnalyticsLogger newInstance() {
    return new MockHearingTrackerAnalyticsLogger();
  }

  // The single factory is created lazily, when InstanceHolder is first touched by create(). JVM
  // class initialization ensures it is built only once, even across threads.
  private static final class InstanceHolder {
    private static final MockHearingTrackerAnalyticsLogger_Factory INSTANCE = new MockHearingTrackerAnalyticsLogger_Factory();
  }
}
