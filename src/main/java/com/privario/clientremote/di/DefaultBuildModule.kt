/*
 * Supplies default delays and the onboarding menu like DefaultBuildDemoModule, and also the
 * feature availability DAO. Both modules bind the same three types, so a single component cannot
 * include both without Dagger reporting duplicate bindings.
 */
package com.privario.clientremote.di

import com.privario.nucleussmart.core.data.disk.CdsFeatureAvailabilityStateDao
import com.privario.nucleussmart.core.util.InAppUpdateDownloadConfirmationDelay
import com.privario.nucleussmart.hearingaid.ui.compose.HearingAidOnboardingMenu
import com.privario.sabretooth.data.FeatureAvailabilityStateDao
import com.privario.wfu.WfuReminderDelay
import dagger.Module
import dagger.Provides

@Module
class DefaultBuildModule {

    /**
     * Exposes the injected CdsFeatureAvailabilityStateDao under the FeatureAvailabilityStateDao
     * interface; its lifetime follows however CdsFeatureAvailabilityStateDao itself is bound.
     */
    @Provides
    fun provideFeatureAvailabilityStateDao(cdsFeatureAvailabilityStateDao: CdsFeatureAvailabilityStateDao): FeatureAvailabilityStateDao =
        cdsFeatureAvailabilityStateDao

    @Provides
    fun provideWfuReminder(): WfuReminderDelay = WfuReminderDelay.defaultDelay

    @Provides
    fun provideHearingAidOnboardingMenu(): HearingAidOnboardingMenu =
        HearingAidOnboardingMenu.defaultMenu

    @Provides
    fun provideInAppUpdateDownloadConfirmationDelay(): InAppUpdateDownloadConfirmationDelay =
        InAppUpdateDownloadConfirmationDelay.defaultDelay
}
