/*
 * Translates values between this module's Ha* model types, the welledex SDK types and
 * java.util.logging levels, in both directions. Most SDK enums go through an explicit when that
 * sends unmatched values to an Unknown-style fallback, while the Ha-to-SDK state converters return
 * null instead. Environment and category are matched by numeric id, and accessory type by indexing
 * a precomputed array. toHaProgram chains several of these converters and also works out whether a
 * program counts as an accessory. The HaLevel builders and constants fix the fixed slots of a
 * level, and getBatteryAlarm turns battery state, type and level into an optional alarm.
 */
package com.privario.lego.haapi.utils

import com.privario.lego.haapi.HaAccessoryType
import com.privario.lego.haapi.HaAlarm
import com.privario.lego.haapi.HaBatteryLevel
import com.privario.lego.haapi.HaBatteryState
import com.privario.lego.haapi.HaBatteryType
import com.privario.lego.haapi.HaBrand
import com.privario.lego.haapi.HaDiscoverIdleStatus
import com.privario.lego.haapi.HaDiscoverState
import com.privario.lego.haapi.HaEnvironment
import com.privario.lego.haapi.HaLevel
import com.privario.lego.haapi.HaMixInState
import com.privario.lego.haapi.HaNoiseReductionState
import com.privario.lego.haapi.HaProgram
import com.privario.lego.haapi.HaProgramCategory
import com.privario.lego.haapi.HaSpeechFocusState
import com.privario.lego.haapi.HaState
import com.privario.lego.haapi.HaTrustedBondState
import com.privario.lego.haapi.HaWindNoiseReductionState
import com.privario.lego.haapi.gn.GnHearingApiEvent

import welledex.sdk.BatteryLevel
import welledex.sdk.BatteryState
import welledex.sdk.BatteryType
import welledex.sdk.Brand
import welledex.sdk.DiscoverIdleStatus
import welledex.sdk.DiscoverState
import welledex.sdk.Environment
import welledex.sdk.LegacyAccessoryType
import welledex.sdk.LogLevel
import welledex.sdk.MixInState
import welledex.sdk.NoiseReductionState
import welledex.sdk.Program
import welledex.sdk.ProgramCategory
import welledex.sdk.SpeechFocusState
import welledex.sdk.State
import welledex.sdk.TrustedBondState
import welledex.sdk.Volume
import welledex.sdk.WindNoiseReductionState

import java.util.logging.Level

/**
 * Utility gn conversion functions
 */

internal fun HaProgram.describe() =
    "name: $name, index $programIndex, environment: $environment, category: $category, " +
            "isAutoProgram: $isAutoProgram, isStreamingProgram: $isStreamingProgram, " +
            "accessoryType: $accessoryType, isMixInStream: $isMixInStream, " +
            "isAccessory: $isAccessory"

/**
 * Wraps the receiver as the level value with a fixed range of -1.0f to 1.0f. The last flag is
 * false here, while toHaVolume passes true. The seventh argument is true, and that is the only
 * difference from haLevelUnknownBMT when the receiver is 0.0f.
 */
internal fun Float.floatBMTToHaLevel(): HaLevel {
    return HaLevel(
        this,
        false,
        -1.0f,
        1.0f,
        null,
        true,
        true,
        false
    )
}

/**
 * True when the program index is 16, 17 or 18, or when the category is one of the three LE Audio
 * categories. For example, index 17 with any category gives true, and index 2 with Auracast also
 * gives true.
 */
internal fun HaProgram.useNewStreamingMethods(): Boolean {
    return programIndex.isNexiaLegacyStreamer() || category.isLeAudioStreamer()
}

/**
 * Several levels collapse into one. CONFIG, FINE and FINER all become Debug, and SEVERE becomes
 * Fatal rather than Error. Level.OFF and any custom Level fall to LogLevel.Off. A round trip
 * through fromGnLogLevel is lossy: FINE gives Debug, which comes back as FINER.
 */
internal fun Level.toGnLogLevel(): LogLevel {
    return when (this) {
        Level.SEVERE -> LogLevel.Fatal
        Level.WARNING -> LogLevel.Warn
        Level.INFO -> LogLevel.Info
        Level.CONFIG -> LogLevel.Debug
        Level.FINE -> LogLevel.Debug
        Level.FINER -> LogLevel.Debug
        Level.FINEST -> LogLevel.Trace
        Level.ALL -> LogLevel.Trace
        else -> LogLevel.Off
    }
}

/**
 * The result is nullable. Unknown, or any state not listed, gives null, so callers must handle the
 * case where there is nothing to send to the SDK.
 */
