/*
 * Closed set of device kinds; each data object prints as its bare name.
 */
package com.privario.nucleussmart.device.abstraction.model

public sealed class DeviceType {
    public data object HearingAid: DeviceType()

    public data object SoundProcessor: DeviceType()

    public data object SmartImplant: DeviceType()
}
