/*
 * Wraps a map value parsed in either a version 1 or version 2 layout, so callers can use one
 * object without knowing which layout it came from. The nested factory builds an instance holding
 * only one layout, and the version property is fixed at construction from which slot is filled.
 * The allowedAdjustments accessor sends reads and writes to whichever layout is present and
 * converts the adjustments between forms. toV1 and toV2 return the stored layout or build one in
 * the other layout, and versions 3 and 4 reuse the version 2 layout.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedClassFactory
import com.privario.spapi.CombinedClassPropertyDelegate
import com.privario.spapi.CombinedClassValue
import com.privario.spapi.combinedV1Bytes
import com.privario.spapi.combinedV2Bytes
import com.privario.spapi.skip
import com.privario.spapi.startsWith
import com.privario.spapi.`val`.BassVal
import com.privario.spapi.`val`.MapAllowedAdjustments1Val
import com.privario.spapi.`val`.MapAllowedAdjustments2Val
import com.privario.spapi.`val`.MapNumMaximaVal
import com.privario.spapi.`val`.MapUuidVal
import com.privario.spapi.`val`.MapVersion1ClazzVal
import com.privario.spapi.`val`.MapVersion2ClazzVal
import com.privario.spapi.`val`.MasterVolumeVal
import com.privario.spapi.`val`.PowerOptimisationConstantsVal
import com.privario.spapi.`val`.TrebleVal
import java.io.ByteArrayInputStream
import kotlin.io.readBytes

class CombinedMapVal(v1: MapVersion1ClazzVal? = null, v2: MapVersion2ClazzVal? = null):
    CombinedClassValue<MapVersion1ClazzVal, MapVersion2ClazzVal, MapVersion2ClazzVal, MapVersion2ClazzVal>(v1, v2, null, null) {
    companion object {
        /**
         * A new factory is created on each call, so no parsing state carries over between calls.
         */
        fun fromByteArray(inputStream: ByteArrayInputStream): CombinedMapVal {
            return CombinedMapFactory().fromByteArray(inputStream)
        }

        // Accepts data with a V1 or V2 combined prefix, or raw V1 data without a prefix
        fun ByteArrayInputStream.safeToMapAllowedInputs2Val(): MapAllowedAdjustments2Val? {
            // readBytes drains the stream, so the prefix checks and the unprefixed fallback all
            // work on this one array, and the stream is left at its end.
            val data = readBytes()
            return if (data.startsWith(combinedV1Bytes)) {
                val v1Val = MapAllowedAdjustments1Val.fromByteArray(data.skip(2))
                // A V1 parse that yields null makes the whole function return null instead of
                // throwing.
                v1Val?.toMapAllowedAdjustmentsV2()
            } else if (data.startsWith(combinedV2Bytes)) {
                MapAllowedAdjustments2Val.fromByteArray(data.skip(2))
            } else {
                // The original stream is already drained, so the whole array is wrapped in a fresh
                // stream and read as unprefixed V1 data.
                val v1Val = MapAllowedAdjustments1Val.fromByteArray(ByteArrayInputStream(data))
                v1Val?.toMapAllowedAdjustmentsV2()
            }
        }
    }
    /**
     * If both slots are filled, V1 wins. The constructor always passes null for the v3 and v4
     * slots, so only v2 decides version 2. CombinedMapVal() with no arguments throws here during
     * construction.
     */
    override val version: Int = if (v1Val != null) {
        1
    } else if (v2Val != null || v3Val != null || v4Val != null) {
        2
    } else {
        throw RuntimeException("Invalid combined value")
    }

    var uniqueIdentifier:MapUuidVal by CombinedClassPropertyDelegate()
    var comfortMasterVolume:MasterVolumeVal by CombinedClassPropertyDelegate()
    var bass:BassVal by CombinedClassPropertyDelegate()
    var treble:TrebleVal by CombinedClassPropertyDelegate()
    var powerOptimisation:PowerOptimisationConstantsVal by CombinedClassPropertyDelegate()
    var numMaxima:MapNumMaximaVal by CombinedClassPropertyDelegate()

    override fun toV1(): MapVersion1ClazzVal {
        // The stored V1 object itself is returned when present, so changes to it change this
        // instance. A converted copy is detached, and its flags become false when v2 has no
        // adjustments.
        return v1Val ?: MapVersion1ClazzVal().apply {
            uniqueIdentifier = v2Val?.uniqueIdentifier
            comfortMasterVolume = v2Val?.comfortMasterVolume
            bass = v2Val?.bass
            treble = v2Val?.treble
            // Starting from 0L means only the two carried-over flags can be set.
            allowedAdjustments = MapAllowedAdjustments1Val(0L).apply {
                isMasterVolume = v2Val?.allowedAdjustments?.isMasterVolume==true
                isBassTreble = v2Val?.allowedAdjustments?.isBassTreble==true
            }
            powerOptimisation = v2Val?.powerOptimisation
            numMaxima = v2Val?.numMaxima
        }
    }

    override fun toV2(): MapVersion2ClazzVal {
        return v2Val ?: MapVersion2ClazzVal().apply {
            uniqueIdentifier = v1Val?.uniqueIdentifier
            comfortMasterVolume = v1Val?.comfortMasterVolume
            bass = v1Val?.bass
            treble = v1Val?.treble
            allowedAdjustments = MapAllowedAdjustments2Val(0L).apply {
                isMasterVolume = v1Val?.allowedAdjustments?.isMasterVolume==true
                isBassTreble = v1Val?.allowedAdjustments?.isBassTreble==true
                // The MVBT-compatible bit is set if either flag is set. For example, master volume
                // true and bass/treble false gives true.
                setMvbtCompatibleMap(isMasterVolume || isBassTreble)
            }
            powerOptimisation = v1Val?.powerOptimisation
            numMaxima = v1Val?.numMaxima
        }
    }

    /**
     * V3 and V4 share the V2 layout, so they return the same result as toV2.
     */
    override fun toV3(): MapVersion2ClazzVal {
        return toV2()
    }

    override fun toV4(): MapVersion2ClazzVal {
        return toV2()
    }

    var allowedAdjustments: MapAllowedAdjustments2Val?
        get() {
            // V1 takes priority when it is present, and its null adjustments give null rather than
            // falling through to v2.
            v1Val?.let {
                return it.allowedAdjustments?.let { adjustments->
                    adjustments.toMapAllowedAdjustmentsV2()
                }
            }
            val v2 = v2Val ?: throw RuntimeException("Invalid combined value!")
            return v2.allowedAdjustments
        }
        set(value) {
            // Writes go only to V1 when it is present; the early return leaves v2 untouched, and a
            // null value clears the V1 adjustments.
            v1Val?.let {
                it.allowedAdjustments = value?.let { adjustments->
                    adjustments.toMapAllowedAdjustmentsV1()
                }
                return
            }
            val v2 = v2Val ?: throw RuntimeException("Invalid combined value!")
            v2.allowedAdjustments = value
        }

    class CombinedMapFactory: CombinedClassFactory<CombinedMapVal>() {
        /**
         * Each parser fills exactly one slot of the new instance.
         */
        override fun v1FromByteArray(inputStream: ByteArrayInputStream): CombinedMapVal {
            return CombinedMapVal(v1 = MapVersion1ClazzVal.fromByteArray(inputStream))
        }

        override fun v2FromByteArray(inputStream: ByteArrayInputStream): CombinedMapVal {
            return CombinedMapVal(v2 = MapVersion2ClazzVal.fromByteArray(inputStream))
        }

        /**
         * Version 3 data is parsed with the version 2 parser.
         */
        override fun v3FromByteArray(inputStream: ByteArrayInputStream): CombinedMapVal {
            return v2FromByteArray(inputStream)
        }

        /**
         * Version 4 data is parsed the same way as version 3.
         */
        override fun v4FromByteArray(inputStream: ByteArrayInputStream): CombinedMapVal {
            return v2FromByteArray(inputStream)
        }
    }
}
