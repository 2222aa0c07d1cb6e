/*
 * Holds one program's state for diagnostics as a Gson-mapped data class, with each property named
 * by @SerializedName to its snake_case JSON key.
 */
package com.privario.nucleussmart.features.diagnostics.services

import com.privario.nucleussmart.device.abstraction.spapi.model.ClinicalLevels
import com.privario.spapi.`val`.AutomaticClassifierConfigurationVal
import com.privario.spapi.`val`.ControlActiveProgramVal
import com.privario.spapi.`val`.Icon2Val
import com.privario.spapi.`val`.MapVersion2ClazzVal
import com.privario.spapi.`val`.ProgramDesiredOutputStateVal
import com.google.gson.annotations.SerializedName

/**
 * Only map is declared nullable; the other five properties are typed non-null, so code that builds
 * or reads this class expects each of them to be present.
 */
data class DiagnosticsProgram(
        @SerializedName("active_program")
        val activeProgram: ControlActiveProgramVal.Enum,

        @SerializedName("icon")
        val icon: Icon2Val.Enum,

        @SerializedName("map")
        val map: MapVersion2ClazzVal?,

        @SerializedName("clinical_levels")
        val clinicalLevels: ClinicalLevels,

        @SerializedName("automatic_classifier_configuration")
        val automaticClassifierConfiguration: AutomaticClassifierConfigurationVal,

        @SerializedName("output_state")
        val outputState: ProgramDesiredOutputStateVal
)
