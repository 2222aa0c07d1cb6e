/*
 * Builds the simulated map and program records, both in the version 2 layout and each with a fresh
 * random UUID. A program refers to its map only through that map's identifier, so createMapVal
 * runs first and its result is passed to createProgramVal. The two functions share no other state.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.`val`.AutomaticClassifierConfigurationVal
import com.privario.spapi.`val`.BassVal
import com.privario.spapi.`val`.CoefficientWithShiftCoefficientVal
import com.privario.spapi.`val`.CoefficientWithShiftExponentVal
import com.privario.spapi.`val`.CoefficientWithShiftVal
import com.privario.spapi.`val`.Icon2Val
import com.privario.spapi.`val`.MapAllowedAdjustments2Val
import com.privario.spapi.`val`.MapNumMaximaVal
import com.privario.spapi.`val`.MapUuidVal
import com.privario.spapi.`val`.MapVersion2ClazzVal
import com.privario.spapi.`val`.MasterVolumeVal
import com.privario.spapi.`val`.PowerOptimisationConstantsLinkConstantAVal
import com.privario.spapi.`val`.PowerOptimisationConstantsVal
import com.privario.spapi.`val`.ProgramDesiredOutputStateVal
import com.privario.spapi.`val`.ProgramUuidVal
import com.privario.spapi.`val`.ProgramVersion2ClazzVal
import com.privario.spapi.`val`.SensitivityVal
import com.privario.spapi.`val`.TrebleVal
import com.privario.spapi.`val`.VolumeVal
import com.privario.spapi.`val`.combined.CombinedMapVal
import com.privario.spapi.`val`.combined.CombinedProgramVal
import java.util.UUID

/**
 * A simulated map (version 2 layout) with a new random UUID. Bass and treble default to 0 and the
 * comfort master volume to the middle of its range; both kinds of adjustment are allowed unless
 * switched off.
 */
internal fun createMapVal(
    bass: BassVal? = null,
    treble: TrebleVal? = null,
    masterVolume: MasterVolumeVal? = null,
    allowBassTreble: Boolean = true,
    allowMasterVolume: Boolean = true
): CombinedMapVal {
    val mapVal = MapVersion2ClazzVal()
    mapVal.uniqueIdentifier = MapUuidVal(UUID.randomUUID())
    mapVal.comfortMasterVolume = masterVolume ?: MasterVolumeVal(128L)
    mapVal.bass = bass ?: BassVal(0L)
    mapVal.treble = treble ?: TrebleVal(0L)
    // The flags start all clear, so anything not set below stays off. The compatibility flag is
    // set when either permission is on: allowBassTreble false with allowMasterVolume true still
    // sets it, and only both false clears it.
    mapVal.allowedAdjustments = MapAllowedAdjustments2Val(0L).apply {
        setBassTreble(allowBassTreble)
        setMasterVolume(allowMasterVolume)
        setMvbtCompatibleMap(allowBassTreble || allowMasterVolume)
    }
    // Every power optimisation constant is zero, and each coefficient field gets its own object
    // from coefficient() rather than sharing one instance.
    mapVal.powerOptimisation = PowerOptimisationConstantsVal().apply {
        linkConstantA = PowerOptimisationConstantsLinkConstantAVal(0L)
        linkConstantB = coefficient()
        linkConstantKReciprocal = coefficient()
        vddHighLimit = coefficient()
        vddLowLimit = coefficient()
    }
    mapVal.numMaxima = MapNumMaximaVal(8L)
    return CombinedMapVal(v2 = mapVal)
}

/**
 * A zero coefficient with a zero exponent, built anew on each call.
 */
private fun coefficient() = CoefficientWithShiftVal().apply {
    coefficient = CoefficientWithShiftCoefficientVal(0L)
    exponent = CoefficientWithShiftExponentVal(0L)
}

/**
 * A simulated program (version 2 layout) with a new random UUID, using the given map.
 */
internal fun createProgramVal(
    volume: Long,
    sensitivity: Long,
    icon: Icon2Val.Enum,
    map: CombinedMapVal
): CombinedProgramVal {
    val programVal = ProgramVersion2ClazzVal()
    programVal.uniqueIdentifier = ProgramUuidVal(UUID.randomUUID())
    // The classifier is fixed to scan and the desired output state to 0; only volume, sensitivity,
    // icon and map come from the caller.
    programVal.automaticClassifier = AutomaticClassifierConfigurationVal.Enum.SCAN.value()
    programVal.desiredOutputState = ProgramDesiredOutputStateVal(0L)
    programVal.sensitivity = SensitivityVal(sensitivity)
    programVal.volume = VolumeVal(volume)
    programVal.icon = icon.value()
    // The program is tied to the map only by this UUID. Each createMapVal call draws a new random
    // one, so two maps with equal settings still carry different identifiers.
    programVal.mapId = map.uniqueIdentifier
    return CombinedProgramVal(v2 = programVal)
}
