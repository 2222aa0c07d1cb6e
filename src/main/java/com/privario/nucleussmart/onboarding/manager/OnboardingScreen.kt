/*
 * Names every onboarding step a resolver can return; the demo resolver always returns COMPLETE.
 */
package com.privario.nucleussmart.onboarding.manager

enum class OnboardingScreen {
    WELCOME_TOUR,
    LOGIN,
    CONNECTING_PRIVARIO,
    PAIRING,
    PPT,
    ACCOUNT_UPLIFT,
    POST_NOTIFICATIONS_PERMISSION,
    FMP_CONSENT,
    DATA_SYNC_CONSENT,
    SYSTEM_SOUNDS,
    AUDIO_STREAMING,
    COMPLETE,
}
