package com.privario.nucleussmart.features.appanalytics.services.accessibility

import android.content.Context
import android.os.Build
import android.provider.Settings

import com.privario.analytics.base.AnalyticsProperty
import com.privario.analytics.base.keys
import com.privario.analytics.user_properties.AccessibilityAudioBalanceProperty
import com.privario.analytics.user_properties.AccessibilityBoldTextEnabledProperty
import com.privario.analytics.user_properties.AccessibilityColorCorrectionProperty
import com.privario.analytics.user_properties.AccessibilityColorInversionEnabledProperty
import com.privario.analytics.user_properties.AccessibilityFontScaleProperty
import com.privario.analytics.user_properties.AccessibilityHighTextContrastEnabledProperty
import com.privario.analytics.user_properties.AccessibilityMagnificationShortcutEnabledProperty
import com.privario.analytics.user_properties.AccessibilityMenuShortcutEnabledProperty
import com.privario.analytics.user_properties.AccessibilityMonoAudioEnabledProperty
import com.privario.analytics.user_properties.AccessibilityRemoveAnimationsEnabledProperty
import com.privario.analytics.user_properties.AccessibilityServicesEnabledProperty
import com.privario.analytics.user_properties.AccessibilityShowCaptionsEnabledProperty
import com.privario.nucleussmart.features.appanalytics.domain.ports.AnalyticsPropertyUpdaterPort
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import com.privario.sabretooth.util.analytics.AnalyticsPropertyEvent
import com.privario.sabretooth.util.getAccessibilityManager
import com.privario.sabretooth.util.getCaptioningManager
import com.privario.sabretooth.util.isSamsungDevice

import javax.inject.Inject

/**
 * Service responsible for updating system accessibility properties of the Android system in analytics.
 */
