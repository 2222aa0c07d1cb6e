/*
 * Exposes a hearing aid's microphone volume as a microphone level adapter, converting between the
 * hearing aid's fractional volume and the abstract Volume scale. Both public flows are derived
 * from device.hearingAidStateFlow and held in the device's scope, so each hearing aid update
 * produces a new adapter state. Writes go the other way through setLevel, which converts a Volume
 * back to a hearing aid value and awaits the mute and volume calls in order.
 */
package com.privario.nucleussmart.device.abstraction.hearingaid.adapter

import com.privario.lego.haapi.HaHearingAid
import com.privario.lego.haapi.HaState
import com.privario.nucleussmart.device.abstraction.adapter.MicrophoneLevelAdapter
import com.privario.nucleussmart.device.abstraction.hearingaid.device.HearingAidDevice
import com.privario.nucleussmart.device.abstraction.hearingaid.util.stateInDeviceScope
import com.privario.nucleussmart.device.abstraction.hearingaid.util.deviceAbstractionSide
import com.privario.nucleussmart.device.abstraction.hearingaid.util.isCharging
import com.privario.nucleussmart.device.abstraction.hearingaid.util.toIntRange
import com.privario.nucleussmart.device.abstraction.model.DeviceType
import com.privario.nucleussmart.device.abstraction.model.Side
import com.privario.nucleussmart.device.abstraction.model.Volume
import com.privario.nucleussmart.device.abstraction.model.state.MicrophoneLevelAdapterState
import com.privario.nucleussmart.device.abstraction.util.normalise
import kotlin.ranges.ClosedRange
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.await
import org.jetbrains.annotations.VisibleForTesting

class HearingAidMicrophoneAdapter(
    private val device: HearingAidDevice
) : MicrophoneLevelAdapter, HearingAidAbstractDeviceAdapter {

    /**
     * Always null, so every emitted state carries no unification group.
     */
    private val unificationGroup = null

    private val displayRange: ClosedRange<Volume> = Volume.displayRange
    /**
     * The valid range is the display range itself, so both conversions scale against the same
     * bounds.
     */
    private val validRange: ClosedRange<Volume> = displayRange

    /**
     * Stays false until the hearing aid state reports the microphone volume as visible.
     */
    override val isAdapterSupported: StateFlow<Boolean> =
        device.hearingAidStateFlow
            .map { it.microphoneVolume.isVisible }
            .stateInDeviceScope(device, false)

    override val deviceType = DeviceType.HearingAid

    /**
     * The initial value is built synchronously from the hearing aid's current state, so collectors
     * see a real level before the first emission.
     */
    override val state: StateFlow<MicrophoneLevelAdapterState> =
        device.hearingAidStateFlow
            .map { createAdapterState(it) }
            .stateInDeviceScope(device, createAdapterState(hearingAid))

    /**
     * Read on every access rather than cached, so setLevel, side and the initial state always use
     * the latest hearing aid value.
     */
    private val hearingAid: HaHearingAid
        get() = device.hearingAidStateFlow.value

    private fun createAdapterState(hearingAid: HaHearingAid): MicrophoneLevelAdapterState {
        // Null when the hearing aid reports no default, which leaves the adapter state without a
        // default level.
        val defaultVolume = hearingAid.microphoneVolume.defaultValue?.let { value ->
            Volume(
                normaliseHearingAidVolumeToAbstractDeviceVolumeLevelScaleValue(value, validRange)
            )
        }
        // The adapter is enabled only while the hearing aid is connected and not charging.
        return createAdapterState(
            Volume(
                if (hearingAid.microphoneVolume.isMuted) {
                    // A muted microphone is reported at the lowest valid level, whatever volume
                    // value is stored.
                    validRange.start.value
                } else {
                    normaliseHearingAidVolumeToAbstractDeviceVolumeLevelScaleValue(
                        hearingAid.microphoneVolume.value,
                        validRange
                    )
                }
            ),
            defaultVolume,
            hearingAid.state == HaState.Connected && !hearingAid.isCharging()
        )
    }

    private fun createAdapterState(
        currentVolume: Volume,
        defaultVolume: Volume?,
        isEnabled: Boolean
    ): MicrophoneLevelAdapterState = MicrophoneLevelAdapterState(
        validRange = validRange,
        displayRange = displayRange,
        stepSize = Volume.stepSize,
        isEnabled = isEnabled,
        isLevelChangeAllowed = true,
        unificationGroup = unificationGroup,
        defaultLevel = defaultVolume,
        currentLevel = currentVolume
    )

    /**
     * If muting is allowed, zero mutes the microphone and returns without writing a volume. Any
     * other level first unmutes, then writes the converted volume. If muting is not supported,
     * zero is written as an ordinary volume. Each call is awaited, so the unmute finishes before
     * the volume is set.
     */
    override suspend fun setLevel(level: Volume) {
        val canMute = hearingAid.microphoneVolume.canMute
        if (level == Volume.zero && canMute) {
            hearingAid.setMicrophoneMute(true).await()
            return
        }

        if (canMute) {
            hearingAid.setMicrophoneMute(false).await()
        }

        hearingAid.setMicrophoneVolume(
            level.normaliseAbstractDeviceVolumeLevelScaleValueToHearingAidVolume(validRange)
        ).await()
    }

    override val deviceIdentifier
        get() = device.uniqueIdentifier

    override val side: Side
        get() = hearingAid.side.deviceAbstractionSide

    companion object {
        /**
         * Creates a [Volume] as the given fraction of the display range maximum.
         */
        @VisibleForTesting
        internal operator fun Volume.Companion.invoke(value: Float): Volume {
            // Multiplying by the maximum and converting to UInt drops the fractional part. A
            // result outside the display range makes require throw IllegalArgumentException.
            val volume = Volume((value * displayRange.endInclusive.value.toInt()).toUInt())
            require(volume in displayRange) { "The volume value is out of range $displayRange" }
            return volume
        }

        /**
         * Maps the level from the 1 to 10 scale onto the valid range, then divides by the valid
         * range maximum to give the hearing aid's fractional volume.
         */
        @VisibleForTesting
        internal fun Volume.normaliseAbstractDeviceVolumeLevelScaleValueToHearingAidVolume(
            validRange: ClosedRange<Volume>
        ): Float = value.toInt().toFloat().normalise(
            from = SoundProcessorValidRange.toIntRange(),
            to = validRange.toIntRange()
        ) / validRange.endInclusive.value.toInt()

        /**
         * Scales the hearing aid fraction by the range maximum, maps that value onto the 1 to 10
         * scale, and rounds to the nearest whole number.
         */
        private fun normaliseHearingAidVolumeToAbstractDeviceVolumeLevelScaleValue(
            value: Float,
            range: ClosedRange<Volume>
        ): UInt = (value * range.endInclusive.value.toInt()).normalise(
            from = range.toIntRange(),
            to = SoundProcessorValidRange.toIntRange()
        ).roundToInt().toUInt()

        private val SoundProcessorValidRange: ClosedRange<Volume> = Volume(1)..Volume(10)
    }
}
