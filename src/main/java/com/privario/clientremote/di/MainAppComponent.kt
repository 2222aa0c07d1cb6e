/*
 * Gathers into one interface every provision and injection method declared by the listed feature
 * component interfaces, plus a few of its own. A Dagger component that extends it must therefore
 * satisfy all of them. Callers holding an instance use it to inject the App and the job service,
 * and to fetch the device manager, onboarding screen resolver and Spapi service delegate directly.
 * Any binding needed by an inherited method must be available to the implementing component, or
 * Dagger code generation fails.
 */
package com.privario.clientremote.di

import com.privario.clientremote.App
import com.privario.clientremote.connection.RealSpapiServiceDelegate
import com.privario.clientremote.service.AppJobService
import com.privario.nucleussmart.bondingconsent.di.BondingConsentComponent
import com.privario.nucleussmart.controls.di.ControlsComponent
import com.privario.nucleussmart.core.di.NsaCoreComponent
import com.privario.nucleussmart.datasyncconsent.di.DataSyncConsentComponent
import com.privario.nucleussmart.device.abstraction.devicemanager.DeviceManager
import com.privario.nucleussmart.features.diagnostics.services.di.DiagnosticsServicesComponent
import com.privario.nucleussmart.features.findmyprocessor.presentation.di.FindMyProcessorComponent
import com.privario.nucleussmart.features.soundcheck.presentation.di.SoundCheckPresentationComponent
import com.privario.nucleussmart.features.uplift.presentation.di.UpliftPresentationComponent
import com.privario.nucleussmart.hearingaid.di.HearingAidOnboardingComponent
import com.privario.nucleussmart.hearingtracker.di.HearingTrackerComponent
import com.privario.nucleussmart.onboarding.di.NsaOnboardingCommonComponent
import com.privario.nucleussmart.onboarding.manager.OnboardingScreenResolver
import com.privario.nucleussmart.pairing.di.PairingComponent
import com.privario.nucleussmart.settings.di.SettingsComponent
import com.privario.nucleussmart.streamingsetup.di.StreamingSetupComponent
import com.privario.nucleussmart.welcome.di.WelcomeComponent
import com.privario.sabretooth.di.SabretoothComponent

/**
 * Dagger Component interface which will be used to inject member variables into various classes throughout the app.
 */
interface MainAppComponent : SabretoothComponent, NsaCoreComponent, NsaOnboardingCommonComponent, WelcomeComponent,
    PairingComponent, BondingConsentComponent, DataSyncConsentComponent, ControlsComponent,
    StreamingSetupComponent,
    FindMyProcessorComponent, DiagnosticsServicesComponent, HearingTrackerComponent, SettingsComponent,
    SoundCheckPresentationComponent,
    UpliftPresentationComponent, HearingAidOnboardingComponent {

    fun inject(app: App)

    fun inject(service: AppJobService)

    fun provideDeviceManager(): DeviceManager
    fun provideOnboardingScreenResolver(): OnboardingScreenResolver
    fun provideRealSpapiServiceDelegate(): RealSpapiServiceDelegate
}