internal fun HaNoiseReductionState.toNoiseReductionState() = when (this) {
    HaNoiseReductionState.Disabled -> NoiseReductionState.Disabled
    HaNoiseReductionState.Automatic -> NoiseReductionState.Automatic
    HaNoiseReductionState.Off -> NoiseReductionState.Off
    HaNoiseReductionState.VeryMild -> NoiseReductionState.VeryMild
    HaNoiseReductionState.Mild -> NoiseReductionState.Mild
    HaNoiseReductionState.Moderate -> NoiseReductionState.Moderate
    HaNoiseReductionState.Medium -> NoiseReductionState.Medium
    HaNoiseReductionState.Strong -> NoiseReductionState.Strong
    HaNoiseReductionState.VeryStrong -> NoiseReductionState.VeryStrong
    else -> null
}

/**
 * Unknown and any unlisted state give null, in the same way as the noise reduction converter.
 */
internal fun HaSpeechFocusState.toSpeechFocusState() = when (this) {
    HaSpeechFocusState.Disabled -> SpeechFocusState.Disabled
    HaSpeechFocusState.Automatic -> SpeechFocusState.Automatic
    HaSpeechFocusState.WideLow -> SpeechFocusState.WideLow
    HaSpeechFocusState.WideMild -> SpeechFocusState.WideMild
    HaSpeechFocusState.Medium -> SpeechFocusState.Medium
    HaSpeechFocusState.Narrow -> SpeechFocusState.Narrow
    else -> null
}

/**
 * Unknown gives null, so only the five listed states can reach the SDK.
 */
internal fun HaWindNoiseReductionState.toWindNoiseReductionState() = when (this) {
    HaWindNoiseReductionState.Disabled -> WindNoiseReductionState.Disabled
    HaWindNoiseReductionState.Off -> WindNoiseReductionState.Off
    HaWindNoiseReductionState.Mild -> WindNoiseReductionState.Mild
    HaWindNoiseReductionState.Medium -> WindNoiseReductionState.Medium
    HaWindNoiseReductionState.Strong -> WindNoiseReductionState.Strong
    else -> null
}

/**
 * Indices 0 to 3 are treated as ordinary programs. toHaProgram only applies its AutoPhone and
 * category test to indices outside this range.
 */
val programIndices = 0..3

/**
 * Returns null for any name that no event's value matches.
 */
internal fun String.toGnApiEvent(): GnHearingApiEvent? = haApiEventsByEventName[this]
/**
 * associateBy keeps the last entry when two events share a value, so a duplicated value resolves
 * to the later entry.
 */
internal val haApiEventsByEventName = GnHearingApiEvent.entries.associateBy { it.value }

// GN EVENT CONVERSIONS

internal fun Volume.toHaVolume(): HaLevel {
    // Copies the SDK's value, muted, default, visible and enabled fields, and fixes the range at
    // 0.0f to 1.0f with the last flag set to true.
    return HaLevel(
        this.value,
        this.muted,
        0.0f,
        1.0f,
        this.defaultValue,
        this.visible,
        this.enabled,
        true
    )
}

/**
 * The upper bound is exclusive, so only 16, 17 and 18 match.
 */
internal fun Int.isNexiaLegacyStreamer() = this >= 16 && this < 19
/**
 * A placeholder volume with value 0.0f and no default. Unlike a level built by toHaVolume, its
 * seventh argument (enabled) is false.
 */
internal val haLevelUnknownVolume: HaLevel = HaLevel(
    0.0f,
    false,
    0.0f,
    1.0f,
    null,
    true,
    false,
    true
)
/**
 * Uses the same -1.0f to 1.0f range and false last flag as floatBMTToHaLevel, but with the seventh
 * argument false.
 */
internal val haLevelUnknownBMT: HaLevel = HaLevel(
    0.0f,
    false,
    -1.0f,
    1.0f,
    null,
    true,
    false,
    false
)

/**
 * Exactly three categories count as LE Audio streamers, and every other category, including
 * Unknown, gives false.
 */
internal fun HaProgramCategory.isLeAudioStreamer() = when (this) {
    HaProgramCategory.Auracast,
    HaProgramCategory.GNLEAudioSpouseMic,
    HaProgramCategory.GNLEAudioTVStreamer
        -> true
    else
        -> false
}

/**
 * Any SDK state outside the four listed ones becomes HaState.Unknown.
 */
internal fun State.toHaState() = when (this) {
    State.NotUsed -> HaState.NotUsed
    State.Connecting -> HaState.Connecting
    State.Connected -> HaState.Connected
    State.Paired -> HaState.Paired
    else -> HaState.Unknown
}

