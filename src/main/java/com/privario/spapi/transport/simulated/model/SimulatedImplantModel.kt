/*
 * Simulates one implant and serves it through attribute reads and lookup operations. The current
 * implant is kept both in the implant property and in implantsByUuid. The property's setter
 * rebuilds the map, so the list and fetch operations see exactly one implant, the latest one
 * assigned. The helper createImplantVal builds the default implant as a CombinedImplantVal that
 * carries only a version-4 record, with a fresh random UUID, 24 unflagged electrodes and a
 * resistor id whose type follows the id's digit count.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.`val`.ImplantUuidVal
import com.privario.spapi.`val`.ImplantUuidValArray
import com.privario.spapi.`val`.LocusVal
import com.privario.spapi.`val`.StatusImplantImplantIdCheckVal
import com.privario.spapi.`val`.StatusImplantImplantTypeCheckVal
import com.privario.spapi.`val`.StatusImplantVal
import com.privario.spapi.`val`.combined.CombinedImplantVal
import java.io.ByteArrayInputStream
import com.privario.spapi.`val`.ElectrodeFlaggingState2StatusVal
import com.privario.spapi.`val`.ElectrodeFlaggingState2Val
import com.privario.spapi.`val`.ElectrodeFlaggingState2ValArray
import com.privario.spapi.`val`.ElectrodeNumberVal
import com.privario.spapi.`val`.ImplantIdCheckEnabledVal
import com.privario.spapi.`val`.ImplantModelVal
import com.privario.spapi.`val`.ImplantResistorId3IdVal
import com.privario.spapi.`val`.ImplantResistorId3TypeVal
import com.privario.spapi.`val`.ImplantResistorId3Val
import com.privario.spapi.`val`.ImplantVersion4ClazzVal
import java.util.UUID

class SimulatedImplantModel(spapiCore: SimulatedSpapiCore, val locus: LocusVal = LocusVal(LocusVal.Enum.LEFT)) : BaseSimulatedModel(spapiCore) {

    /**
     * The initializer does not run the setter. implantsByUuid, declared further down, is seeded on
     * its own, and the setter must not run before that map exists. The setter's !! throws if the
     * new value has no uniqueIdentifier.
     */
    var implant = createImplantVal(locus = locus)
        set(value) {
            field = value
            implantsByUuid.clear()
            implantsByUuid.put(value.uniqueIdentifier!!, value)
        }

    val implantStatus = StatusImplantVal().apply {
        implantIdCheck = StatusImplantImplantIdCheckVal(StatusImplantImplantIdCheckVal.Enum.PASSED)
        implantTypeCheck = StatusImplantImplantTypeCheckVal(StatusImplantImplantTypeCheckVal.Enum.PASSED)
    }

    private val implantsByUuid = mutableMapOf<ImplantUuidVal, CombinedImplantVal>(
            implant.uniqueIdentifier!! to implant
    )

    override fun findAttributeRead(spapiId: Int): (() -> Any)? {
        return when (spapiId) {
            // Returns the constructor locus. This value stays the same even if implant is later
            // replaced with one of a different locus.
            36893 -> {
                {
                    locus
                }
            }

            47121 -> {
                {
                    implantStatus
                }
            }

            else -> {
                super.findAttributeRead(spapiId)
            }
        }
    }

    override fun findOperation(spapiId: Int): ((ByteArrayInputStream) -> ByteArray)? {
        return when (spapiId) {
            // The four list operations (52258, 52260, 52264, 52232) return the same UUID list.
            // Their fetch partners differ only in the integer given to fetchAsByteArray: 2, 3, 4
            // and 1.
            52258 -> {
                {
                    ImplantUuidValArray(implantsByUuid.keys.toList()).asByteArray()
                }
            }

            52259 -> {
                {
                    implantsByUuid.fetchAsByteArray(2, ImplantUuidVal.fromByteArray(it))
                }
            }

            52260 -> {
                {
                    ImplantUuidValArray(implantsByUuid.keys.toList()).asByteArray()
                }
            }

            52261 -> {
                {
                    implantsByUuid.fetchAsByteArray(3, ImplantUuidVal.fromByteArray(it))
                }
            }

            52264 -> {
                {
                    ImplantUuidValArray(implantsByUuid.keys.toList()).asByteArray()
                }
            }

            52265 -> {
                {
                    implantsByUuid.fetchAsByteArray(4, ImplantUuidVal.fromByteArray(it))
                }
            }

            52232 -> {
                {
                    ImplantUuidValArray(implantsByUuid.keys.toList()).asByteArray()
                }
            }

            52233 -> {
                {
                    implantsByUuid.fetchAsByteArray(1, ImplantUuidVal.fromByteArray(it))
                }
            }

            else -> {
                super.findOperation(spapiId)
            }
        }
    }
}

internal fun createImplantVal(
    id: Int = 123456,
    locus: LocusVal = LocusVal(LocusVal.Enum.LEFT),
    model: ImplantModelVal = ImplantModelVal.Enum.NUCLEUS_22_M.value()
): CombinedImplantVal {

    val implantVal = ImplantVersion4ClazzVal()

    // Random on every call, so two implants created with the same arguments still get different
    // map keys.
    implantVal.uniqueIdentifier = ImplantUuidVal(UUID.randomUUID())
    implantVal.model = model
    implantVal.locus = locus
    implantVal.idCheckEnabled = ImplantIdCheckEnabledVal.Enum.ENABLED.value()

    // Example: the default id 123456 has six characters and gets SIX_DIGIT_ID. The id 12345678 has
    // eight characters and gets NO_ID, though the id is still stored. A negative id counts its
    // minus sign, so -123 is treated as four digits.
    implantVal.resistorId = ImplantResistorId3Val().apply {
        // The resistor id type follows the number of digits in the id
        type = when (id.toString().length) {
            in 1..4 -> ImplantResistorId3TypeVal(ImplantResistorId3TypeVal.Enum.FOUR_DIGIT_ID)
            in 5..6 -> ImplantResistorId3TypeVal(ImplantResistorId3TypeVal.Enum.SIX_DIGIT_ID)
            7 -> ImplantResistorId3TypeVal(ImplantResistorId3TypeVal.Enum.SEVEN_DIGIT_ID)
            else -> ImplantResistorId3TypeVal(ImplantResistorId3TypeVal.Enum.NO_ID)
        }
        this.id = ImplantResistorId3IdVal(id.toLong())
    }

    // One entry for each electrode number from 1 through 24, each one starting UNFLAGGED.
    implantVal.flaggingState = ElectrodeFlaggingState2ValArray(
        (1..24).map {
            ElectrodeFlaggingState2Val().apply {
                electrodeNumber = ElectrodeNumberVal(it.toLong())
                status = ElectrodeFlaggingState2StatusVal(ElectrodeFlaggingState2StatusVal.Enum.UNFLAGGED)
            }
        }
    )

    implantVal.deviceNumber = createDeviceNumberVal()

    return CombinedImplantVal(
        v4 = implantVal
    )
}
