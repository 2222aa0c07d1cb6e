/*
 * Declares the accessors through which callers get this package's presenters, DAOs, managers,
 * loggers and service connectors from the dependency graph. getComponent in DiUtils looks up an
 * instance of this interface by demo-mode key, and callers then pull objects from it. No method
 * takes arguments, so scoping and instance reuse are decided by whatever builds the component.
 */
package com.privario.nucleussmart.core.di

import androidx.lifecycle.ViewModelProvider

import com.privario.account.AccountManager
import com.privario.cds.CdsComponent
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger
import com.privario.nucleussmart.core.data.PrivacySettingsDao
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter
import com.privario.nucleussmart.core.manager.AppUpdateManagerDelegate
import com.privario.nucleussmart.core.manager.DomainUploadManager
import com.privario.nucleussmart.core.manager.SurveyAccessor
import com.privario.nucleussmart.core.manager.SurveyDownloader
import com.privario.nucleussmart.core.screen.FirmwareReleaseNotes
import com.privario.nucleussmart.core.screen.SyncableScreen
import com.privario.nucleussmart.core.screen.notification.FirmwareUpdate
import com.privario.nucleussmart.core.screen.notification.ForegroundService
import com.privario.nucleussmart.core.screen.notification.LocationPermission
import com.privario.nucleussmart.core.screen.notification.PushNotification
import com.privario.nucleussmart.core.screen.notification.Survey
import com.privario.nucleussmart.core.screen.notification.SurveyNotificationDelayProvider
import com.privario.nucleussmart.core.ui.ExtraMenuDelegate
import com.privario.nucleussmart.core.util.LocationPermissionMissingNotificationIntervalProvider
import com.privario.nucleussmart.core.util.analytics.NucleusSmartCommonAnalyticsLogger
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorSettingsPort
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.connection.PermissionsStateManager
import com.privario.wfu.connection.WfuSpapiService

/**
 * Extends CdsComponent, so anything typed as this component also exposes CdsComponent's accessors.
 */
interface NsaCoreComponent : CdsComponent {

    fun firmwareUpdatePresenter(): FirmwareUpdate.Presenter

    /**
     * Returns a single factory that callers pass to ViewModelProvider to build view models.
     */
    fun provideViewModelProviderFactory(): ViewModelProvider.Factory

    fun provideSettingsDao(): SettingsDao

    fun providePrivacySettingsDao(): PrivacySettingsDao

    fun provideDaoCleaner(): DataCleanerAdapter

    /**
     * createExtraMenuDelegate calls this and then sets the delegate's activity, so an instance
     * from here has no activity until that assignment.
     */
    fun provideExtraMenuDelegate(): ExtraMenuDelegate

    fun provideNucleusSmartAnalyticsLogger(): NucleusSmartAnalyticsLogger

    fun provideNucleusSmartCommonAnalyticsLogger(): NucleusSmartCommonAnalyticsLogger

    fun provideAtlasAccountManager(): AccountManager

    fun provideSurveyDownloader(): SurveyDownloader

    fun provideSurveyAccessor(): SurveyAccessor

    fun provideSurveyNotificationDelayProvider(): SurveyNotificationDelayProvider

    fun surveyNotificationPresenter(): Survey.Presenter

    fun providePermissionsStateManager(): PermissionsStateManager

    fun locationPermissionNotificationPresenter(): LocationPermission.Presenter

    fun provideLocationPermissionMissingNotificationIntervalProvider(): LocationPermissionMissingNotificationIntervalProvider

    /**
     * Returns the DomainUploadManager type that NsaCoreModule also injects into the
     * DomainUploadWorker provider.
     */
    fun provideDomainUploadManager(): DomainUploadManager

    fun provideFirmwareReleaseNotesPresenter(): FirmwareReleaseNotes.Presenter

    /**
     * Returns the default variant of the SyncableScreen presenter.
     */
    fun defaultSyncableScreenPresenter(): SyncableScreen.DefaultPresenter

    fun provideAppUpdateManagerDelegate(): AppUpdateManagerDelegate

    fun pushNotificationPresenter(): PushNotification.Presenter

    fun provideForegroundServicePresenter(): ForegroundService.Presenter

    fun provideFindMyProcessorSettingsPort(): FindMyProcessorSettingsPort

    /**
     * Because this accessor carries the opt-in marker for unsigned types, Kotlin callers must also
     * opt in to ExperimentalUnsignedTypes.
     */
    @ExperimentalUnsignedTypes
    fun provideWfuServiceConnector(): BaseSpapiService.Connector<WfuSpapiService>
}
