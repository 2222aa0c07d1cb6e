/*
 * Supplies a CdsBackupDataAccess to the Dagger graph by taking a Cds from the held provider and
 * passing it to CdsModule.provideCdsBackupDataAccess. The instance path through get() and the
 * static provide method end in that same call, so both apply the same null check.
 */
package com.privario.cds.di;

import com.privario.cds.Cds;
import com.privario.cds.backup.CdsBackupDataAccess;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CdsModule_ProvideCdsBackupDataAccessFactory implements Factory<CdsBackupDataAccess> {
  private final Provider<Cds> cdsProvider;

  public CdsModule_ProvideCdsBackupDataAccessFactory(Provider<Cds> cdsProvider) {
    this.cdsProvider = cdsProvider;
  }

  @Override
  public CdsBackupDataAccess get() {
    // Cds is resolved again on every call, because this factory keeps no result; any reuse of one
    // instance comes from the provider.
    return provideCdsBackupDataAccess(cdsProvider.get());
  }

  public static CdsModule_ProvideCdsBackupDataAccessFactory create(Provider<Cds> cdsProvider) {
    return new CdsModule_ProvideCdsBackupDataAccessFactory(cdsProvider);
  }

  public static CdsBackupDataAccess provideCdsBackupDataAccess(Cds cds) {
    return Preconditions.checkNotNullFromProvides(CdsModule.provideCdsBackupDataAccess(cds));
  }
}
