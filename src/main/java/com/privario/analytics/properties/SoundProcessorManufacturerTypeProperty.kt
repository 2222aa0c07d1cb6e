/*
 * Names one manufacturer as plain text; it defines no key or key-value pair.
 */
package com.privario.analytics.properties

enum class SoundProcessorManufacturerTypeProperty(val value: String) {
    PRIVARIO("Privario")
}
