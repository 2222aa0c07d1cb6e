/*
 * Lets callers get the bonding consent presenter and analytics logger from whatever dependency
 * graph implements this interface.
 */
package com.privario.nucleussmart.bondingconsent.di

import com.privario.nucleussmart.bondingconsent.analytics.BondingConsentAnalyticsLogger
import com.privario.nucleussmart.bondingconsent.screen.BondingConsent

interface BondingConsentComponent {

    fun provideBondingConsentPresenter(): BondingConsent.Presenter

    fun provideBondingConsentAnalyticsLogger(): BondingConsentAnalyticsLogger
}
