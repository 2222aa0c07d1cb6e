package com.privario.spapi

/**
 * ASHA Compatibility analytics event.
 *
 * @property compatible `true` if the current infrastructure are compatible with ASHA, `false` otherwise.
 */
sealed class AshaCompatibilityAnalyticsEvent(val compatible: Boolean) : SpapiManagerAnalyticsEvent() {
    
    /**
     * The current infrastructure are compatible with ASHA.
     */
    object IsCompatible : AshaCompatibilityAnalyticsEvent(true)
    
    /**
     * The current infrastructure are NOT compatible with ASHA.
     */
    object IsNotCompatible : AshaCompatibilityAnalyticsEvent(false)
    
    /**
     * Always returns one of the two singleton objects, so results can be compared by identity or
     * matched with `is`.
     */
    companion object {
        
        /**
         * Translates a boolean value into an [AshaCompatibilityAnalyticsEvent].
         */
        fun fromBoolean(value: Boolean): AshaCompatibilityAnalyticsEvent = if (value) IsCompatible else IsNotCompatible
    }
}
