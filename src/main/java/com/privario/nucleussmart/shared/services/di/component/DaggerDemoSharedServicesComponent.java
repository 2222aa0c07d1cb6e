/*
 * Builds the demo variant of the shared services component from two parent components,
 * NsaCoreComponent and SabretoothComponent. Callers obtain a Builder, set both parents, then call
 * build, which returns an implementation holding the two parents. Each port method assembles a
 * fresh adapter from parent provision methods. The exception is the logged-in user port, which is
 * a DemoLoggedInUserAdapter built with no dependencies.
 */
package com.privario.nucleussmart.shared.services.di.component;

import com.privario.nucleussmart.core.di.NsaCoreComponent;
import com.privario.nucleussmart.shared.domain.featureavailability.ports.BuildConfigurationPort;
import com.privario.nucleussmart.shared.domain.featureavailability.ports.LoggedInUserPort;
import com.privario.nucleussmart.shared.domain.hearingdevices.ports.HearingDevicePort;
import com.privario.nucleussmart.shared.services.featureavailability.BuildConfigurationAdapter;
import com.privario.nucleussmart.shared.services.hearingdevice.HearingDeviceAdapter;
import com.privario.nucleussmart.shared.services.user.DemoLoggedInUserAdapter;
import com.privario.sabretooth.di.SabretoothComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
public final class DaggerDemoSharedServicesComponent {
  private DaggerDemoSharedServicesComponent() {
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
      // Null is rejected here with a NullPointerException. Calling the setter again replaces the
      // stored parent.
      this.nsaCoreComponent = Preconditions.checkNotNull(nsaCoreComponent);
      return this;
    }

    public Builder sabretoothComponent(SabretoothComponent sabretoothComponent) {
      this.sabretoothComponent = Preconditions.checkNotNull(sabretoothComponent);
      return this;
    }

    public DemoSharedServicesComponent build() {
      // Both parents must be set before build. A missing one makes checkBuilderRequirement throw
      // an IllegalStateException naming the class, so no half-wired component is returned.
      Preconditions.checkBuilderRequirement(nsaCoreComponent, NsaCoreComponent.class);
      Preconditions.checkBuilderRequirement(sabretoothComponent, SabretoothComponent.class);
      return new DemoSharedServicesComponentImpl(nsaCoreComponent, sabretoothComponent);
    }
  }

  private static final class DemoSharedServicesComponentImpl implements DemoSharedServicesComponent {
    private final SabretoothComponent sabretoothComponent;

    private final NsaCoreComponent nsaCoreComponent;

    private final DemoSharedServicesComponentImpl demoSharedServicesComponentImpl = this;

    private DemoSharedServicesComponentImpl(NsaCoreComponent nsaCoreComponentParam,
        SabretoothComponent sabretoothComponentParam) {

      this.nsaCoreComponent = nsaCoreComponentParam;
      this.sabretoothComponent = sabretoothComponentParam;


    }

    @Override
    public HearingDevicePort providesHearingDevicePort() {
      return hearingDeviceAdapter();
    }

    private HearingDeviceAdapter hearingDeviceAdapter() {
      // Takes the DAO cleaner and the analytics logger from NsaCoreComponent and the other five
      // collaborators from SabretoothComponent. Arguments are fetched left to right, and a null
      // from any provision method throws a NullPointerException before the adapter is constructed.
      // Nothing is cached, so every call builds a new adapter.
      return new HearingDeviceAdapter(Preconditions.checkNotNullFromComponent(nsaCoreComponent.provideDaoCleaner()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideBasicSpapiConnector()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideDispatcherProvider()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideSpapiConnectorHelper()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideOsSettingsStateObservable()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideSpapiManager()), Preconditions.checkNotNullFromComponent(nsaCoreComponent.provideNucleusSmartCommonAnalyticsLogger()));
    }

    @Override
    public LoggedInUserPort providesLoggedInUserPort() {
      // Unlike the real component, this user port draws on neither parent component, and a new
      // adapter is returned on each call.
      return new DemoLoggedInUserAdapter();
    }

    @Override
    public BuildConfigurationPort providesBuildConfigurationPort() {
      return buildConfigurationAdapter();
    }

    private BuildConfigurationAdapter buildConfigurationAdapter() {
      // Reads the application configuration from SabretoothComponent and throws a
      // NullPointerException if that provision returns null.
      return new BuildConfigurationAdapter(Preconditions.checkNotNullFromComponent(sabretoothComponent.provideApplicationConfiguration()));
    }
  }
}
