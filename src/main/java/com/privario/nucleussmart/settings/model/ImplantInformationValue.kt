/*
 * Models what is known about the implant: a fixed CI24RE case, two cases with no usable data, a
 * case holding only a model enum, and a smart-implant case that also holds a serial and a
 * formatted firmware version. The derived properties map each case to a type, a model description
 * and a support flag through exhaustive when expressions, so adding a case forces all three to be
 * updated.
 */
package com.privario.nucleussmart.settings.model

import com.privario.nucleussmart.core.util.toFormattedString
import com.privario.sabretooth.model.BaseImplantModel
import com.privario.spapi.`val`.ImplantModelVal

sealed class ImplantInformationValue {
    object CI24REImplant : ImplantInformationValue()
    object UnconfirmedImplant : ImplantInformationValue()
    object InvalidImplant : ImplantInformationValue()
    data class FromModelImplant  (
        val model: ImplantModelVal.Enum
    ) : ImplantInformationValue()
    data class SmartImplant(
        val model: ImplantModelVal.Enum,
        val serial: String,
        val firmwareVersion: String
    ) : ImplantInformationValue()

    val type: ImplantType?
        get() = when (this) {
            is CI24REImplant -> ImplantType.CI24RE_SERIES_IMPLANT
            is FromModelImplant -> ImplantType.valueOf(model)
            is SmartImplant -> ImplantType.valueOf(model)
            /**
             * Both no-data cases yield null, so callers must handle a missing type.
             */
            InvalidImplant, UnconfirmedImplant -> null
        }

    val modelDescription: String?
        get() = when (this) {
            is CI24REImplant -> "CI24RE"
            is FromModelImplant -> model.description
            is SmartImplant -> model.description
            InvalidImplant, UnconfirmedImplant -> null
        }

    val isSupported: Boolean
        get() = when (this) {
            is CI24REImplant -> true
            is FromModelImplant -> model != ImplantModelVal.Enum.UNSUPPORTED_VALUE
            is SmartImplant -> model != ImplantModelVal.Enum.UNSUPPORTED_VALUE
            InvalidImplant, UnconfirmedImplant -> false
        }

    companion object {
        fun createSmartImplant(
            implant: BaseImplantModel.SmartImplant
        ): ImplantInformationValue {
            // Only the second component of the firmware pair is formatted; the first is discarded.
            val (_, firmware) = implant.firmware
            val firmwareVersionVal = firmware.toFormattedString()
            return SmartImplant(implant.model, implant.serialNumber, firmwareVersionVal)
        }
    }
}
