/*
 * Immutable data class grouping one program's active-program value, icon, map, clinical levels,
 * classifier configuration and desired output state; equality and copy cover all six fields, and
 * only map may be null.
 */
package com.privario.nucleussmart.device.abstraction.spapi.model

import com.privario.spapi.`val`.AutomaticClassifierConfigurationVal
import com.privario.spapi.`val`.ControlActiveProgramVal
import com.privario.spapi.`val`.Icon2Val
import com.privario.spapi.`val`.ProgramDesiredOutputStateVal
import com.privario.spapi.`val`.combined.CombinedMapVal

data class Program(
    val activeProgram: ControlActiveProgramVal.Enum,
    val icon: Icon2Val.Enum,
    val map: CombinedMapVal?,
    val clinicalLevels: ClinicalLevels,
    val automaticClassifierConfiguration: AutomaticClassifierConfigurationVal,
    val outputState: ProgramDesiredOutputStateVal
)