/**
 * The SDK's Sas maps to TvStreamer, which is the one entry whose name changes. Anything unlisted
 * becomes Unknown.
 */
internal fun MixInState.toHaMixInState() = when (this) {
    MixInState.NoMixIn -> HaMixInState.NoMixIn
    MixInState.LEConnected -> HaMixInState.LEConnected
    MixInState.LEBroadcast -> HaMixInState.LEBroadcast
    MixInState.SpouseMic -> HaMixInState.SpouseMic
    MixInState.BluetoothBridge -> HaMixInState.BluetoothBridge
    MixInState.Sas -> HaMixInState.TvStreamer
    else -> HaMixInState.Unknown
}

/**
 * Each listed bond state maps to the same-named Ha entry, and anything else becomes Unknown.
 */
internal fun TrustedBondState.toHaTrustedBondState() = when (this) {
    TrustedBondState.None -> HaTrustedBondState.None
    TrustedBondState.Connecting -> HaTrustedBondState.Connecting
    TrustedBondState.NotTrustedConnected -> HaTrustedBondState.NotTrustedConnected
    TrustedBondState.BootingDisconnected -> HaTrustedBondState.BootingDisconnected
    TrustedBondState.BootingNotTrustedConnected -> HaTrustedBondState.BootingNotTrustedConnected
    TrustedBondState.StartingTrustedBond -> HaTrustedBondState.StartingTrustedBond
    TrustedBondState.WaitingForBoot -> HaTrustedBondState.WaitingForBoot
    TrustedBondState.TrustedConnected -> HaTrustedBondState.TrustedConnected
    else -> HaTrustedBondState.Unknown
}

/**
 * The HIs suffix becomes His on the Ha side, and the fallback here is Unrecognised rather than
 * Unknown.
 */
internal fun DiscoverState.toHaDiscoverState() = when (this) {
    DiscoverState.Initialising -> HaDiscoverState.Initialising
    DiscoverState.DiscoverUnknownHIs -> HaDiscoverState.DiscoverUnknownHis
    DiscoverState.DiscoverKnownHIs -> HaDiscoverState.DiscoverKnownHis
    DiscoverState.Undecided -> HaDiscoverState.Undecided
    DiscoverState.Idle -> HaDiscoverState.Idle
    else -> HaDiscoverState.Unrecognised
}

/**
 * Unlisted idle statuses become Unknown rather than a failure value.
 */
internal fun DiscoverIdleStatus.toHaDiscoverIdleStatus() = when (this) {
    DiscoverIdleStatus.NotIdle -> HaDiscoverIdleStatus.NotIdle
    DiscoverIdleStatus.OkCompleteSystem -> HaDiscoverIdleStatus.OkCompleteSystem
    DiscoverIdleStatus.FailedBluetoothOff -> HaDiscoverIdleStatus.FailedBluetoothOff
    DiscoverIdleStatus.FailedNoPairedHIs -> HaDiscoverIdleStatus.FailedNoPairedHIs
    DiscoverIdleStatus.FailedUnsupportedHIs -> HaDiscoverIdleStatus.FailedUnsupportedHIs
    DiscoverIdleStatus.FailedTrustedBondAuthNotAccepted -> HaDiscoverIdleStatus.FailedTrustedBondAuthNotAccepted
    DiscoverIdleStatus.FailedTrustedBondAuthBlocked -> HaDiscoverIdleStatus.FailedTrustedBondAuthBlocked
    DiscoverIdleStatus.FailedHIsDisconnected -> HaDiscoverIdleStatus.FailedHIsDisconnected
    DiscoverIdleStatus.FailedUnexpectedError -> HaDiscoverIdleStatus.FailedUnexpectedError
    DiscoverIdleStatus.FailedTimeout -> HaDiscoverIdleStatus.FailedTimeout
    else -> HaDiscoverIdleStatus.Unknown
}

/**
 * This is the inverse of toSpeechFocusState for the six listed states. Unknown does not survive a
 * round trip, because converting it back gives null.
 */
internal fun SpeechFocusState.toHaSpeechFocusState() = when (this) {
    SpeechFocusState.Disabled -> HaSpeechFocusState.Disabled
    SpeechFocusState.Automatic -> HaSpeechFocusState.Automatic
    SpeechFocusState.Narrow -> HaSpeechFocusState.Narrow
    SpeechFocusState.Medium -> HaSpeechFocusState.Medium
    SpeechFocusState.WideLow -> HaSpeechFocusState.WideLow
    SpeechFocusState.WideMild -> HaSpeechFocusState.WideMild
    else -> HaSpeechFocusState.Unknown
}

