package com.privario.spapi

/**
 * Forced DHKE Analytics Events.
 */
internal sealed class ForcedDHKEAnalyticsEvent : SpapiClientAnalyticsEvent() {

    /** Forced DHKE pptVerify failed */
    object PptVerifyFailed : ForcedDHKEAnalyticsEvent()

    /** Forced DHKE crypto error */
    object CryptoError : ForcedDHKEAnalyticsEvent()

    /** Forced DHKE could not use session key */
    object CouldNotUseSessionKey : ForcedDHKEAnalyticsEvent()
}
