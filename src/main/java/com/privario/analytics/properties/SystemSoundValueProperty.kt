/*
 * Labels one system sound each; the enabled-sounds property maps these labels into its list.
 */
package com.privario.analytics.properties

enum class SystemSoundValueProperty(val value: String) {
    DUAL_TONE_MULTI_FREQUENCY_TONES("Dual Tone Multi Frequency Tones"),
    LOCK_SCREEN("Lock Screen"),
    CHARGING("Charging"),
    TOUCH("Touch"),
    SAMSUNG_KEYBOARD("Samsung Keyboard"),
    NONE("None")
}