/**
 * This is the inverse of toNoiseReductionState for the nine listed states, and unlisted SDK values
 * become Unknown.
 */
internal fun NoiseReductionState.toHaNoiseReductionState() = when (this) {
    NoiseReductionState.Disabled -> HaNoiseReductionState.Disabled
    NoiseReductionState.Automatic -> HaNoiseReductionState.Automatic
    NoiseReductionState.Off -> HaNoiseReductionState.Off
    NoiseReductionState.VeryMild -> HaNoiseReductionState.VeryMild
    NoiseReductionState.Mild -> HaNoiseReductionState.Mild
    NoiseReductionState.Moderate -> HaNoiseReductionState.Moderate
    NoiseReductionState.Medium -> HaNoiseReductionState.Medium
    NoiseReductionState.Strong -> HaNoiseReductionState.Strong
    NoiseReductionState.VeryStrong -> HaNoiseReductionState.VeryStrong
    else -> HaNoiseReductionState.Unknown
}

internal fun WindNoiseReductionState.toHaWindNoiseReductionState() = when (this) {
    // Disabled comes back as Disabled, so passing it through toWindNoiseReductionState gives
    // Disabled again.
    WindNoiseReductionState.Disabled -> HaWindNoiseReductionState.Disabled
    WindNoiseReductionState.Off -> HaWindNoiseReductionState.Off
    WindNoiseReductionState.Mild -> HaWindNoiseReductionState.Mild
    WindNoiseReductionState.Medium -> HaWindNoiseReductionState.Medium
    WindNoiseReductionState.Strong -> HaWindNoiseReductionState.Strong
    else -> HaWindNoiseReductionState.Unknown
}

/**
 * Does a linear scan for the first entry whose id equals the SDK value, falling back to Unknown
 * when none matches.
 */
internal fun Environment.toHaEnvironment() =
    HaEnvironment.entries.find { it.id == value } ?: HaEnvironment.Unknown

/**
 * Matches by id in the same way as toHaEnvironment, with Unknown when no entry matches.
 */
internal fun ProgramCategory.toHaProgramCategory() =
    HaProgramCategory.entries.find { it.id == value } ?: HaProgramCategory.Unknown

/**
 * isMixInStream is not read from the SDK program. It comes only from the caller and defaults to
 * false.
 */
internal fun Program.toHaProgram(isMixInStream: Boolean = false): HaProgram {
    val environment = this.environment.toHaEnvironment()
    val category = this.category.toHaProgramCategory()
    // True for a telecoil loop or for index 16 to 18. Outside 0..3, it is also true for AutoPhone
    // or any category other than NoDevice. For example, index 5 with category NoDevice and
    // environment AutoPhone gives true, index 5 with NoDevice and another environment gives false,
    // and index 2 with Auracast and no telecoil gives false.
    val isAccessory = environment == HaEnvironment.TelecoilLoop || this.programIndex.isNexiaLegacyStreamer() ||
            (this.programIndex !in programIndices && (environment == HaEnvironment.AutoPhone ||
                    !(category == HaProgramCategory.NoDevice)))

    // The current and default values of each feature state are converted separately, so an
    // unlisted SDK value becomes Unknown in either field.
    return HaProgram(
        name = name,
        programIndex = programIndex,
        environment = environment,
        isAutoProgram = isAutoProgram,
        isStreamingProgram = isStreamingProgram,
        accessoryType = accessoryType.toHaAccessoryType(),
        speechFocus = speechFocus.toHaSpeechFocusState(),
        defaultSpeechFocus = defaultSpeechFocus.toHaSpeechFocusState(),
        windNoiseReduction = windNoiseReduction.toHaWindNoiseReductionState(),
        defaultWindNoiseReduction = defaultWindNoiseReduction.toHaWindNoiseReductionState(),
        noiseReduction = noiseReduction.toHaNoiseReductionState(),
        defaultNoiseReduction = defaultNoiseReduction.toHaNoiseReductionState(),
        category = category,
        isAccessory = isAccessory,
        isMixInStream = isMixInStream
    )
}

/**
 * The SDK's Rechargable maps to Rechargeable, and any unlisted type becomes Unknown.
 */
internal fun BatteryType.toHaBatteryType() = when (this) {
    BatteryType.Size13 -> HaBatteryType.Size13
    BatteryType.Size312 -> HaBatteryType.Size312
    BatteryType.Size10A -> HaBatteryType.Size10A
    BatteryType.Rechargable -> HaBatteryType.Rechargeable
    BatteryType.Size675 -> HaBatteryType.Size675
    else -> HaBatteryType.Unknown
}

