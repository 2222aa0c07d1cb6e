/*
 * Supplies a FileSharer from the static DefaultBuildRealAndDemoModule.provideFileSharer, with no
 * dependencies. create() always returns one shared factory held in a nested holder class. The
 * AppScope scope metadata is recorded here, but this factory does not cache: each get() calls the
 * module again.
 */
package com.privario.clientremote.di;

import com.privario.nucleussmart.shared.domain.file.FileSharer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.privario.sabretooth.di.AppScope")
public final class DefaultBuildRealAndDemoModule_ProvideFileSharerFactory implements Factory<FileSharer> {
  @Override
  public FileSharer get() {
    return provideFileSharer();
  }

  public static DefaultBuildRealAndDemoModule_ProvideFileSharerFactory create() {
    // Returns the holder's single instance instead of allocating a new factory on each call.
    return InstanceHolder.INSTANCE;
  }

  public static FileSharer provideFileSharer() {
    return Preconditions.checkNotNullFromProvides(DefaultBuildRealAndDemoModule.provideFileSharer());
  }

  /**
   * Loaded on the first create() call, which makes creating the shared instance lazy and
   * thread-safe under JVM class initialisation.
   */
  private static final class InstanceHolder {
    private static final DefaultBuildRealAndDemoModule_ProvideFileSharerFactory INSTANCE = new DefaultBuildRealAndDemoModule_ProvideFileSharerFactory();
  }
}
