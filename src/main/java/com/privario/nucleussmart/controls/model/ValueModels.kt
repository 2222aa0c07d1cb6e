/*
 * Provides extension helpers for level, program and audio-source values shared by the control
 * models. Level values are deep-copied by cloning their nested program or audio input, so a copy
 * does not share those nested objects with the original. The bilateral checks combine each side's
 * change strategy with its sync and adjustability flags to decide whether both sides change
 * together or one at a time. The remaining helpers derive streaming state from mix-in state,
 * compare programs and audio inputs by selected fields, and convert volume and gain values between
 * level scales.
 */
package com.privario.nucleussmart.controls.model

import com.privario.lego.haapi.HaEnvironment
import com.privario.lego.haapi.HaHearingAid
import com.privario.lego.haapi.HaMixInState
import com.privario.lego.haapi.HaProgram
import com.privario.lego.haapi.HaProgramCategory
import com.privario.nucleussmart.core.model.Control
import com.privario.nucleussmart.device.abstraction.spapi.model.clone
import com.privario.nucleussmart.device.abstraction.util.normalise
import com.privario.sabretooth.model.Laterality
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.isAshaStreaming
import com.privario.sabretooth.model.isCharging
import com.privario.sabretooth.model.isMicOnly
import com.privario.sabretooth.model.isPhoneClipActive
import com.privario.spapi.`val`.AudioInputTypeVal
import com.privario.spapi.`val`.AudioInputVal
import com.privario.spapi.`val`.AutomaticClassifierConfigurationVal
import kotlin.math.roundToInt

// region Models

fun List<HaProgram>.getAudioInputs(isCharging: Boolean): List<HaProgram> =
    filter { (it.isAutoPhone() && !isCharging) || !it.isAutoPhone() }


/**
 * Looks up the available program whose activeProgram matches this value's activeProgram, and
 * returns NONE when there is no match or the match has no configuration.
 */
val ProgramValue.SpapiProgramValue.automaticClassifierConfiguration: AutomaticClassifierConfigurationVal
    get() = availablePrograms.find { it.activeProgram == activeProgram }?.automaticClassifierConfiguration
        ?: AutomaticClassifierConfigurationVal.Enum.NONE.value()

/**
 * Each branch calls its own data-class copy because the sealed type has no shared copy method, so
 * a new LevelValue subclass needs a branch here too.
 */
fun LevelValue.setIsUpdateEnabled(isUpdateEnabled: Boolean): LevelValue = when (this) {
    is LevelValue.Basic -> copy(isUpdateEnabled = isUpdateEnabled)
    is LevelValue.HaWithAudioSource -> copy(isUpdateEnabled = isUpdateEnabled)
    is LevelValue.SpapiWithAudioSource -> copy(isUpdateEnabled = isUpdateEnabled)
}

/**
 * Null sides stay null, and each non-null side is rebuilt through clone, which keeps its current
 * value.
 */
fun Control<LevelValue>.deepCopy(): Control<LevelValue> =
    copy(values = values.copy(left = values.left?.clone(), right = values.right?.clone()))

private fun LevelValue.clone(): LevelValue = copySubclass(value)

/**
 * The value is replaced and the nested object is cloned. For HaWithAudioSource, the program's
 * filter list is rebuilt with each filter copied. For SpapiWithAudioSource, the imported
 * AudioInputVal clone is used.
 */
fun LevelValue.copySubclass(value: Int): LevelValue = when (this) {
    is LevelValue.Basic -> copy(value = value)
    is LevelValue.HaWithAudioSource -> copy(value = value, selectedProgram = selectedProgram?.clone())
    is LevelValue.SpapiWithAudioSource -> copy(value = value, currentAudioInput = currentAudioInput?.clone())
}
// endregion

// region Extensions
fun canUnifyBilateralLevelValues(left: LevelValue?, right: LevelValue?, laterality: Laterality): Boolean =
    laterality is Laterality.Bilateral &&
            !laterality.split &&
            getChangeStrategy(left, right) != UnifiedLevelChangeStrategy.NONE &&
            left?.isAllowedMvbtControlsWhenStreaming == right?.isAllowedMvbtControlsWhenStreaming

/**
 * With MINIMUM_BASE, this is true only when the adjustable-loci list is shorter than Locus.values.
 * For example, if both sides are synced and adjustable, the list holds LEFT and RIGHT; if one side
 * is not adjustable, only one entry remains. INDEPENDENT is always true and NONE always false.
 */
