/*
 * Declares what a dependency graph must supply to the Settings feature: one presenter per settings
 * screen, a ViewModelProvider.Factory and the settings analytics logger. Activities and fragments
 * reach an implementation through the component extension properties in DiUtil, which fetch it
 * with getProvidedComponent using a key built from the demo-mode flag and force it non-null.
 */
package com.privario.nucleussmart.settings.di

import androidx.lifecycle.ViewModelProvider

import com.privario.nucleussmart.settings.analytics.SettingsAnalyticsLogger
import com.privario.nucleussmart.settings.screen.Settings
import com.privario.nucleussmart.settings.screen.SettingsAbout
import com.privario.nucleussmart.settings.screen.SettingsAudioStreaming
import com.privario.nucleussmart.settings.screen.SettingsBilateralControl
import com.privario.nucleussmart.settings.screen.SettingsClinicDataSharing
import com.privario.nucleussmart.settings.screen.SettingsDataSync
import com.privario.nucleussmart.settings.screen.SettingsDeviceSettings
import com.privario.nucleussmart.settings.screen.SettingsFirmwareUpdate
import com.privario.nucleussmart.settings.screen.SettingsNotifications
import com.privario.nucleussmart.settings.screen.SettingsRegulatory

/**
 * Component for providing dependencies for objects within the Settings feature scope.
 */
interface SettingsComponent {
    fun settingsPresenter(): Settings.Presenter
    fun settingsAboutPresenter(): SettingsAbout.Presenter
    fun settingsClinicDataSharingPresenter(): SettingsClinicDataSharing.Presenter
    fun settingsFirmwareUpdatePresenter(): SettingsFirmwareUpdate.Presenter
    fun processorSettingsRegulatoryPresenter(): SettingsRegulatory.Presenter
    fun deviceSettingsPresenter(): SettingsDeviceSettings.Presenter
    fun settingsBilateralControlPresenter(): SettingsBilateralControl.Presenter
    fun settingsAudioStreamingPresenter(): SettingsAudioStreaming.Presenter
    fun settingsDataSyncPresenter(): SettingsDataSync.Presenter
    fun settingsNotificationsPresenter(): SettingsNotifications.Presenter
    fun provideViewModelProviderFactory(): ViewModelProvider.Factory
    /**
     * Backs the analyticsLogger extension properties on Fragment and Activity, so each read of
     * those properties resolves the component again and calls this method.
     */
    fun provideSettingsAnalyticsLogger(): SettingsAnalyticsLogger
}
