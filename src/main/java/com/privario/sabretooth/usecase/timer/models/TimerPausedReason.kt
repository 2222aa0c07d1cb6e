package com.privario.sabretooth.usecase.timer.models

/**
 * Enum for why the [Timer] has been paused
 */
enum class TimerPausedReason(val description: String) {
    APP_BACKGROUNDED("App Backgrounded"),
    /**
     * The description text differs from the constant name.
     */
    USER_NAVIGATED_AWAY("User Navigated Back"),
    SCREEN_BACKGROUNDED("Screen Backgrounded")
}