fun canUpdateLevelValueIndependently(left: LevelValue?, right: LevelValue?): Boolean =
    when (getChangeStrategy(left, right)) {
        UnifiedLevelChangeStrategy.MINIMUM_BASE -> getAdjustableLoci(left, right).size != Locus.values.size
        UnifiedLevelChangeStrategy.INDEPENDENT -> true
        UnifiedLevelChangeStrategy.NONE -> false
    }

// endregion

// region Helpers
fun getAdjustableLoci(left: LevelValue?, right: LevelValue?): List<Locus> =
    getSyncedLoci(left, right).filter { locus ->
        (locus == Locus.LEFT && left?.isAdjustable == true) || (locus == Locus.RIGHT && right?.isAdjustable == true)
    }

/**
 * Auto-phone accessories are dropped while the aid is charging. The first available program is
 * appended, and take(1) adds nothing when there are no programs.
 */
val HaHearingAid.audioInputs: List<HaProgram>
    get() = availableAccessories.getAudioInputs(isCharging) + availablePrograms.take(1)

val HaHearingAid.programs: List<HaProgram>
    get() = availablePrograms.programs

val List<HaProgram>.programs: List<HaProgram>
    get() = filter { it.isProgram }

/**
 * Only LEFT and RIGHT can be kept, each only when its own side is non-null and synced.
 */
private fun getSyncedLoci(left: LevelValue?, right: LevelValue?) = Locus.values.filter { locus ->
    (locus == Locus.LEFT && left?.isSynced == true) || (locus == Locus.RIGHT && right?.isSynced == true)
}

/**
 * Returns the left strategy only when the right strategy equals it. A null left side, or a right
 * strategy that differs, yields NONE.
 */
@Suppress("ComplexMethod")
private fun getChangeStrategy(left: LevelValue?, right: LevelValue?) =
    left
        ?.takeIf { it.unifiedChangeStrategy == right?.unifiedChangeStrategy }
        ?.unifiedChangeStrategy
        ?: UnifiedLevelChangeStrategy.NONE
// endregion

// region Extensions - HearingAid + LevelValue
fun HaProgram?.isAutoPhone() = this?.environment == HaEnvironment.AutoPhone
/**
 * The category must be in unsupportedAccessories, but mic-only programs never count as
 * unsupported.
 */
fun HaProgram.isUnsupportedAccessory() = unsupportedAccessories.contains(category) && !isMicOnly

private fun HaProgram.clone(): HaProgram =
    copy(availableFilters = availableFilters.map { it.copy() })

/**
 * Matches on program index, name, environment and accessory type only; available filters are not
 * compared. Two null programs count as the same.
 */
fun HaProgram?.isTheSame(other: HaProgram?): Boolean =
    this?.programIndex == other?.programIndex &&
            this?.name == other?.name &&
            this?.environment == other?.environment &&
            this?.accessoryType == other?.accessoryType

/**
 * Lists must have the same length and match pairwise by index, so the same programs in another
 * order are not the same.
 */
fun List<HaProgram>.isTheSame(other: List<HaProgram>): Boolean =
    (size == other.size) && indices.all {
        this[it].isTheSame(other[it])
    }

/**
 * Available when the phone clip is active or any accessory is selected, even one that is not
 * auto-phone.
 */
fun HaHearingAid.isSecondStreamAvailable() = mixInState.isPhoneClipActive || selectedAccessory != null
fun HaHearingAid.isSecondStreamUnavailable() = !isSecondStreamAvailable()
fun HaHearingAid.isPriorityStreaming() = isAshaOrPhoneClipStreaming() || selectedAccessory.isAutoPhone()
fun HaHearingAid.isAshaOrPhoneClipStreaming() = mixInState.isAshaOrPhoneClipStreaming()
/**
 * Returns true only when there is no priority streaming and no accessory is selected.
 */
fun HaHearingAid.isSensitivityUnavailable() = !isPriorityStreamingOrAccessorySelected()
fun HaHearingAid.isPriorityStreamingOrAccessorySelected() = isPriorityStreaming() || selectedAccessory != null

/**
 * Uses selectedProgram where the HaHearingAid version uses selectedAccessory.
 */
fun LevelValue.HaWithAudioSource.isPriorityStreaming() = isAshaOrPhoneClipStreaming() || selectedProgram.isAutoPhone()
fun LevelValue.HaWithAudioSource.isAshaOrPhoneClipStreaming() = mixInState.isAshaOrPhoneClipStreaming()
/**
 * False when no program is selected.
 */
fun LevelValue.HaWithAudioSource.isAccessorySelected() = selectedProgram?.isAccessory == true