class AccessibilityPropertiesUpdaterService @Inject constructor(
    private val context: Context,
    private val analyticsAdapter: AnalyticsAdapter
) : AnalyticsPropertyUpdaterPort {

    /**
     * Read once at construction. When it is null, the captions property is never reported.
     */
    private val captioningManager =
        context.getCaptioningManager()

    /**
     * Extracts info related to the list of enabled accessibility services from the Android system.
     *
     * @return List<String>? A list of the class names of enabled services, or null if the setting is not set.
     */
    private fun getAccessibilityServicesEnabled() =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
            ?.split(":")
            ?.map { it.substringAfterLast('.') }
            ?.takeIf { it.isNotEmpty() }

    /**
     * Retrieves the audio balance setting from the Android system and converts it  to an analytics property.
     *
     * @return AccessibilityAudioBalanceProperty? The mapped balance description or null if the setting is not found.
     */
    private fun getAudioBalance(): AccessibilityAudioBalanceProperty? = try {
        // The balance is read by its raw key. An unset value throws SettingNotFoundException,
        // which becomes null so the property is omitted.
        val audioBalance = Settings.System.getFloat(
            context.contentResolver,
            "master_balance"
        )

        AccessibilityAnalyticsMapper.mapToAccessibilityAudioBalanceProperty(audioBalance)
    } catch (_: Settings.SettingNotFoundException) {
        null
    }

    /**
     * Retrieves the colour correction mode from the Android system and maps it to a analytics property.
     *
     * @return AccessibilityColorCorrectionProperty? The mapped colour correction mode or DISABLED if not active or null if an exception occurs.
     */
    private fun getColourCorrectionMode(): AccessibilityColorCorrectionProperty? {
        // The on/off flag is read first. A null flag reports nothing, and true gives DISABLED
        // without reading the mode.
        val colourCorrectionDisabled = isColourCorrectionDisabled()

        return try {
            if (colourCorrectionDisabled != null) {
                if (colourCorrectionDisabled) {
                    AccessibilityColorCorrectionProperty.DISABLED
                } else if (isSamsungDevice()) {
                    val daltonizerConfig = Settings.Secure.getInt(context.contentResolver,
                        "color_adjustment_type"
                    )
                    AccessibilityAnalyticsMapper.mapToAccessibilityColourCorrectionPropertyFromSamsung(daltonizerConfig)
                } else {
                    val daltonizerConfig = Settings.Secure.getInt(context.contentResolver,
                        "accessibility_display_daltonizer"
                    )
                    AccessibilityAnalyticsMapper.mapToAccessibilityColourCorrectionPropertyFromGoogle(daltonizerConfig)
                }
            } else {
                null
            }
        } catch (_: Settings.SettingNotFoundException) {
            null
        }
    }

    /**
     * Retrieves the current font scale from the Android system.
     *
     * @return Float? The font scale or null if not defined.
     */
    private fun getFontScale(): Float? = try {
        // An unset scale throws here and is reported as absent rather than as a default.
        Settings.System.getFloat(context.contentResolver, Settings.System.FONT_SCALE)
    } catch (_: Settings.SettingNotFoundException) {
        null
    }

    /**
     * Checks if the general accessibility shortcut is enabled.
     *
     * @return Boolean? True if the accessibility manager is enabled, false otherwise, or null if it is unavailable.
     */
    private fun isAccessibilityShortcutEnabled(): Boolean? = context.getAccessibilityManager()?.isEnabled

    /**
     * Checks if bold text is enabled
     *
     * @return Boolean?  True if bold text is enabled, false otherwise.
     */
    private fun isBoldTextEnabled(): Boolean? {
        // fontWeightAdjustment exists only from API 31 (S), so older devices give null and the
        // property is omitted. Any nonzero adjustment counts as bold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return context.resources.configuration.fontWeightAdjustment != 0
        }

        return null
    }

    /**
     * Checks if colour correction is disabled from the Android system settings.
     *
     * @return Boolean? True if the colour correction is disabled, false if enabled, or null if the setting is not found.
     */
    private fun isColourCorrectionDisabled(): Boolean? {
        return try {
            if (isSamsungDevice()) {
                // On Samsung devices the flag is in Settings.System under its own key, while
                // others keep it in Settings.Secure. In both cases 0 means colour correction is
                // off.
                val daltonizerConfig = Settings.System.getInt(context.contentResolver,
                    "color_blind"
                )

                daltonizerConfig == 0
            } else {
                Settings.Secure.getInt(context.contentResolver, "accessibility_display_daltonizer_enabled") == 0
            }
        } catch (_: Settings.SettingNotFoundException) {
            null
        }
    }

    /**
     * Checks if colour inversion is enabled.
     *
     * @return Boolean? True if colour inversion is enabled, false otherwise
     */
    private fun isColourInversionEnabled(): Boolean? {
        return try {
            // Only a stored 1 counts as enabled. Any other value reads as false.
            Settings.Secure.getInt(context.contentResolver,
                "accessibility_display_inversion_enabled"
            ) == 1
        } catch (_: Settings.SettingNotFoundException) {
            null
        }
    }

    /**
     * Checks if high text contrast is enabled from the Android accessibility settings.
     *
     * @return Boolean? True if high text contrast is enabled, false otherwise, or null if the setting is not found.
     */
    private fun isHighTextContrastTextEnabled(): Boolean? {
        return try {
            return Settings.Secure.getInt(context.contentResolver,
                "high_text_contrast_enabled"
            ) == 1
        } catch (_: Settings.SettingNotFoundException) {
            null
        }
    }

    /**
     * Determines if the magnification gesture accessibility shortcut is enabled.
     *
     * @return Boolean? True if the magnification shortcut is enabled, false otherwise, or null if the setting is not found.
     */
    private fun isMagnificationShortcutEnabled(): Boolean? {
        // This returns null when the setting is unset. It returns true only when the button
        // targets contain the magnification controller name.
        return Settings.Secure.getString(context.contentResolver,
            "accessibility_button_targets"
        )?.contains("com.android.server.accessibility.MagnificationController")
    }

    /**
     * Determines if mono audio mode is enabled in the Android system settings.
     *
     * @return Boolean? True if mono audio mode is enabled, false otherwise, or null if the setting is not found.
     */
    private fun isMonoAudioEnabled(): Boolean? {
        return try {
            // Only a stored 1 counts as mono. An unset value is reported as absent.
            Settings.System.getInt(context.contentResolver,
                "master_mono"
            ) == 1
        } catch (_: Settings.SettingNotFoundException) {
            null
        }
    }

    /**
     * Checks if animations are removed from the Android system settings.
     *
     * @return Boolean? True if all animation scales are set to zero, false otherwise, or null if the setting is not found.
     */
    private fun isRemoveAnimationsEnabled(): Boolean? {
        return try {
            // With the 1.0f defaults, a missing scale counts as animations on instead of throwing.
            // All three scales must be exactly 0 for the result to be true.
            val animatorDuration = Settings.Global.getFloat(context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f
            )
            val transitionAnimation = Settings.Global.getFloat(context.contentResolver,
                Settings.Global.TRANSITION_ANIMATION_SCALE, 1.0f
            )
            val animationScale = Settings.Global.getFloat(context.contentResolver,
                Settings.Global.WINDOW_ANIMATION_SCALE, 1.0f
            )

            animatorDuration == 0f && transitionAnimation == 0f && animationScale == 0f
        } catch (_: Settings.SettingNotFoundException) {
            null
        }
    }

    /**
     * Checks if captions are enabled.
     *
     * @return Boolean? True if captions are enabled, false otherwise
     */
    private fun isShowCaptionsEnabled(): Boolean? = captioningManager?.isEnabled

    /**
     * Collects all accessibility properties and sends them to the analytics service.
     */
    override fun update() {
        // listOfNotNull drops every reading that came back null, so only values that were actually
        // read are sent.
        val properties = listOfNotNull<AnalyticsProperty<out Any>>(
            getAccessibilityServicesEnabled()?.let { AccessibilityServicesEnabledProperty(it) },
            isAccessibilityShortcutEnabled()?.let { AccessibilityMenuShortcutEnabledProperty(it) },
            isMagnificationShortcutEnabled()?.let { AccessibilityMagnificationShortcutEnabledProperty(it) },
            isShowCaptionsEnabled()?.let { AccessibilityShowCaptionsEnabledProperty(it) },
            isMonoAudioEnabled()?.let { AccessibilityMonoAudioEnabledProperty(it) },
            getAudioBalance(),
            getColourCorrectionMode(),
            isColourInversionEnabled()?.let { AccessibilityColorInversionEnabledProperty(it) },
            getFontScale()?.let { AccessibilityFontScaleProperty(it) },
            isHighTextContrastTextEnabled()?.let { AccessibilityHighTextContrastEnabledProperty(it) },
            isBoldTextEnabled()?.let { AccessibilityBoldTextEnabledProperty(it) },
            isRemoveAnimationsEnabled()?.let { AccessibilityRemoveAnimationsEnabledProperty(it) }
        )

        // Unregistering uses the keys of exactly the properties registered on the next line.
        // Properties left out as null take part in neither call.
        analyticsAdapter.update(AnalyticsPropertyEvent.UnregisterUser(properties.keys))
        analyticsAdapter.update(AnalyticsPropertyEvent.RegisterUser(properties))
    }
}
