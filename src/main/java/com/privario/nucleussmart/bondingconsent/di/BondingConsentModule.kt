/*
 * A Dagger module that builds the analytics logger from an injected AnalyticsAdapter. Having no
 * scope, it gives each injection site a new logger.
 */
package com.privario.nucleussmart.bondingconsent.di

import com.privario.nucleussmart.bondingconsent.analytics.BondingConsentAnalyticsLogger
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import dagger.Module
import dagger.Provides

@Module
class BondingConsentModule {

    @Provides
    fun provideAnalyticsLogger(
        adapter: AnalyticsAdapter
    ) = BondingConsentAnalyticsLogger(adapter)
}
