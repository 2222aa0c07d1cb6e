/*
 * Converts control and accessory models from the controls UI into analytics enum values, home
 * events and property arrays. The object holds no state, and each public function is a single
 * `when` mapping that can be called in any order. Per-side value reporting goes through
 * `mapToNewValueSideProperty`, which hands each locus and its value to the private helper that
 * builds the left or right integer property.
 */
package com.privario.nucleussmart.controls.analytics

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.events.HomeEvent
import com.privario.analytics.properties.GNAccessoryProperty
import com.privario.analytics.properties.GNQuickActionTypeProperty
import com.privario.analytics.properties.IncrementChangeDirectionProperty
import com.privario.analytics.properties.NewValueLeftIntProperty
import com.privario.analytics.properties.NewValueRightIntProperty
import com.privario.analytics.properties.SideProperty
import com.privario.lego.haapi.HaAccessoryType
import com.privario.lego.haapi.HaQuickAction
import com.privario.nucleussmart.controls.ui.view.control.ControlModifiedSide
import com.privario.nucleussmart.controls.ui.view.control.ControlValuesChangedEvent
import com.privario.nucleussmart.controls.ui.view.control.locus
import com.privario.nucleussmart.core.model.ControlTarget
import com.privario.sabretooth.model.Locus

internal object ControlsAnalyticsMapper {

    /**
     * Stands in for a locus that has no new value, so a missing value is reported the same as a
     * real 0.
     */
    private const val DEFAULT_NEW_VALUE = 0

    /**
     * The `when` has no `else` branch, so adding a new accessory type breaks compilation until it
     * is mapped here.
     */
    fun mapToGNAccessory(haAccessoryType: HaAccessoryType): GNAccessoryProperty = when (haAccessoryType) {
        HaAccessoryType.NoAccessory -> GNAccessoryProperty.MICS_ONLY
        // SAS type 1 is reported as SAS type 2
        HaAccessoryType.SASType1 -> GNAccessoryProperty.SAS_TYPE_2
        HaAccessoryType.SpouseMicType1 -> GNAccessoryProperty.SPOUSE_MIC_TYPE_1
        HaAccessoryType.SASType2 -> GNAccessoryProperty.SAS_TYPE_2
        HaAccessoryType.SpouseMicType2 -> GNAccessoryProperty.SPOUSE_MIC_TYPE_2
        HaAccessoryType.SpouseMicProType2 -> GNAccessoryProperty.SPOUSE_MIC_PRO_TYPE_2
        HaAccessoryType.SpouseMicMicroType2 -> GNAccessoryProperty.SPOUSE_MIC_MICRO_TYPE_2
        HaAccessoryType.Unknown -> GNAccessoryProperty.UNKNOWN
    }

    fun mapToGNQuickActionTypeProperty(type: HaQuickAction.Type): GNQuickActionTypeProperty = when (type) {
        HaQuickAction.Type.SpeechFocus -> GNQuickActionTypeProperty.SPEECH_FOCUS
        HaQuickAction.Type.SpeechClarity -> GNQuickActionTypeProperty.SPEECH_CLARITY
        HaQuickAction.Type.HearEveryone -> GNQuickActionTypeProperty.HEAR_EVERYONE
        HaQuickAction.Type.NoiseFilter -> GNQuickActionTypeProperty.NOISE_FILTER
        HaQuickAction.Type.BassBoost -> GNQuickActionTypeProperty.BASS_BOOST
        HaQuickAction.Type.TrebleBoost -> GNQuickActionTypeProperty.TREBLE_BOOST
        HaQuickAction.Type.StreamingFocus -> GNQuickActionTypeProperty.STREAMING_FOCUS
        HaQuickAction.Type.HearAll -> GNQuickActionTypeProperty.HEAR_ALL
    }

    fun mapToIncrementChangeDirectionProperty(isIncrease: Boolean) = if (isIncrease) {
        IncrementChangeDirectionProperty.INCREASE
    } else {
        IncrementChangeDirectionProperty.DECREASE
    }

    /**
     * SENSITIVITY is resolved by its parent: under VOLUME it becomes SENSITIVITY_CHANGE, and under
     * AUDIO_SOURCE it becomes MICROPHONE_VOLUME_CHANGE. Any other parent, including null, throws
     * IllegalArgumentException, so callers must pass the parent for sensitivity controls. Targets
     * not listed fall back to VOLUME_CHANGE.
     */
    fun mapToIncrementalChangeEvent(
        target: ControlTarget,
        parentTarget: ControlTarget?
    ): HomeEvent = when (target) {
        ControlTarget.VOLUME -> HomeEvent.VOLUME_CHANGE
        ControlTarget.SENSITIVITY -> when (parentTarget) {
            ControlTarget.VOLUME -> HomeEvent.SENSITIVITY_CHANGE
            ControlTarget.AUDIO_SOURCE -> HomeEvent.MICROPHONE_VOLUME_CHANGE
            else -> {
                throw IllegalArgumentException("Invalid type for sensitivity control.")
            }
        }
        ControlTarget.BASS -> HomeEvent.BASS_CHANGE
        ControlTarget.TREBLE -> HomeEvent.TREBLE_CHANGE
        ControlTarget.MASTER_VOLUME -> HomeEvent.MASTER_VOLUME_CHANGE
        ControlTarget.SECOND_STREAM_GAIN -> HomeEvent.SECOND_STREAM_CHANGE
        else -> HomeEvent.VOLUME_CHANGE
    }

    /**
     * For Both, one property is built per `Locus` entry in declaration order. For a single side, a
     * one-element array is returned. For example, Both with only LEFT=5 present gives
     * [NewValueLeftIntProperty(5), NewValueRightIntProperty(0)].
     */
    fun mapToNewValueSideProperty(
        event: ControlValuesChangedEvent.Level
    ): Array<AnalyticsProperty<*>> = when (val modifiedSide = event.modifiedSide) {
        ControlModifiedSide.Both ->
            Locus.entries.map { locus ->
                val value = event.newValues[locus]?.value
                mapToNewValueIntWithSideProperty(locus, value)
            }.toTypedArray()
        is ControlModifiedSide.SingleSide -> {
            val newValues = event.newValues
            // Only the modified side's value is read, so any value stored for the other side is
            // left out of the event.
            val locus = modifiedSide.locus
            val value = newValues[locus]?.value
            arrayOf(mapToNewValueIntWithSideProperty(locus, value))
        }
    }

    /**
     * Because this `when` has no `else` branch, `Locus` has exactly LEFT and RIGHT, and each maps
     * to its own property type.
     */
    private fun mapToNewValueIntWithSideProperty(locus: Locus, value: Int?): AnalyticsProperty<Int> {
        return when (locus) {
            Locus.LEFT -> NewValueLeftIntProperty(value ?: DEFAULT_NEW_VALUE)
            Locus.RIGHT -> NewValueRightIntProperty(value ?: DEFAULT_NEW_VALUE)
        }
    }

    /**
     * `SingleSide.Left` and `SingleSide.Right` are matched as singletons, so the three branches
     * cover every `ControlModifiedSide`.
     */
    fun mapToSideProperty(side: ControlModifiedSide): SideProperty =
        when (side) {
            ControlModifiedSide.Both -> SideProperty.BOTH
            ControlModifiedSide.SingleSide.Left -> SideProperty.LEFT
            ControlModifiedSide.SingleSide.Right -> SideProperty.RIGHT
        }
}
