/*
 * Names the welcome and login analytics events. Each eventName is a fixed "Welcome: " string given
 * in the constructor.
 */
package com.privario.analytics.events

import com.privario.analytics.base.AnalyticsEvent

internal enum class WelcomeEvent(override val eventName: String) : AnalyticsEvent {
    WELCOME_SCREEN("Welcome: Welcome Screen"),
    LOGGED_IN("Welcome: Logged In"),
    FORGOT_PASSWORD_PRESSED("Welcome: Forgot Password Pressed"),
    LOGIN_SCREEN("Welcome: Login Screen"),
    APP_TOUR_CHANGED("Welcome: App Tour Changed")
}
