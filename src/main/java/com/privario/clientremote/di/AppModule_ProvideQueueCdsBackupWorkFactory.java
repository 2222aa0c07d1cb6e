/*
 * Supplies the QueueCdsBackupWork binding from AppModule.provideQueueCdsBackupWork, which needs no
 * dependencies. get() and the static helper share one path that ends in a null check throwing a
 * NullPointerException. AppScope scope metadata is recorded, but the factory itself holds nothing
 * between calls.
 */
package com.privario.clientremote.di;

import com.privario.cds.backup.work.QueueCdsBackupWork;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.privario.sabretooth.di.AppScope")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideQueueCdsBackupWorkFactory implements Factory<QueueCdsBackupWork> {
  /**
   * The module is the only state; it is set at construction and never replaced.
   */
  private final AppModule module;

  public AppModule_ProvideQueueCdsBackupWorkFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public QueueCdsBackupWork get() {
    return provideQueueCdsBackupWork(module);
  }

  public static AppModule_ProvideQueueCdsBackupWorkFactory create(AppModule module) {
    return new AppModule_ProvideQueueCdsBackupWorkFactory(module);
  }

  public static QueueCdsBackupWork provideQueueCdsBackupWork(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideQueueCdsBackupWork());
  }
}
