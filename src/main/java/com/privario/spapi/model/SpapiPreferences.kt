package com.privario.spapi.model

/**
 * This class encapsulates user preferences for the SP API
 *
 * @property id      User defined identifier (optional)
 * @property description   User defined description (optional)
 * @property errMapEnabled  Identifies if user provided error mapping is enabled.
 * @property errMap A Map of errors that need to be mapped; key=SPAPI error code, value=mapped value
 */
data class SpapiPreferences (
    val id: String = "",
    val description: String = "",
    val errMapEnabled: Boolean = false,
    val errMap: Map<Int, Int>  = emptyMap()
)
