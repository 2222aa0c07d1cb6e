/*
 * Declares a Dagger component whose implementation Dagger generates at compile time from the
 * @Component annotation. The generated code wires every method inherited through AppComponent from
 * the modules listed here. The @AppScope annotation makes this component the owner of each binding
 * annotated with that scope, so each such object is created once per component instance and then
 * shared. Dagger combines the modules as a set, so their order has no effect. Two modules binding
 * the same key, or a needed key with no binding, stop the build.
 */
package com.privario.clientremote.di

import com.privario.cds.di.CdsModule
import com.privario.nucleussmart.bondingconsent.di.BondingConsentModule
import com.privario.nucleussmart.controls.di.ControlsModule
import com.privario.nucleussmart.controls.di.ControlsViewModelModule
import com.privario.nucleussmart.core.di.NsaCoreModule
import com.privario.nucleussmart.datasyncconsent.di.DataSyncConsentModule
import com.privario.nucleussmart.datasyncconsent.di.DataSyncConsentViewModelModule
import com.privario.nucleussmart.features.appanalytics.services.di.AppAnalyticsModule
import com.privario.nucleussmart.features.diagnostics.services.di.DiagnosticsServicesModule
import com.privario.nucleussmart.features.findmyprocessor.presentation.di.FindMyProcessorPresentationModule
import com.privario.nucleussmart.features.findmyprocessor.services.di.FindMyProcessorServiceModule
import com.privario.nucleussmart.features.soundcheck.presentation.di.SoundCheckPresentationModule
import com.privario.nucleussmart.features.uplift.presentation.di.UpliftViewModelModule
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingModule
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingViewModelModule
import com.privario.nucleussmart.hearingtracker.di.DeviceConfigurationModule
import com.privario.nucleussmart.hearingtracker.di.HearingGoalsModule
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerAnalyticsModule
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerModule
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerViewModelModule
import com.privario.nucleussmart.onboarding.di.NsaOnboardingCommonViewModelModule
import com.privario.nucleussmart.pairing.di.PairingModule
import com.privario.nucleussmart.pairing.di.PairingViewModelModule
import com.privario.nucleussmart.settings.di.SettingsViewModelModule
import com.privario.nucleussmart.shared.services.di.FeatureAvailabilityModule
import com.privario.nucleussmart.shared.services.di.module.SharedServicesModule
import com.privario.nucleussmart.streamingsetup.di.StreamingSetupViewModelModule
import com.privario.nucleussmart.welcome.di.WelcomeModule
import com.privario.sabretooth.di.AppScope

import dagger.Component

@AppScope
@Component(
    modules = [
        AppConfigModule::class,
        AppModule::class,
        RealAndDemoModeSharedModule::class,
        UiModule::class,
        DefaultBuildModule::class,
        DefaultBuildRealAndDemoModule::class,
        BuildFlavourModule::class,
        AppUpdateModule::class,
        WelcomeModule::class,
        PairingModule::class,
        BondingConsentModule::class,
        NsaOnboardingCommonViewModelModule::class,
        DataSyncConsentModule::class,
        ControlsModule::class,
        FindMyProcessorServiceModule::class,
        FindMyProcessorPresentationModule::class,
        DiagnosticsServicesModule::class,
        AppAnalyticsModule::class,
        HearingGoalsModule::class,
        HearingTrackerModule::class,
        HearingTrackerAnalyticsModule::class,
        AnalyticsModule::class,
        SoundCheckPresentationModule::class,

        NsaCoreModule::class,
        CdsModule::class,
        HearingAidOnboardingModule::class,

        HearingAidOnboardingViewModelModule::class,
        PairingViewModelModule::class,
        UpliftViewModelModule::class,
        DataSyncConsentViewModelModule::class,
        StreamingSetupViewModelModule::class,
        ControlsViewModelModule::class,
        SettingsViewModelModule::class,
        HearingTrackerViewModelModule::class,
        DeviceConfigurationModule::class,

        AttributionsRepositoryModule::class,

        FeatureAvailabilityModule::class,
        SharedServicesModule::class
    ]
)
interface NormalAppComponent : AppComponent
