package com.privario.nucleussmart.features.appanalytics.services.accessibility

import com.privario.analytics.user_properties.AccessibilityAudioBalanceProperty
import com.privario.analytics.user_properties.AccessibilityColorCorrectionProperty

/**
 * A mapper utility for converting raw values of accessibility settings into analytics properties.
 */
object AccessibilityAnalyticsMapper {

    /**
     * Maps a balance value to an analytics property representing the direction and magnitude
     * of the audio balance.
     *
     * @param audioBalance The raw audio balance value is on a range from -1f to 1f.
     * @return AccessibilityAudioBalanceProperty The mapped balance description of the side and magnitude of the key component.
     */
    fun mapToAccessibilityAudioBalanceProperty(audioBalance: Float): AccessibilityAudioBalanceProperty {
        // Exact 0f is checked first so it reads as CENTER rather than a side. Values outside
        // -1..1, and NaN, fail every range and fall to UNKNOWN.
        return when {
            audioBalance == 0.0f -> AccessibilityAudioBalanceProperty.CENTER
            // The 0.5 boundary belongs to the minor side: 0.5 is MINOR_RIGHT, 0.51 is MAJOR_RIGHT.
            // Likewise -0.5 is MINOR_LEFT.
            audioBalance > 0.5f && audioBalance <= 1f -> AccessibilityAudioBalanceProperty.MAJOR_RIGHT
            audioBalance > 0f && audioBalance <= 0.5f -> AccessibilityAudioBalanceProperty.MINOR_RIGHT
            audioBalance >= -0.5f && audioBalance < 0f -> AccessibilityAudioBalanceProperty.MINOR_LEFT
            audioBalance >= -1.0f && audioBalance < -0.5f -> AccessibilityAudioBalanceProperty.MAJOR_LEFT
            else -> AccessibilityAudioBalanceProperty.UNKNOWN
        }
    }

    /**
     * Maps the Android colour correction integer value to an analytics property for colour correction.
     *
     * @param colourCorrection The raw integer value of the Android colour correction setting.
     * @return AccessibilityColorCorrectionProperty The corresponding colour correction mode, defaulting to DISABLED.
     */
    fun mapToAccessibilityColourCorrectionPropertyFromGoogle(colourCorrection: Int): AccessibilityColorCorrectionProperty {
        // The Google and Samsung codes differ, so each source has its own mapper. Any value not
        // listed, including an unknown mode, reads as DISABLED.
        return when (colourCorrection) {
            0 -> AccessibilityColorCorrectionProperty.GRAYSCALE
            11 -> AccessibilityColorCorrectionProperty.PROTANOMALY
            12 -> AccessibilityColorCorrectionProperty.DEUTERANOMALY
            13 -> AccessibilityColorCorrectionProperty.TRITANOMALY
            else -> AccessibilityColorCorrectionProperty.DISABLED
        }
    }

    /**
     * Maps the Samsung colour correction integer value to an analytics property for colour correction.
     *
     * @param colourCorrection The raw integer value of the Samsung colour correction setting.
     * @return AccessibilityColorCorrectionProperty The corresponding colour correction mode, defaulting to DISABLED.
     */
    fun mapToAccessibilityColourCorrectionPropertyFromSamsung(colourCorrection: Int): AccessibilityColorCorrectionProperty {
        // PERSONALIZED exists only in the Samsung numbering.
        return when (colourCorrection) {
            0 -> AccessibilityColorCorrectionProperty.GRAYSCALE
            1 -> AccessibilityColorCorrectionProperty.PROTANOMALY
            2 -> AccessibilityColorCorrectionProperty.DEUTERANOMALY
            3 -> AccessibilityColorCorrectionProperty.TRITANOMALY
            4 -> AccessibilityColorCorrectionProperty.PERSONALIZED
            else -> AccessibilityColorCorrectionProperty.DISABLED
        }
    }
}
