/*
 * Sends bonding-consent setup events through the injected AnalyticsAdapter, one when the consent
 * screen shows and one per bonding attempt. The invoke operator lets callers group calls, e.g.
 * logger { logBondingConsentDisplayed() }.
 */
package com.privario.nucleussmart.bondingconsent.analytics

import com.privario.analytics.events.DeviceSetupEvent
import com.privario.sabretooth.analytics.CommonAnalyticsMapper
import com.privario.sabretooth.util.analytics.AnalyticsAdapter

class BondingConsentAnalyticsLogger(private val adapter: AnalyticsAdapter) {

    // Runs the given logging calls with this logger as receiver.
    operator fun invoke(action: BondingConsentAnalyticsLogger.() -> Unit) {
        action()
    }

    fun logBondingConsentDisplayed() {
        adapter.logEvent(DeviceSetupEvent.BONDING_CONSENT_SCREEN)
    }

    /**
     * The success flag becomes a result property on the BONDING_ATTEMPT event, using
     * CommonAnalyticsMapper.
     */
    fun logBondingAttempt(isSuccess: Boolean) {
        adapter.logEvent(DeviceSetupEvent.BONDING_ATTEMPT,
            CommonAnalyticsMapper.mapToSuccessResultProperty(isSuccess))
    }
}
