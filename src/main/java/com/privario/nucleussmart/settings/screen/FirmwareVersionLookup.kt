package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.FirmwareVersionVal
import io.reactivex.SingleSource

/**
 * Looks up the current firmware version of the [deviceType]
 *
 * @property locus [Locus] to connect to.
 * @property deviceType Device to connect to.
 *
 */
internal class FirmwareVersionLookup(
    private val locus: Locus,
    private val deviceType: DeviceType
) : (BaseSpapiService) -> SingleSource<out FirmwareVersionVal> {

    /**
     * Produces the firmware version of the chosen device at this locus as a single value.
     */
    override fun invoke(spapiService: BaseSpapiService): SingleSource<out FirmwareVersionVal> {
        val connector = spapiService.connectors[locus]
        // Only PrivarioDevice types are accepted. Any other DeviceType makes the cast throw.
        return when (deviceType as DeviceType.PrivarioDevice) {
            DeviceType.PrivarioDevice.SmartImplant -> connector.smartImplant.implantFirmwareVersion.read()
            // The first emitted version is taken. An empty stream ends in an error, not a value.
            DeviceType.PrivarioDevice.SoundProcessor -> connector.firmwareVersion.firstOrError()
        }
    }
}
