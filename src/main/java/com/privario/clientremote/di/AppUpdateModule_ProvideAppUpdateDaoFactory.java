/*
 * Creates an AppUpdateDao through the static AppUpdateModule.provideAppUpdateDao. Because no
 * module instance or provider is stored, one shared factory object is enough.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.core.data.AppUpdateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppUpdateModule_ProvideAppUpdateDaoFactory implements Factory<AppUpdateDao> {
  @Override
  public AppUpdateDao get() {
    return provideAppUpdateDao();
  }

  public static AppUpdateModule_ProvideAppUpdateDaoFactory create() {
    // Returns the single holder-owned factory instead of allocating a new one. The factory has no
    // fields, so sharing it does not change what get() returns.
    return InstanceHolder.INSTANCE;
  }

  public static AppUpdateDao provideAppUpdateDao() {
    return Preconditions.checkNotNullFromProvides(AppUpdateModule.provideAppUpdateDao());
  }

  // The JVM initializes this nested class on first access to INSTANCE, so the factory object is
  // created lazily and only once.
  private static final class InstanceHolder {
    static final AppUpdateModule_ProvideAppUpdateDaoFactory INSTANCE = new AppUpdateModule_ProvideAppUpdateDaoFactory();
  }
}
