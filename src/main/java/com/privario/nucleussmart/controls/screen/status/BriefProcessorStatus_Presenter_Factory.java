/*
 * Supplies BriefProcessorStatus.Presenter objects to the Dagger graph by resolving a service
 * connector, an HaManager and a BriefBatteryStatusReader from their providers and passing them to
 * the presenter's constructor. The providers are captured once when the factory is built. Each
 * get() then resolves all three again and constructs a new presenter, so this factory caches no
 * presenter itself.
 */
package com.privario.nucleussmart.controls.screen.status;

import com.privario.lego.haapi.HaManager;
import com.privario.nucleussmart.controls.model.BriefBatteryStatusReader;
import com.privario.sabretooth.connection.BaseSpapiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BriefProcessorStatus_Presenter_Factory implements Factory<BriefProcessorStatus.Presenter> {
  // Providers are stored instead of values so that resolution waits until get(). Whether a
  // provider hands back a shared or a fresh object depends on its own binding, not on this
  // factory.
  private final Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider;

  private final Provider<HaManager> haManagerProvider;

  private final Provider<BriefBatteryStatusReader> briefBatteryStatusReaderProvider;

  public BriefProcessorStatus_Presenter_Factory(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<HaManager> haManagerProvider,
      Provider<BriefBatteryStatusReader> briefBatteryStatusReaderProvider) {
    this.serviceConnectorProvider = serviceConnectorProvider;
    this.haManagerProvider = haManagerProvider;
    this.briefBatteryStatusReaderProvider = briefBatteryStatusReaderProvider;
  }

  @Override
  public BriefProcessorStatus.Presenter get() {
    // Java evaluates arguments left to right, so the connector is resolved first, then the
    // HaManager, then the battery reader. If any provider throws, no presenter is built.
    return newInstance(serviceConnectorProvider.get(), haManagerProvider.get(), briefBatteryStatusReaderProvider.get());
  }

  public static BriefProcessorStatus_Presenter_Factory create(
      Provider<BaseSpapiService.Connector<BaseSpapiService>> serviceConnectorProvider,
      Provider<HaManager> haManagerProvider,
      Provider<BriefBatteryStatusReader> briefBatteryStatusReaderProvider) {
    // Each call allocates a separate factory around the given providers. Nothing is resolved until
    // get() is called.
    return new BriefProcessorStatus_Presenter_Factory(serviceConnectorProvider, haManagerProvider, briefBatteryStatusReaderProvider);
  }

  // Builds a presenter directly from values that are already resolved, with no providers involved.
  // get() delegates here, so both paths construct the presenter the same way.
  public static BriefProcessorStatus.Presenter newInstance(BaseSpapiService.Connector<BaseSpapiService> serviceConnector,
      HaManager haManager, BriefBatteryStatusReader briefBatteryStatusReader) {
    return new BriefProcessorStatus.Presenter(serviceConnector, haManager, briefBatteryStatusReader);
  }
}
