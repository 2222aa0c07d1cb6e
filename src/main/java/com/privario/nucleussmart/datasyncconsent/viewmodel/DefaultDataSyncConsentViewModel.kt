/*
 * Backs the data sync consent screen: the UI observes three state flows (a URL to open, the
 * decline dialog, completion) and calls the process methods on user actions. Creating the model
 * logs the screen and records that it was shown. Every finishing path stores the confirmation
 * first, and only enabling also writes CDS consent after it. Each runs on the io scheduler and
 * sets completion on the main thread.
 */
package com.privario.nucleussmart.datasyncconsent.viewmodel

import androidx.lifecycle.SavedStateHandle

import com.privario.analytics.properties.PermissionSectionProgressionProperty
import com.privario.cds.RootIdProvider
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.util.setDataSyncConsentCds
import com.privario.nucleussmart.datasyncconsent.analytics.DataSyncAnalyticsLogger
import com.privario.sabretooth.connection.BaseSpapiConnected
import com.privario.sabretooth.connection.BaseSpapiService
import com.privario.sabretooth.data.DataSyncDao
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.util.Option
import com.privario.sabretooth.util.toOption

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DefaultDataSyncConsentViewModel @AssistedInject constructor(
    override val serviceConnector: BaseSpapiService.Connector<BaseSpapiService>,
    private val appConfiguration: ApplicationConfiguration,
    private val dataSyncDao: DataSyncDao,
    private val settingsDao: SettingsDao,
    private val rootIdProvider: RootIdProvider,
    private val analyticsLogger: DataSyncAnalyticsLogger,
    @Assisted private val savedStateHandle: SavedStateHandle
) : DataSyncConsentViewModel(),
    BaseSpapiConnected<BaseSpapiService, BaseSpapiService.Connector<BaseSpapiService>> {

    @AssistedFactory
    interface Factory : DataSyncConsentViewModel.Factory {
        override fun create(savedStateHandle: SavedStateHandle): DefaultDataSyncConsentViewModel
    }

    /**
     * One-shot URL request: Empty means nothing to open; processLearnMore fills it and
     * learnMoreOpened clears it.
     */
    private val _openUrlState = MutableStateFlow<Option<String>>(Option.Empty)
    override val openUrlState = _openUrlState as StateFlow<Option<String>>

    private val _isDialogVisible = MutableStateFlow(false)
    override val isDialogVisible = _isDialogVisible as StateFlow<Boolean>

    /**
     * Set only after the confirmation chain completes; nothing here resets it.
     */
    private val _isCompleted = MutableStateFlow(false)
    override val isCompleted = _isCompleted as StateFlow<Boolean>

    init {
        // A missing saved flag is logged as false.
        savedStateHandle.get<Boolean>("IS_DATA_SYNC_ENABLED")
            .let { analyticsLogger.logDataSyncConsentScreen(it ?: false) }
        // The consent screen has been shown: from now on Settings offers its data sync page.
        settingsDao.setDataSyncShown(true).subscribeOn(Schedulers.io()).subscribe()
    }

    private fun complete() {
        _isCompleted.value = true
    }

    /**
     * The CDS write starts only after the confirmation is stored, and its errors are swallowed, so
     * a failing CDS call still finishes the screen; a failing confirmation write never reaches
     * complete().
     */
    private fun processDataSyncSelection(enableNow: Boolean) {
        val dataSyncRequest =
            settingsDao.setDataSyncConfirmed(true).andThen(
                if (enableNow) {
                    // Enable data sync consent in CDS; failures are ignored
                    dataSyncDao.setDataSyncConsentCds(
                        rootIdProvider,
                        true
                    )
                        .onErrorComplete()
                } else {
                    // Keeps the chain shape so completion follows the confirmation alone.
                    Completable.complete()
                }
            )

        // State flows are written from the main thread because of observeOn.
        dataSyncRequest
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { complete() }
    }

    /**
     * Called by the UI after opening, so the same URL is not opened twice.
     */
    override fun learnMoreOpened() {
        _openUrlState.value = Option.Empty
    }

    /**
     * Confirms without logging analytics or touching CDS.
     */
    override fun processContinue() {
        settingsDao.setDataSyncConfirmed(true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { complete() }
    }

    override fun processEnableDataSync() {
        analyticsLogger.logDataSyncAuthorizationChanged(PermissionSectionProgressionProperty.ALLOWED)
        processDataSyncSelection(true)
    }

    override fun processLearnMore() {
        _openUrlState.value = appConfiguration.urls.dataSyncLearnMore.toOption()
    }

    /**
     * Declining first asks through the dialog; processProceedWithoutDataSync is what actually
     * finishes.
     */
    override fun processNotEnableDataSync() {
        _isDialogVisible.value = true
    }

    override fun processNotEnableDataSyncDismissed() {
        _isDialogVisible.value = false
    }

    override fun processProceedWithoutDataSync() {
        analyticsLogger.logDataSyncAuthorizationChanged(PermissionSectionProgressionProperty.SKIPPED)
        processDataSyncSelection(false)
    }
}
