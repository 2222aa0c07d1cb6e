package com.privario.sabretooth.util

/**
 * Keeps the app's dependency components, one per key for the real app and one per key for demo
 * mode (usually implemented by the Application).
 */
interface ComponentProvider {

    /**
     * The component stored under [key] for the real app or for demo mode ([isDemo]), or null.
     */
    fun <T> getComponent(key: Any, isDemo: Boolean): T?

    /**
     * Stores [component] under [key] for the real app or for demo mode ([isDemo]) and returns the
     * component now stored.
     */
    fun <T> putComponent(key: Any, isDemo: Boolean, component: Any?): T?
}
