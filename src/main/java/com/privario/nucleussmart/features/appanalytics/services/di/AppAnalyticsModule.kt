/*
 * Declares Dagger bindings for the app analytics services. Three property updaters are added to a
 * shared Set<AnalyticsPropertyUpdaterPort> through @IntoSet, so code that injects that set can
 * call update on each of them. The exit service and the first-install service are each bound
 * one-to-one to their own port.
 */
package com.privario.nucleussmart.features.appanalytics.services.di

import com.privario.nucleussmart.features.appanalytics.domain.ports.AnalyticsPropertyUpdaterPort
import com.privario.nucleussmart.features.appanalytics.domain.ports.ApplicationExitPort
import com.privario.nucleussmart.features.appanalytics.domain.ports.FirstInstallPort
import com.privario.nucleussmart.features.appanalytics.services.accessibility.AccessibilityPropertiesUpdaterService
import com.privario.nucleussmart.features.appanalytics.services.appstate.ApplicationExitService
import com.privario.nucleussmart.features.appanalytics.services.appstate.FirstInstallService
import com.privario.nucleussmart.features.appanalytics.services.bundleid.BundleIdPropertyUpdaterService
import com.privario.nucleussmart.features.appanalytics.services.security.PinPropertyUpdaterService
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

@Module
public interface AppAnalyticsModule {
    @Binds
    @IntoSet
    public fun bindAccessibilityPropertyUpdater(
        impl: AccessibilityPropertiesUpdaterService
    ): AnalyticsPropertyUpdaterPort

    @Binds
    public fun bindApplicationExitService(
        impl: ApplicationExitService
    ): ApplicationExitPort

    @Binds
    @IntoSet
    public fun bindBundleIdPropertyUpdater(
        impl: BundleIdPropertyUpdaterService
    ): AnalyticsPropertyUpdaterPort

    @Binds
    public fun bindFirstInstallService(
        impl: FirstInstallService
    ): FirstInstallPort

    @Binds
    @IntoSet
    public fun bindPinPropertyUpdaterService(
        impl: PinPropertyUpdaterService
    ): AnalyticsPropertyUpdaterPort
}
