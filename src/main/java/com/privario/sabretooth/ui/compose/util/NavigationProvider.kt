package com.privario.sabretooth.ui.compose.util

/**
 * Interface indicating the return object can be used when navigating to a new screen.
 */
interface NavigationProvider<T : Any> {
    /**
     * Activities and the application implement this; the navigation extensions cast to it.
     */
    val navigation: T
}
