/*
 * Does the same work as BatteryTypeAndAvailabilityAction. Each run reads the connector's current
 * state and sends the view its battery type, then its availability flags, each for the connector's
 * locus.
 */
package com.privario.nucleussmart.controls.screen.status

import com.privario.nucleussmart.controls.model.toDeviceFormFactor
import com.privario.nucleussmart.device.abstraction.spapi.model.ProcessorCapabilities
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.spapi.`val`.SmartImplantImplantBatteryStateVal
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * Only the connector's current values are sent; nothing is kept between runs.
 */
class BatteryTypeAndAvailabilityViewAction<V: DetailedProcessorStatus.View>(
        private val connector: SpapiConnector,
        private val presenter: DetailedProcessorStatus.Presenter,
        private val capabilities: ProcessorCapabilities
) : MvpBasePresenter.ViewAction<V> {
  override fun run(view: V) {
    // Any value other than IMPLANT_BATTERY_CONNECTED, null included, is treated as not connected.
    val implantBatteryConnected = (connector.implantBatteryConnectionState.value ==
        SmartImplantImplantBatteryStateVal.Enum.IMPLANT_BATTERY_CONNECTED)
    // The view receives null when the model or its form factor is missing.
    view.setBatteryType(connector.processorModel?.formFactor?.toDeviceFormFactor(),
        implantBatteryConnected,
        connector.locus)

    // Each capability check runs inside with(presenter), so it resolves in the presenter's scope.
    // The smart implant flag also needs the connected state, so a capable processor with a
    // disconnected implant battery reports it unavailable.
    view.updateAvailabilityStates(DetailedProcessorStatus.AvailabilityStates(isBatteryAvailable =
    with(presenter) { capabilities.isBatteryAvailable() },
        isSmartImplantBatteryAvailable = with(presenter) { capabilities.isSmartImplantBatteryAvailable() } && implantBatteryConnected,
        isAudioLevelAvailable = with(presenter) { capabilities.isAudioLevelAvailable() }),
        connector.locus)
  }
}
