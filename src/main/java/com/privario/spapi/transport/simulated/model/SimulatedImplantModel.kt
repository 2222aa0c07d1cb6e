package com.privario.spapi.transport.simulated.model

import com.privario.spapi.`val`.ImplantUuidVal
import com.privario.spapi.`val`.ImplantUuidValArray
import com.privario.spapi.`val`.LocusVal
import com.privario.spapi.`val`.StatusImplantImplantIdCheckVal
import com.privario.spapi.`val`.StatusImplantImplantTypeCheckVal
import com.privario.spapi.`val`.StatusImplantVal
import com.privario.spapi.`val`.combined.CombinedImplantVal

import java.io.ByteArrayInputStream

class SimulatedImplantModel(spapiCore: SimulatedSpapiCore, val locus: LocusVal = LocusVal(LocusVal.Enum.LEFT)) : BaseSimulatedModel(spapiCore) {

    /**
     * The setter keeps implantsByUuid holding exactly one entry, the current implant, so replacing
     * it drops the old UUID.
     */
    var implant = createImplantVal()
        set(value) {
            field = value
            implantsByUuid.clear()
            implantsByUuid.put(value.uniqueIdentifier, value)
        }

    /**
     * Both checks are fixed at PASSED. Nothing here changes them.
     */
    val implantStatus = StatusImplantVal().apply {
        implantIdCheck = StatusImplantImplantIdCheckVal(StatusImplantImplantIdCheckVal.Enum.PASSED)
        implantTypeCheck = StatusImplantImplantTypeCheckVal(StatusImplantImplantTypeCheckVal.Enum.PASSED)
    }

    /**
     * Seeded by hand because a property initializer does not run the setter. It must stay declared
     * after implant, which it reads.
     */
    private val implantsByUuid = mutableMapOf<ImplantUuidVal, CombinedImplantVal>(
            implant.uniqueIdentifier to implant
    )

    override fun findAttributeRead(spapiId: Int): (() -> Any)? {
        return when (spapiId) {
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
            // There are four list and fetch pairs. Each list returns the same key set, and each
            // fetch differs only in the integer passed to fetchAsByteArray: 52233 uses 1, 52259
            // uses 2, 52261 uses 3 and 52265 uses 4.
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
