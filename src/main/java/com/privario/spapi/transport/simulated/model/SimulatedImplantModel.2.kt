/*
 * Builds a simulated implant value with defaults: a fresh random unique identifier, the given
 * model and locus, id checking enabled, a resistor id whose type is chosen from the digit count of
 * the id, 24 unflagged electrodes and a device number from createDeviceNumberVal, all wrapped in a
 * CombinedImplantVal.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.`val`.ElectrodeFlaggingState2StatusVal
import com.privario.spapi.`val`.ElectrodeFlaggingState2Val
import com.privario.spapi.`val`.ElectrodeFlaggingState2ValArray
import com.privario.spapi.`val`.ElectrodeNumberVal
import com.privario.spapi.`val`.ImplantIdCheckEnabledVal
import com.privario.spapi.`val`.ImplantModelVal
import com.privario.spapi.`val`.ImplantResistorId3IdVal
import com.privario.spapi.`val`.ImplantResistorId3TypeVal
import com.privario.spapi.`val`.ImplantResistorId3Val
import com.privario.spapi.`val`.ImplantUuidVal
import com.privario.spapi.`val`.ImplantVersion4ClazzVal
import com.privario.spapi.`val`.LocusVal
import com.privario.spapi.`val`.combined.CombinedImplantVal

import java.util.UUID

internal fun createImplantVal(
    id: Int = 123456,
    locus: LocusVal = LocusVal(LocusVal.Enum.LEFT),
    model: ImplantModelVal = ImplantModelVal.Enum.NUCLEUS_22_M.value()
): CombinedImplantVal {

    val implantVal = ImplantVersion4ClazzVal()

    // A new random UUID is drawn on every call, so two implants created with the same arguments
    // still differ in identity.
    implantVal.uniqueIdentifier = ImplantUuidVal(UUID.randomUUID())
    implantVal.model = model
    implantVal.locus = locus
    implantVal.idCheckEnabled = ImplantIdCheckEnabledVal.Enum.ENABLED.value()

    implantVal.resistorId = ImplantResistorId3Val().apply {
        // The resistor id type follows the number of digits in the id
        type = when (id.toString().length) {
            in 1..4 -> ImplantResistorId3TypeVal(ImplantResistorId3TypeVal.Enum.FOUR_DIGIT_ID)
            in 5..6 -> ImplantResistorId3TypeVal(ImplantResistorId3TypeVal.Enum.SIX_DIGIT_ID)
            // Digit count comes from toString, so 123456 gives 6 and SIX_DIGIT_ID, 42 gives
            // FOUR_DIGIT_ID, a negative id also counts its minus sign, and 12345678 falls to NO_ID
            // while its id is still stored.
            7 -> ImplantResistorId3TypeVal(ImplantResistorId3TypeVal.Enum.SEVEN_DIGIT_ID)
            else -> ImplantResistorId3TypeVal(ImplantResistorId3TypeVal.Enum.NO_ID)
        }
        this.id = ImplantResistorId3IdVal(id)
    }

    // Electrode numbers run 1 through 24 inclusive, each starting UNFLAGGED.
    implantVal.flaggingState = ElectrodeFlaggingState2ValArray(
        (1..24).map {
            ElectrodeFlaggingState2Val().apply {
                electrodeNumber = ElectrodeNumberVal(it)
                status = ElectrodeFlaggingState2StatusVal(ElectrodeFlaggingState2StatusVal.Enum.UNFLAGGED)
            }
        }
    )

    implantVal.deviceNumber = createDeviceNumberVal()

    return CombinedImplantVal(
        implantVal = implantVal
    )
}
