/*
 * Supplies the default reminder delay, hearing aid onboarding menu and in-app update confirmation
 * delay for DemoAppComponent. The providers are unscoped, so each request reads the default again.
 */
package com.privario.clientremote.di

import com.privario.nucleussmart.core.util.InAppUpdateDownloadConfirmationDelay
import com.privario.nucleussmart.hearingaid.ui.compose.HearingAidOnboardingMenu
import com.privario.wfu.WfuReminderDelay
import dagger.Module
import dagger.Provides

@Module
class DefaultBuildDemoModule {

    @Provides
    fun provideWfuReminderDelay(): WfuReminderDelay = WfuReminderDelay.defaultDelay

    @Provides
    fun provideHearingAidOnboardingMenu(): HearingAidOnboardingMenu =
        HearingAidOnboardingMenu.defaultMenu

    @Provides
    fun provideInAppUpdateDownloadConfirmationDelay(): InAppUpdateDownloadConfirmationDelay =
        InAppUpdateDownloadConfirmationDelay.defaultDelay
}
