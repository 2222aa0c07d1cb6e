package com.privario.nucleussmart.settings.screen

/**
 * The nested sealed level lets one when branch match both Privario devices.
 */
sealed class DeviceType {
    sealed class PrivarioDevice : DeviceType() {
        object SmartImplant : PrivarioDevice()
        object SoundProcessor : PrivarioDevice()
    }
    object HearingAid : DeviceType()
}
