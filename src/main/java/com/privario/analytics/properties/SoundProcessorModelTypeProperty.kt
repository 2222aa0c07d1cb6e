/*
 * Lists processor model labels plus an Unknown entry as plain text; it defines no key.
 */
package com.privario.analytics.properties

enum class SoundProcessorModelTypeProperty(val value: String) {
    CP1000("CP1000"),
    CP1001("CP1001"),
    CP1002("CP1002"),
    CP1110("CP1110"),
    CP1150("CP1150"),
    CP1170("CP1170"),
    CP1175("CP1175"),
    UNKNOWN("Unknown")
}
