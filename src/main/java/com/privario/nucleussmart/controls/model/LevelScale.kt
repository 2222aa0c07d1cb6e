package com.privario.nucleussmart.controls.model

import com.privario.nucleussmart.device.abstraction.model.Volume

/**
 * Defines the properties of a scale for some range.
 *
 * @property minShown The minimum value displayed on the scale.
 * @property maxShown The maximum value displayed on the scale.
 * @property minValue The minimum selectable value of this scale.
 * @property maxValue The maximum selectable value of this scale.
 * @property interval The number of values between each step on the scale
 */
data class LevelScale(
    val minShown: Int,
    val maxShown: Int,
    val minValue: Int,
    val maxValue: Int,
    val interval: Int
) {
    /**
     * Covers the selectable values only, not the shown bounds.
     */
    val range = minValue..maxValue

    /**
     * Takes the valid range first, unlike the primary constructor, which takes the shown bounds
     * first.
     */
    internal constructor(validRange: ClosedRange<Volume>, displayRange: ClosedRange<Volume>, interval: Int) : this(
        displayRange.start.value.toInt(),
        displayRange.endInclusive.value.toInt(),
        validRange.start.value.toInt(),
        validRange.endInclusive.value.toInt(),
        interval
    )

    companion object {
        val MASTER_VOLUME_UNLIMITED = LevelScale(0, 255, 0, 255, 2)
        // Shows up to 260, but the highest selectable value is 255.
        val MASTER_VOLUME_TEN_CL = LevelScale(240, 260, 240, 255, 2)
        val BASS = LevelScale(-6, 6, -6, 6, 2)
        val TREBLE = LevelScale(-6, 6, -6, 6, 2)
        val SENSITIVITY = LevelScale(0, 20, 0, 20, 1)
        val HA_SECOND_STREAM_GAIN = LevelScale(0, 10, 0, 10, 1)
        // Shows 0, but the lowest selectable value is 1.
        val SP_VOLUME = LevelScale(0, 10, 1, 10, 1)
        val HA_VOLUME = LevelScale(0, 10, 0, 10, 1)
    }
}