/**
 * Level0 to Level9 and Unused map one-to-one, and anything else becomes Unknown.
 */
internal fun BatteryLevel.toHaBatteryLevel() = when (this) {
    BatteryLevel.Level0 -> HaBatteryLevel.Level0
    BatteryLevel.Level1 -> HaBatteryLevel.Level1
    BatteryLevel.Level2 -> HaBatteryLevel.Level2
    BatteryLevel.Level3 -> HaBatteryLevel.Level3
    BatteryLevel.Level4 -> HaBatteryLevel.Level4
    BatteryLevel.Level5 -> HaBatteryLevel.Level5
    BatteryLevel.Level6 -> HaBatteryLevel.Level6
    BatteryLevel.Level7 -> HaBatteryLevel.Level7
    BatteryLevel.Level8 -> HaBatteryLevel.Level8
    BatteryLevel.Level9 -> HaBatteryLevel.Level9
    BatteryLevel.Unused -> HaBatteryLevel.Unused
    else -> HaBatteryLevel.Unknown
}

/**
 * Only Charging is recognised, so every other SDK value, including unrecognised ones, reads as
 * NotCharging. That means getBatteryAlarm will evaluate an alarm for it.
 */
internal fun BatteryState.toHaBatteryState() = when (this) {
    BatteryState.Charging -> HaBatteryState.Charging
    else -> HaBatteryState.NotCharging
}

/**
 * Each listed brand keeps its name, and unlisted brands become Unknown.
 */
internal fun Brand.toHaBrand() = when (this) {
    Brand.GNHearing -> HaBrand.GNHearing
    Brand.ReSound -> HaBrand.ReSound
    Brand.Beltone -> HaBrand.Beltone
    Brand.Interton -> HaBrand.Interton
    Brand.PrivarioCil -> HaBrand.PrivarioCil
    Brand.PrivarioCbas -> HaBrand.PrivarioCbas
    Brand.Jabra -> HaBrand.Jabra
    Brand.BeMore -> HaBrand.BeMore
    else -> HaBrand.Unknown
}

/**
 * A raw value below zero or at or beyond the array length gives Unknown instead of an index
 * error.
 */
internal fun LegacyAccessoryType.toHaAccessoryType() =
    if (value in 0..<haAccessoryTypeArray.size) {
        // The slot can itself hold Unknown when no accessory type has that id.
        haAccessoryTypeArray[value]
    } else {
        HaAccessoryType.Unknown
    }

/**
 * Fatal and Error both become SEVERE, so Error returns as Fatal through toGnLogLevel. Debug
 * becomes FINER and Trace becomes ALL.
 */
internal fun LogLevel.fromGnLogLevel(): Level {
    return when(this) {
        LogLevel.Off -> Level.OFF
        LogLevel.Fatal -> Level.SEVERE
        LogLevel.Error -> Level.SEVERE
        LogLevel.Warn -> Level.WARNING
        LogLevel.Info -> Level.INFO
        LogLevel.Debug -> Level.FINER
        LogLevel.Trace -> Level.ALL
        else -> Level.OFF
    }
}

@Suppress("CyclomaticComplexMethod")
internal fun HaBatteryState.getBatteryAlarm(batteryType: HaBatteryType, batteryLevel: HaBatteryLevel): HaAlarm? {
    // Charging never raises an alarm. Only NotCharging goes on to look up a percentage from the
    // battery type and level.
    return when (this) {
        HaBatteryState.Charging -> null
        HaBatteryState.NotCharging -> {
            val batteryPercentage = batteryType.getBatteryPercentage(batteryLevel)

            // A null percentage gives no alarm. For example, 9 gives FlatBattery, 10 through 25
            // give LowBattery, and 26 gives null.
            when {
                batteryPercentage == null -> null
                batteryPercentage <= 9 -> HaAlarm.FlatBattery
                batteryPercentage <= 25 -> HaAlarm.LowBattery
                else -> null
            }
        }
    }
}

/**
 * Array length is one more than the largest id among the non-Unknown entries. Slot i holds the
 * entry whose id is i, or Unknown if there is none, so the lookup in toHaAccessoryType returns the
 * entry whose id equals the raw value.
 */
private val haAccessoryTypeArray =
    HaAccessoryType.entries.filter { it != HaAccessoryType.Unknown }.let { accessoryTypes ->
        Array<HaAccessoryType>(accessoryTypes.maxOf { it.id } + 1) { id ->
            accessoryTypes.find { it.id == id } ?: HaAccessoryType.Unknown
        }
    }
