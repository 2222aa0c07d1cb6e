package com.privario.sabretooth.util

/**
 * home button modes
 *
 * @property isVisible defines if home button is visible.
 */
enum class HomeButtonMode(val isVisible: Boolean) {
    HIDDEN(false),
    BACK(true),
    /**
     * CUSTOM is visible, but HomeAsUpEnabledDelegate never produces it.
     */
    CUSTOM(true),
}
