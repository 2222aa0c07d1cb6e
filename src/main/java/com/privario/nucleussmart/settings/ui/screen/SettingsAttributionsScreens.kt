package com.privario.nucleussmart.settings.ui.screen

/**
 * Navigation routes of the attributions screens.
 */
enum class SettingsAttributionsScreens(val route: String) {
    /**
     * Each route string names one navigation destination, so routes must stay distinct.
     */
    ATTRIBUTIONS("attributions"),
    LICENCE("licence"),
}
