/*
 * Builds the Find My Processor component from three upstream components and constructs its objects
 * from what those expose. A caller sets all three on the Builder, and build checks them before
 * creating the implementation. The implementation keeps no cached objects. Each presenter, use
 * case, service or logger request builds a new graph. The graph's leaf values are fetched from the
 * upstream components at the moment of the request. The activity and the geolocation fragment
 * receive one field each through their members injectors.
 */
package com.privario.nucleussmart.features.findmyprocessor.presentation.di;

import com.privario.nucleussmart.core.di.NsaCoreComponent;
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorAnalyticsLogger;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.FindMyProcessorWarningsUseCase;
import com.privario.nucleussmart.features.findmyprocessor.domain.usecase.GetSoundProcessorProximityUseCase;
import com.privario.nucleussmart.features.findmyprocessor.presentation.screen.FindMyProcessor;
import com.privario.nucleussmart.features.findmyprocessor.presentation.screen.FindMyProcessorProximity;
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.activity.FindMyProcessorActivity;
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.activity.FindMyProcessorActivity_MembersInjector;
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation.GeolocationFragment;
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation.GeolocationFragment_MembersInjector;
import com.privario.nucleussmart.features.findmyprocessor.services.AndroidDeviceSensorService;
import com.privario.nucleussmart.features.findmyprocessor.services.analytics.DefaultFindMyProcessorAnalyticsLogger;
import com.privario.nucleussmart.features.findmyprocessor.services.soundprocessor.LocatableSoundProcessorService;
import com.privario.nucleussmart.shared.services.di.component.SharedServicesComponent;
import com.privario.sabretooth.di.SabretoothComponent;
import com.privario.sabretooth.di.ViewModelProviderFactoryModule;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerFindMyProcessorComponent {
  private DaggerFindMyProcessorComponent() {
  }

  // Returns a fresh Builder each call; builders are not shared.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private SabretoothComponent sabretoothComponent;

    private SharedServicesComponent sharedServicesComponent;

    private NsaCoreComponent nsaCoreComponent;

    private Builder() {
    }

    /**
     * Only rejects null; the module is not stored, so passing it has no effect on the built
     * component.
     */
    @Deprecated
    public Builder viewModelProviderFactoryModule(ViewModelProviderFactoryModule viewModelProviderFactoryModule) {
      Preconditions.checkNotNull(viewModelProviderFactoryModule);
      return this;
    }

    public Builder sabretoothComponent(SabretoothComponent sabretoothComponent) {
      this.sabretoothComponent = Preconditions.checkNotNull(sabretoothComponent);
      return this;
    }

    public Builder sharedServicesComponent(SharedServicesComponent sharedServicesComponent) {
      this.sharedServicesComponent = Preconditions.checkNotNull(sharedServicesComponent);
      return this;
    }

    public Builder nsaCoreComponent(NsaCoreComponent nsaCoreComponent) {
      this.nsaCoreComponent = Preconditions.checkNotNull(nsaCoreComponent);
      return this;
    }

    /**
     * Each upstream component must have been set; a missing one makes checkBuilderRequirement
     * throw IllegalStateException naming that class. The order of the setter calls does not
     * matter.
     */
    public FindMyProcessorComponent build() {
      Preconditions.checkBuilderRequirement(sabretoothComponent, SabretoothComponent.class);
      Preconditions.checkBuilderRequirement(sharedServicesComponent, SharedServicesComponent.class);
      Preconditions.checkBuilderRequirement(nsaCoreComponent, NsaCoreComponent.class);
      return new FindMyProcessorComponentImpl(sabretoothComponent, sharedServicesComponent, nsaCoreComponent);
    }
  }

  // Holds only the three upstream components; every other object is created on demand in the
  // factory methods below.
  private static final class FindMyProcessorComponentImpl implements FindMyProcessorComponent {
    private final NsaCoreComponent nsaCoreComponent;

    private final FindMyProcessorComponentImpl findMyProcessorComponentImpl = this;

    private final SharedServicesComponent sharedServicesComponent;

    private final SabretoothComponent sabretoothComponent;

    private FindMyProcessorComponentImpl(SabretoothComponent sabretoothComponent,
        SharedServicesComponent sharedServicesComponent, NsaCoreComponent nsaCoreComponent) {


      this.nsaCoreComponent = nsaCoreComponent;
      this.sharedServicesComponent = sharedServicesComponent;
      this.sabretoothComponent = sabretoothComponent;


    }

    /**
     * Builds a new use case on every call from a settings port, a hearing device port and a
     * Bluetooth connectivity port. Each is taken from the upstream components, and
     * checkNotNullFromComponent throws NullPointerException if a component returns null.
     */
    private FindMyProcessorWarningsUseCase findMyProcessorWarningsUseCase() {
      return new FindMyProcessorWarningsUseCase(Preconditions.checkNotNullFromComponent(nsaCoreComponent.provideFindMyProcessorSettingsPort()), Preconditions.checkNotNullFromComponent(sharedServicesComponent.providesHearingDevicePort()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideBluetoothConnectivityPort()));
    }

    private AndroidDeviceSensorService androidDeviceSensorService() {
      return new AndroidDeviceSensorService(Preconditions.checkNotNullFromComponent(sabretoothComponent.provideApplicationContext()));
    }

    /**
     * Each call also creates its own AndroidDeviceSensorService, so two services never share a
     * sensor service instance.
     */
    private LocatableSoundProcessorService locatableSoundProcessorService() {
      return new LocatableSoundProcessorService(Preconditions.checkNotNullFromComponent(sabretoothComponent.provideBasicSpapiConnector()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideFrameworkDependency()), androidDeviceSensorService());
    }

    /**
     * Chains three fresh objects per call: sensor service into sound processor service into this
     * use case.
     */
    private GetSoundProcessorProximityUseCase getSoundProcessorProximityUseCase() {
      return new GetSoundProcessorProximityUseCase(locatableSoundProcessorService());
    }

    private DefaultFindMyProcessorAnalyticsLogger defaultFindMyProcessorAnalyticsLogger() {
      return new DefaultFindMyProcessorAnalyticsLogger(Preconditions.checkNotNullFromComponent(sabretoothComponent.provideAnalyticsAdapter()), Preconditions.checkNotNullFromComponent(nsaCoreComponent.provideNucleusSmartCommonAnalyticsLogger()));
    }

    @Override
    public void inject(FindMyProcessorActivity instance) {
      injectFindMyProcessorActivity(instance);
    }

    @Override
    public void inject(GeolocationFragment geolocationFragment) {
      injectGeolocationFragment(geolocationFragment);
    }

    /**
     * Returns a new presenter each time; two calls give two presenters with separate use case
     * instances but the same objects the upstream components hand out.
     */
    @Override
    public FindMyProcessor.Presenter findMyProcessorPresenter(
        ) {
      return new FindMyProcessor.Presenter(findMyProcessorWarningsUseCase(), Preconditions.checkNotNullFromComponent(nsaCoreComponent.provideSettingsDao()), Preconditions.checkNotNullFromComponent(sabretoothComponent.provideDispatcherProvider()));
    }

    @Override
    public FindMyProcessorProximity.Presenter findMyProcessorProximityPresenter(
        ) {
      // The logger given here is a different instance from the one returned by
      // provideFindMyProcessorAnalyticsLogger, since each call to the logger factory constructs
      // anew.
      return new FindMyProcessorProximity.Presenter(getSoundProcessorProximityUseCase(), defaultFindMyProcessorAnalyticsLogger());
    }

    @Override
    public FindMyProcessorAnalyticsLogger provideFindMyProcessorAnalyticsLogger() {
      return defaultFindMyProcessorAnalyticsLogger();
    }

    /**
     * Sets the location services delegate on the activity; it must be called before the activity
     * reads that field.
     */
    private FindMyProcessorActivity injectFindMyProcessorActivity(
        FindMyProcessorActivity instance) {
      FindMyProcessorActivity_MembersInjector.injectLocationServicesConnectedDelegate(instance, Preconditions.checkNotNullFromComponent(sabretoothComponent.provideLocationServicesConnectedDelegate()));
      return instance;
    }

    /**
     * Sets the map view delegate from the Sabretooth component on the fragment and returns the
     * same fragment.
     */
    private GeolocationFragment injectGeolocationFragment(GeolocationFragment instance) {
      GeolocationFragment_MembersInjector.injectMapsDelegate(instance, Preconditions.checkNotNullFromComponent(sabretoothComponent.provideMapViewDelegate()));
      return instance;
    }
  }
}
