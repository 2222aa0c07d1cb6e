/*
 * Wires the diagnostics feature's two ports, CollectDiagnosticsPort and FileUploader, from
 * dependencies exposed by two parent components. Callers get a Builder, give it both the
 * SabretoothComponent and the NsaCoreComponent, then call build(). The private implementation
 * keeps those two references and pulls every collaborator from them on demand. Nothing is scoped
 * or cached, so each port request constructs a fresh service object and queries the parent
 * components again.
 */
package com.privario.nucleussmart.features.diagnostics.services.di;

import com.privario.nucleussmart.core.di.NsaCoreComponent;
import com.privario.nucleussmart.features.diagnostics.domain.ports.CollectDiagnosticsPort;
import com.privario.nucleussmart.features.diagnostics.services.AmazonSupportBucketFileUploader;
import com.privario.nucleussmart.features.diagnostics.services.CollectDiagnosticsService;
import com.privario.nucleussmart.shared.domain.file.FileUploader;
import com.privario.sabretooth.di.SabretoothComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DaggerDiagnosticsServicesComponent {
  private DaggerDiagnosticsServicesComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private NsaCoreComponent nsaCoreComponent;

    private SabretoothComponent sabretoothComponent;

    private Builder() {
    }

    public DiagnosticsServicesComponent build() {
      // build() rejects a parent that was never set with IllegalStateException. The sabretooth
      // check runs first, so when both are missing that is the one reported.
      Preconditions.checkBuilderRequirement(sabretoothComponent, SabretoothComponent.class);
      Preconditions.checkBuilderRequirement(nsaCoreComponent, NsaCoreComponent.class);
      return new DiagnosticsServicesComponentImpl(sabretoothComponent, nsaCoreComponent);
    }

    public Builder nsaCoreComponent(NsaCoreComponent nsaCoreComponent) {
      // Null is refused here, at set time, rather than later in build(). Calling a setter twice
      // simply keeps the last value.
      this.nsaCoreComponent = Preconditions.checkNotNull(nsaCoreComponent);
      return this;
    }

    public Builder sabretoothComponent(SabretoothComponent sabretoothComponent) {
      this.sabretoothComponent = Preconditions.checkNotNull(sabretoothComponent);
      return this;
    }
  }

  private static final class DiagnosticsServicesComponentImpl implements DiagnosticsServicesComponent {
    private final SabretoothComponent sabretoothComponent;

    private final NsaCoreComponent nsaCoreComponent;

    private final DiagnosticsServicesComponentImpl diagnosticsServicesComponentImpl = this;

    private DiagnosticsServicesComponentImpl(SabretoothComponent sabretoothComponentParam,
        NsaCoreComponent nsaCoreComponentParam) {
      this.sabretoothComponent = sabretoothComponentParam;
      this.nsaCoreComponent = nsaCoreComponentParam;
    }

    private AmazonSupportBucketFileUploader amazonSupportBucketFileUploader() {
      // Both arguments come from SabretoothComponent. checkNotNullFromComponent turns a null
      // returned by a parent provision method into an immediate NullPointerException instead of
      // passing null into the uploader.
      return new AmazonSupportBucketFileUploader(Preconditions.checkNotNullFromComponent(sabretoothComponent.provideApplicationContext()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideApplicationConfiguration()));
    }

    private CollectDiagnosticsService collectDiagnosticsService() {
      // Sixteen arguments in constructor order. Twelve come from SabretoothComponent; the
      // permissions state manager, provideCds, the settings DAO and the Atlas account DAO come
      // from NsaCoreComponent. Any change to the CollectDiagnosticsService constructor must be
      // mirrored in this argument order.
      return new CollectDiagnosticsService(Preconditions.checkNotNullFromComponent(sabretoothComponent.provideFilesystemAccessDelegate()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideAnalyticsDistinctIdProvider()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideApplicationConfiguration()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideCompatBluetoothManager()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideDispatcherProvider()), Preconditions.checkNotNullFromComponent(nsaCoreComponent.providePermissionsStateManager()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideBasicSpapiConnector()), Preconditions.checkNotNullFromComponent(nsaCoreComponent.provideCds()), Preconditions.checkNotNullFromComponent(nsaCoreComponent.provideSettingsDao()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideHearingAidManager()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideAtlas()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideAtlasDao()), Preconditions.checkNotNullFromComponent(nsaCoreComponent.provideAtlasAccountDao()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideLogFileProvider()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideGnLogFileProvider()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideStorageUseInformationProvider()));
    }

    @Override
    public CollectDiagnosticsPort providesCollectDiagnosticsPort() {
      // Builds a new CollectDiagnosticsService on every call, so callers that need one shared
      // instance must keep the result.
      return collectDiagnosticsService();
    }

    @Override
    public FileUploader providesFileUploader() {
      // Likewise builds a new uploader for each request.
      return amazonSupportBucketFileUploader();
    }
  }
}
