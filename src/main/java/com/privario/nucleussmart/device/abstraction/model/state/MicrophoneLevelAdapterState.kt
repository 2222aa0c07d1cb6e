package com.privario.nucleussmart.device.abstraction.model.state

import com.privario.nucleussmart.device.abstraction.model.UnificationGroup
import com.privario.nucleussmart.device.abstraction.model.Volume
import kotlin.ranges.ClosedRange

/**
 * State class representing the current state of the microphone level adapter.
 *
 * @property validRange The valid range of microphone levels
 * @property displayRange The range to be shown to the user
 * @property stepSize The step between two microphone levels
 * @property defaultLevel The default level, or null if there is none
 * @property currentLevel The current microphone level
 * @property isLevelChangeAllowed Whether microphone level changes are currently permitted
 * @property isEnabled Whether the microphone level feature is enabled
 * @property unificationGroup The unification group of the microphone level, if any
 */
public class MicrophoneLevelAdapterState(
    public val validRange: ClosedRange<Volume>,
    public val displayRange: ClosedRange<Volume>,
    public val stepSize: Volume,
    public val defaultLevel: Volume?,
    public val currentLevel: Volume,
    public val isLevelChangeAllowed: Boolean,
    public val isEnabled: Boolean,
    public val unificationGroup: UnificationGroup?,
)
