/*
 * Describes what is known about an implant as a closed set of five cases, so a `when` over it must
 * handle each one.
 */
package com.privario.sabretooth.model

import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.spapi.`val`.ImplantModelVal
import com.privario.spapi.`val`.SmartImplantImplantFirmwareBuild2Val

sealed class BaseImplantModel {

    object UnconfirmedImplant : BaseImplantModel()

    object UnknownImplant : BaseImplantModel()

    object GenericResistorIdImplant : BaseImplantModel()

    data class ResistorIdImplant(val model: ImplantModelVal.Enum) : BaseImplantModel()

    /**
     * This is the only case with a serial number, and its firmware pairs the build value with the
     * version value.
     */
    data class SmartImplant(
        val model: ImplantModelVal.Enum,
        val serialNumber: String,
        val firmware: Pair<SmartImplantImplantFirmwareBuild2Val, FirmwareVersionVal>
    ) : BaseImplantModel()
}