fun AudioSourceValue.HaAudioSourceValue.isPriorityStreaming() =
    mixInState.isAshaOrPhoneClipStreaming() || selectedAccessory.isAutoPhone()
fun AudioSourceValue.HaAudioSourceValue.isAshaOrPhoneClipStreaming() = mixInState.isAshaOrPhoneClipStreaming()
fun AudioSourceValue.HaAudioSourceValue.isAshaStreaming() = mixInState.isAshaStreaming
fun AudioSourceValue.HaAudioSourceValue.isAccessorySelected() = selectedAccessory?.isAccessory == true

fun HaMixInState.isAshaOrPhoneClipStreaming() = isAshaStreaming || isPhoneClipActive
// endregion

// region Extensions - SP
val AudioSourceValue.hasAudioInputs
    get() = when (this) {
        is AudioSourceValue.HaAudioSourceValue -> availableAudioInputs.isNotEmpty()
        is AudioSourceValue.SpapiAudioSourceValue -> availableAudioInputs.isNotEmpty()
    }

/**
 * For SPAPI values, ASHA streaming means the current input's type is Bluetooth Low Energy audio; a
 * null input or type gives false.
 */
val AudioSourceValue.SpapiAudioSourceValue.isAshaStreaming
    get() = currentAudioInput?.audioInputType?.get() == AudioInputTypeVal.Enum.BLUETOOTH_LOW_ENERGY_AUDIO

// Inputs whose types differ still count as the same when both are broadcast inputs
fun AudioInputVal?.isTheSame(other: AudioInputVal?): Boolean {
    if (this?.identifier != other?.identifier) return false
    if (this?.deviceModel != other?.deviceModel) return false
    // When the types differ, both must be broadcast-family types; a null type on either side
    // fails. For example, SLOT_1 and SLOT_2 with the same identifier and device model count as the
    // same.
    if (this?.audioInputType != other?.audioInputType) {
        if (this?.audioInputType?.get()?.isBroadcast() != true) return false
        if (other?.audioInputType?.get()?.isBroadcast() != true) return false
    }
    return true
}

/**
 * The broadcast family is the three broadcast stream slots plus the Bluetooth bridge.
 */
private fun AudioInputTypeVal.Enum.isBroadcast(): Boolean =
    this == AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_1 ||
            this == AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_2 ||
            this == AudioInputTypeVal.Enum.BROADCAST_STREAM_SLOT_3 ||
            this == AudioInputTypeVal.Enum.BLUETOOTH_BRIDGE
// endregion

// region Extensions - Normalisation
fun Int.normaliseSoundProcessorVolumeLevelScaleValueToHearingAidVolume(): Float =
    normalise(LevelScale.SP_VOLUME.range, LevelScale.HA_VOLUME.range) / LevelScale.HA_VOLUME.maxValue

/**
 * Scales the float up by the HA maximum, maps it from the HA volume range to the SP volume range,
 * then rounds to the nearest Int.
 */
fun Float.normaliseHearingAidVolumeToSoundProcessorVolumeLevelScaleValue(): Int =
    (this * LevelScale.HA_VOLUME.maxValue).normalise(LevelScale.HA_VOLUME.range, LevelScale.SP_VOLUME.range).roundToInt()

/**
 * The source and target ranges are both HA_SECOND_STREAM_GAIN, so only the scaling by that scale's
 * maximum and the rounding change the number's form.
 */
fun Float.normaliseHearingAidSecondStreamGainToStreamGainLevelScaleValue(): Int =
    (this * LevelScale.HA_SECOND_STREAM_GAIN.maxValue).normalise(
        LevelScale.HA_SECOND_STREAM_GAIN.range,
        LevelScale.HA_SECOND_STREAM_GAIN.range
    ).roundToInt()

/**
 * Maps within the same HA_SECOND_STREAM_GAIN range, then divides by its maximum to return a
 * fraction of that maximum.
 */
fun Int.normaliseStreamGainLevelScaleValueToHearingAidSecondStreamGain(): Float =
    normalise(
        LevelScale.HA_SECOND_STREAM_GAIN.range,
        LevelScale.HA_SECOND_STREAM_GAIN.range
    ) / LevelScale.HA_SECOND_STREAM_GAIN.maxValue
// endregion

private val unsupportedAccessories = listOf(
    HaProgramCategory.GNLEAudioSpouseMic,
    HaProgramCategory.GNLEAudioTVStreamer,
    HaProgramCategory.Auracast,
    HaProgramCategory.NoDevice
)
