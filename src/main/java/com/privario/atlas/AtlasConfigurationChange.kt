/*
 * Records a change of one configuration setting, tagged by Type, as untyped old and new values,
 * either general or tied to one device.
 */
package com.privario.atlas

import com.privario.atlas.model.DeviceNumber_1_0

sealed class AtlasConfigurationChange private constructor(val type: Type, val oldValue: Any?, val newValue: Any?) {

    enum class Type {
        URL,
        REQUIRED_SECURITY_MASK
    }

    class GeneralAtlasConfigurationChange(type: Type, oldValue: Any?, newValue: Any?) : AtlasConfigurationChange(type, oldValue, newValue)

    /**
     * Here newValue cannot be null.
     */
    class DeviceSpecificAtlasConfigurationChange(
        type: Type,
        val spSerialNumber: DeviceNumber_1_0,
        oldValue: Any?,
        newValue: Any
    ) : AtlasConfigurationChange(type, oldValue, newValue)
}
