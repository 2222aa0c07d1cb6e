/*
 * Wraps a program record held as either a version-1 or a version-2 class and exposes one set of
 * properties over whichever is present. Plain fields go through the shared property delegate,
 * while the classifier and icon properties translate between the two representations on every read
 * and write. When a v1 value is present it takes precedence everywhere, including the reported
 * version. The toV1/toV2 methods either hand back the stored value or build a fresh object of the
 * other version, copying field by field.
 */
package com.privario.spapi.`val`.combined

import com.privario.spapi.CombinedClassPropertyDelegate
import com.privario.spapi.CombinedClassValue
import com.privario.spapi.`val`.AutomaticClassifierConfigurationVal
import com.privario.spapi.`val`.Icon2Val
import com.privario.spapi.`val`.MapUuidVal
import com.privario.spapi.`val`.ProgramDesiredOutputStateVal
import com.privario.spapi.`val`.ProgramUuidVal
import com.privario.spapi.`val`.ProgramVersion1ClazzVal
import com.privario.spapi.`val`.ProgramVersion2ClazzVal
import com.privario.spapi.`val`.SensitivityVal
import com.privario.spapi.`val`.VolumeVal

import java.io.ByteArrayInputStream

/**
 * Only the first two base slots are filled; the third and fourth are always passed as null, and
 * later versions reuse the v2 class.
 */
class CombinedProgramVal(v1: ProgramVersion1ClazzVal? = null, v2: ProgramVersion2ClazzVal? = null) :
    CombinedClassValue<ProgramVersion1ClazzVal, ProgramVersion2ClazzVal, ProgramVersion2ClazzVal, ProgramVersion2ClazzVal>(v1, v2, null, null) {

    var uniqueIdentifier: ProgramUuidVal by CombinedClassPropertyDelegate<ProgramUuidVal>()

    // Converted between the v1 mode and the v2 configuration representation
    var automaticClassifier: AutomaticClassifierConfigurationVal?
        get() = when {
            // v1 is checked first, so if both values were supplied, reads and writes reach only
            // v1.
            v1Val != null -> v1Val!!.automaticClassifier?.toAutomaticClassifierConfigurationVal()
            v2Val != null -> v2Val!!.automaticClassifier
            else -> throw RuntimeException("Invalid combined value!")
        }
        set(value) {
            when {
                // A null configuration clears the v1 mode instead of converting it; any
                // configuration other than NONE becomes ENABLED.
                v1Val != null -> v1Val!!.automaticClassifier = value?.toAutomaticClassifierModeVal()
                v2Val != null -> v2Val!!.automaticClassifier = value
                else -> throw RuntimeException("Invalid combined value!")
            }
        }
    var desiredOutputState: ProgramDesiredOutputStateVal by CombinedClassPropertyDelegate<ProgramDesiredOutputStateVal>()
    var sensitivity: SensitivityVal by CombinedClassPropertyDelegate<SensitivityVal>()
    var volume: VolumeVal by CombinedClassPropertyDelegate<VolumeVal>()

    // Converted between the v1 and v2 icon representation
    var icon: Icon2Val?
        get() = when {
            v1Val != null -> v1Val!!.icon?.toIcon2Val()
            v2Val != null -> v2Val!!.icon
            else -> throw RuntimeException("Invalid combined value!")
        }
        set(value) {
            when {
                v1Val != null -> v1Val!!.icon = value?.toIcon1Val()
                v2Val != null -> v2Val!!.icon = value
                else -> throw RuntimeException("Invalid combined value!")
            }
        }
    var mapId: MapUuidVal by CombinedClassPropertyDelegate<MapUuidVal>()
    /**
     * Computed once at construction, so a wrapper holding neither value throws while being built.
     */
    override val version: Int = when {
        v1Val != null -> 1
        v2Val != null || v3Val != null -> 2
        else -> throw RuntimeException("Invalid combined value")
    }

    /**
     * The stored v1 is returned as-is, so edits to it change this wrapper; otherwise each call
     * builds a new object, and edits to that are not reflected back.
     */
    override fun toV1(): ProgramVersion1ClazzVal {
        if (v1Val != null) return v1Val!!

        return ProgramVersion1ClazzVal().also {
            // With no v2 value either, return@also leaves the new object at its defaults, so an
            // empty v1 is returned rather than an error.
            val localV2 = v2Val ?: return@also
            it.uniqueIdentifier = localV2.uniqueIdentifier
            it.automaticClassifier = localV2.automaticClassifier?.toAutomaticClassifierModeVal()
            it.desiredOutputState = localV2.desiredOutputState
            it.sensitivity = localV2.sensitivity
            it.volume = localV2.volume
            it.mapId = localV2.mapId

            // Only bother with the icon if we have a v2 icon to map from
            it.icon = localV2.icon?.toIcon1Val()
        }
    }

    override fun toV2(): ProgramVersion2ClazzVal {
        if (v2Val != null) return v2Val!!

        return ProgramVersion2ClazzVal().also {
            val localV1 = v1Val ?: return@also
            it.uniqueIdentifier = localV1.uniqueIdentifier
            it.automaticClassifier = localV1.automaticClassifier?.toAutomaticClassifierConfigurationVal()
            it.desiredOutputState = localV1.desiredOutputState
            it.sensitivity = localV1.sensitivity
            it.volume = localV1.volume
            it.mapId = localV1.mapId

            // Only bother with the icon if we have a v1 icon to map from
            it.icon = localV1.icon?.toIcon2Val()
        }
    }

    /**
     * Versions 3 and 4 share the v2 class, so they reuse the v2 conversion.
     */
    override fun toV3(): ProgramVersion2ClazzVal = toV2()
    override fun toV4(): ProgramVersion2ClazzVal = toV2()

    companion object {
        // Parsing is delegated to a new CombinedProgramFactory on each call.
        fun fromByteArray(inputStream: ByteArrayInputStream): CombinedProgramVal = CombinedProgramFactory().fromByteArray(inputStream)
    }
}
