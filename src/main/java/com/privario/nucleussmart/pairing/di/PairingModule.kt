/*
 * Supplies two pairing objects to Dagger: a permissions state manager chosen by the running
 * Android version, and a pairing analytics logger built from three shared loggers. Neither method
 * has a scope annotation, so Dagger calls it again for each request that reaches it.
 */
package com.privario.nucleussmart.pairing.di

import android.content.Context
import android.os.Build
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger
import com.privario.nucleussmart.onboarding.analytics.OnboardingCommonAnalyticsLogger
import com.privario.nucleussmart.pairing.analytics.PairingAnalyticsLogger
import com.privario.sabretooth.connection.AndroidSPermissionsStateManager
import com.privario.sabretooth.connection.PermissionsStateManager
import com.privario.sabretooth.connection.PreAndroidSPermissionsStateManager
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.service.base.location.LocationSettingsUtils
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import dagger.Module
import dagger.Provides
import io.reactivex.Observable

/**
 * PairingModule contains all bindings for pairing
 */
@Module
class PairingModule {

    /**
     * Picks the implementation at runtime from SDK_INT: a device below Android 12 (API 31,
     * VERSION_CODES.S) gets the pre-S manager, and API 31 or higher gets the S manager; callers
     * see only the PermissionsStateManager type.
     */
    @Provides
    @Suppress("ContextParameterCount")
    fun providePermissionsStateManager(
        context: Context,
        applicationConfiguration: ApplicationConfiguration,
        locationSettingsUtils: LocationSettingsUtils,
        applicationState: Observable<ApplicationState>
    ): PermissionsStateManager =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            PreAndroidSPermissionsStateManager(
                context,
                applicationConfiguration,
                locationSettingsUtils,
                applicationState
            )
        } else {
            // Unlike the branch above, this one passes no LocationSettingsUtils, but Dagger must
            // still resolve it because it is a parameter of the method.
            AndroidSPermissionsStateManager(
                context,
                applicationConfiguration,
                applicationState
            )
        }

    @Provides
    fun provideAnalyticsLogger(
        adapter: AnalyticsAdapter,
        nucleusSmartCommonAnalyticsLogger: NucleusSmartCommonAnalyticsLogger,
        onboardingCommonAnalyticsLogger: OnboardingCommonAnalyticsLogger
    ): PairingAnalyticsLogger =
        PairingAnalyticsLogger(adapter, nucleusSmartCommonAnalyticsLogger, onboardingCommonAnalyticsLogger)

}
