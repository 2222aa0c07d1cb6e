package com.privario.cds

import com.privario.spapi.`val`.Icon2Val
import java.util.UUID

/**
 * Class that represents a program stored on the sound processor.
 */
class CdsProgram(
    /**
     * The slot number where the program is stored on the sound processor
     */
    val slotNumber: Int,
    @Suppress("unused") val sensitivity: Int,
    @Suppress("unused") val volume: Int,
    val icon: Icon2Val.Enum,
    val refMap: UUID,
    @Suppress("unused") val automaticClassifierEnabled: Boolean,
    val outputStates: List<CdsOutputState>
)
