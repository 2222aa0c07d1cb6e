/*
 * Turns welcome-flow events into analytics calls through three collaborators. Screen and button
 * events go straight to the adapter. App-tour changes are first translated by
 * WelcomeAnalyticsMapper into section properties. Mode changes are handed to the shared common
 * logger, and installed bimodal apps are registered through the property manager. No method keeps
 * state, so calls can come in any order.
 */
package com.privario.nucleussmart.welcome.analytics

import com.privario.analytics.events.WelcomeEvent
import com.privario.analytics.remote_care_events.RemoteCheckEvent
import com.privario.analytics.remote_care_properties.RemoteCheckEnteredFromProperty
import com.privario.analytics.user_properties.BimodalAppProperty
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import com.privario.sabretooth.util.analytics.AnalyticsPropertyEvent
import com.privario.sabretooth.util.analytics.AnalyticsPropertyManager

/**
 * A wrapper class for [AnalyticsAdapter].
 *
 * The wrapper encapsulates all logic for specified events.
 *
 * @property adapter the [AnalyticsAdapter] instance.
 */
class WelcomeAnalyticsLogger(
    private val adapter: AnalyticsAdapter,
    private val nucleusSmartCommonAnalyticsLogger: NucleusSmartCommonAnalyticsLogger,
    private val propertyManager: AnalyticsPropertyManager
) {

    /**
     * Runs a block with this logger as receiver, so several calls can be grouped, for example
     * logger { logLoginScreen(); logWelcomeLoggedIn() }.
     */
    operator fun invoke(action: WelcomeAnalyticsLogger.() -> Unit) = action.invoke(this)

    fun logAppTourChange(previousSection: String, newSection: String) {
        // Each section label is mapped separately, so an unknown label becomes its property's NONE
        // value instead of failing. The new section is passed before the previous one.
        adapter.logEvent(
            WelcomeEvent.APP_TOUR_CHANGED,
            WelcomeAnalyticsMapper.mapToAppTourNewSectionProperty(newSection),
            WelcomeAnalyticsMapper.mapToAppTourPreviousSectionProperty(previousSection)
        )
    }

    /**
     * The three mode-change methods only forward the flag and leave the event's shape to the
     * common logger.
     */
    fun logApplicationModeChangedFromRemoteCareQR(didComeFromDemo: Boolean) {
        nucleusSmartCommonAnalyticsLogger.logApplicationModeChangedFromRemoteCareQR(didComeFromDemo)
    }

    fun logApplicationModeChangedFromUrl(didComeFromDemo: Boolean) {
        nucleusSmartCommonAnalyticsLogger.logApplicationModeChangedFromUrl(didComeFromDemo)
    }

    fun logApplicationModeChangedFromWelcome(didComeFromDemo: Boolean) {
        nucleusSmartCommonAnalyticsLogger.logApplicationModeChangedFromWelcome(didComeFromDemo)
    }

    fun logBimodalAppsInstalled(packageNames: List<String>) {
        // Sends one RegisterUser notification that holds a single BimodalAppProperty. If no
        // package name is recognised, the property still goes out, wrapping an empty list.
        propertyManager.notify(
            AnalyticsPropertyEvent.RegisterUser(
                listOf(
                    BimodalAppProperty(
                        WelcomeAnalyticsMapper.mapToBimodalAppIdentifierProperties(packageNames)
                    )
                )
            )
        )
    }

    fun logForgotPassword() {
        adapter.logEvent(WelcomeEvent.FORGOT_PASSWORD_PRESSED)
    }

    fun logLoginScreen() {
        adapter.logEvent(WelcomeEvent.LOGIN_SCREEN)
    }

    fun logRemoteCheckEnteredFromUrl() {
        adapter.logEvent(RemoteCheckEvent.ENTERED, RemoteCheckEnteredFromProperty.URL)
    }

    fun logWelcomeLoggedIn() {
        adapter.logEvent(WelcomeEvent.LOGGED_IN)
    }

    fun logWelcomeScreen() {
        adapter.logEvent(WelcomeEvent.WELCOME_SCREEN)
    }
}
