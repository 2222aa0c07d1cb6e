/*
 * Creates a MapViewDelegate through the static BuildFlavourModule.provideMapViewDelegate, with no
 * inputs. The empty ScopeMetadata marks the binding as unscoped, and the stateless factory itself
 * is shared through its holder.
 */
package com.privario.clientremote.di;

import com.privario.sabretooth.location.MapViewDelegate;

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
public final class BuildFlavourModule_ProvideMapViewDelegateFactory implements Factory<MapViewDelegate> {
  @Override
  public MapViewDelegate get() {
    return provideMapViewDelegate();
  }

  public static BuildFlavourModule_ProvideMapViewDelegateFactory create() {
    // The same factory object comes back each time; only the delegate is built per get() call.
    return InstanceHolder.INSTANCE;
  }

  public static MapViewDelegate provideMapViewDelegate() {
    return Preconditions.checkNotNullFromProvides(BuildFlavourModule.provideMapViewDelegate());
  }

  // This class is initialized only when INSTANCE is first read, so the factory is not created
  // until create() is called.
  private static final class InstanceHolder {
    static final BuildFlavourModule_ProvideMapViewDelegateFactory INSTANCE = new BuildFlavourModule_ProvideMapViewDelegateFactory();
  }
}
