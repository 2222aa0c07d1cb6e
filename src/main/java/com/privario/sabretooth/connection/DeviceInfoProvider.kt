package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.CoreFirmwareBuildVal
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.FirmwareVersionVal
import io.reactivex.subjects.BehaviorSubject

/**
 * A set of shared connection properties that are commonly provided by the connected device.
 */
interface DeviceInfoProvider {

    /** Observable device configuration. */
    val deviceConfiguration: BehaviorSubject<DeviceConfigurationContainer>

    /** Observable device number. */
    val deviceNumber: BehaviorSubject<DeviceNumberVal>

    /** Observable firmware build. */
    val firmwareBuild: BehaviorSubject<CoreFirmwareBuildVal>

    /** Observable firmware version. */
    val firmwareVersion: BehaviorSubject<FirmwareVersionVal>

    /** The device's [Locus]. */
    val locus: Locus
}
