/*
 * Builds the production variant of the shared services component from NsaCoreComponent and
 * SabretoothComponent parents. The Builder must receive both parents before build, which returns
 * an implementation that keeps them. That implementation answers each port request by constructing
 * a new adapter from parent provision methods. Here the logged-in user port is backed by the
 * person manager from SabretoothComponent, whereas the demo component uses a dependency-free
 * adapter.
 */
package com.privario.nucleussmart.shared.services.di.component;

import com.privario.nucleussmart.core.di.NsaCoreComponent;
import com.privario.nucleussmart.shared.domain.featureavailability.ports.BuildConfigurationPort;
import com.privario.nucleussmart.shared.domain.featureavailability.ports.LoggedInUserPort;
import com.privario.nucleussmart.shared.domain.hearingdevices.ports.HearingDevicePort;
import com.privario.nucleussmart.shared.services.featureavailability.BuildConfigurationAdapter;
import com.privario.nucleussmart.shared.services.hearingdevice.HearingDeviceAdapter;
import com.privario.nucleussmart.shared.services.user.LoggedInUserAdapter;
import com.privario.sabretooth.di.SabretoothComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DaggerRealSharedServicesComponent {
  private DaggerRealSharedServicesComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private NsaCoreComponent nsaCoreComponent;

    private SabretoothComponent sabretoothComponent;

    private Builder() {
    }

    public Builder nsaCoreComponent(NsaCoreComponent nsaCoreComponent) {
      // A null argument throws a NullPointerException immediately, and a second call overwrites
      // the earlier parent.
      this.nsaCoreComponent = Preconditions.checkNotNull(nsaCoreComponent);
      return this;
    }

    public Builder sabretoothComponent(SabretoothComponent sabretoothComponent) {
      this.sabretoothComponent = Preconditions.checkNotNull(sabretoothComponent);
      return this;
    }

    public RealSharedServicesComponent build() {
      // Throws an IllegalStateException if either parent was never set. The checks run in the
      // order NsaCoreComponent then SabretoothComponent, so the first missing parent is the one
      // reported.
      Preconditions.checkBuilderRequirement(nsaCoreComponent, NsaCoreComponent.class);
      Preconditions.checkBuilderRequirement(sabretoothComponent, SabretoothComponent.class);
      // Each build call creates a separate component instance, though instances built from the
      // same Builder share the same parent objects.
      return new RealSharedServicesComponentImpl(nsaCoreComponent, sabretoothComponent);
    }
  }

  private static final class RealSharedServicesComponentImpl implements RealSharedServicesComponent {
    private final SabretoothComponent sabretoothComponent;

    private final NsaCoreComponent nsaCoreComponent;

    private final RealSharedServicesComponentImpl realSharedServicesComponentImpl = this;

    private RealSharedServicesComponentImpl(NsaCoreComponent nsaCoreComponentParam,
        SabretoothComponent sabretoothComponentParam) {

      this.nsaCoreComponent = nsaCoreComponentParam;
      this.sabretoothComponent = sabretoothComponentParam;


    }

    @Override
    public HearingDevicePort providesHearingDevicePort() {
      return hearingDeviceAdapter();
    }

    @Override
    public LoggedInUserPort providesLoggedInUserPort() {
      return loggedInUserAdapter();
    }

    @Override
    public BuildConfigurationPort providesBuildConfigurationPort() {
      return buildConfigurationAdapter();
    }

    private HearingDeviceAdapter hearingDeviceAdapter() {
      // Wired the same way as the demo component's hearing device adapter. Two collaborators come
      // from NsaCoreComponent and five from SabretoothComponent, each null-checked in argument
      // order before construction.
      return new HearingDeviceAdapter(Preconditions.checkNotNullFromComponent(nsaCoreComponent.provideDaoCleaner()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideBasicSpapiConnector()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideDispatcherProvider()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideSpapiConnectorHelper()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideOsSettingsStateObservable()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideSpapiManager()), Preconditions.checkNotNullFromComponent(nsaCoreComponent.provideNucleusSmartCommonAnalyticsLogger()));
    }

    private LoggedInUserAdapter loggedInUserAdapter() {
      // Fetches the person manager from SabretoothComponent on every call and throws a
      // NullPointerException if it is null. The adapter is not reused between calls.
      return new LoggedInUserAdapter(Preconditions.checkNotNullFromComponent(sabretoothComponent.providePersonManager()));
    }

    private BuildConfigurationAdapter buildConfigurationAdapter() {
      return new BuildConfigurationAdapter(Preconditions.checkNotNullFromComponent(sabretoothComponent.provideApplicationConfiguration()));
    }
  }
}
