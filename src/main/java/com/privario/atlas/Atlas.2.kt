package com.privario.atlas

import com.privario.atlas.model.DeviceNumber_1_0
import io.reactivex.Observable

/**
 * Keeps only the changes relating to the given [DeviceNumber_1_0].
 */
fun Observable<AtlasConfigurationChange>.forDevice(spSerialNumber: DeviceNumber_1_0): Observable<AtlasConfigurationChange> {
    // General changes never pass; device changes pass only with an equal serial number.
    return filter {
        it is AtlasConfigurationChange.DeviceSpecificAtlasConfigurationChange && it.spSerialNumber == spSerialNumber
    }
}
