/*
 * Keeps a stored analytics group ID in step with the account state. startUpdater follows login and
 * logout and runs one Completable per state, dropping the previous one when the state changes. On
 * login with no stored ID, it schedules background work and schedules it again each time the app
 * comes to the foreground, until an ID is stored. On logout, it cancels the work and removes the
 * ID. UpdateWorker fetches the ID from NsApi and stores it through the AnalyticsAdapter, which
 * both sides read and write.
 */
package com.privario.nucleussmart.core.manager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.Operation
import androidx.work.WorkerParameters
import androidx.work.await
import com.privario.account.AccountManager
import com.privario.account.AccountState
import com.privario.common.util.SLog
import com.privario.nsapi.Fail
import com.privario.nsapi.NsApi
import com.privario.nsapi.Success
import com.privario.sabretooth.di.WorkerProvider
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.rx.distinctUntilForegroundChanged
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.time.Duration
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.rxCompletable

/**
 * Manages the download of Analytics Group ID after user is logged into the app.
 * The update is scheduled periodically.
 */
class AnalyticsGroupIdUpdater(
    private val accountManager: AccountManager,
    private val applicationStateObservable: Observable<ApplicationState>,
    private val analyticsAdapter: AnalyticsAdapter,
    private val updateIntervalProvider: UpdateIntervalProvider,
    private val dispatcherProvider: DispatcherProvider = DispatcherProvider(),
    private val workScheduler: WorkScheduler
) {

    object DefaultUpdateIntervalProvider : UpdateIntervalProvider {
        /**
         * Seven days, passed to WorkScheduler.schedule by scheduleUpdatesNow.
         */
        override val duration: Duration = Duration.ofDays(7)
    }

    interface UpdateIntervalProvider {
        val duration: Duration
    }

    /**
     * Holds each subscription made by startUpdater.
     */
    private val disposables = CompositeDisposable()

    private fun cancelUpdates() = workScheduler.cancel()

    /**
     * If an ID is already stored, this completes at once. Otherwise it schedules the work right
     * away, while the chain is built, and then watches app state. takeWhile checks the stored ID
     * on every app-state emission, so watching ends at the first emission after an ID is stored.
     * Each change into foreground schedules the work again on the single scheduler.
     */
    private fun whenUserLoggedIn(): Completable {
        val completable = when {
            analyticsAdapter.getAnalyticsGroupId().isNotEmpty() ->
                Completable.complete()
            else ->
                scheduleUpdatesNow()
                    .run { applicationStateObservable.takeWhile { analyticsAdapter.getAnalyticsGroupId().isEmpty() } }
                    .distinctUntilForegroundChanged()
                    .filter { it.isForeground }
                    .map {  }
                    .observeOn(Schedulers.single())
                    .doOnNext { scheduleUpdatesNow() }
                    .ignoreElements()
        }
        // Errors are swallowed so that a failure here does not end the outer account-state stream.
        return completable.subscribeOn(Schedulers.single()).onErrorComplete()
    }

    /**
     * Runs on the IO dispatcher and waits for the cancel Operation to finish before it removes the
     * stored ID.
     */
    private fun whenUserLoggedOut(): Completable {
        return rxCompletable(dispatcherProvider.IO) {
            cancelUpdates().await()
            resetGroupId()
        }
            .subscribeOn(Schedulers.single())
            .onErrorComplete()
    }

    suspend fun resetGroupId() {
        analyticsAdapter.removeAnalyticsGroupId()
    }

    fun scheduleUpdatesNow() {
        workScheduler.schedule(updateIntervalProvider.duration)
    }

    /**
     * Emits the current state first, then any changes. distinctUntilChanged drops repeats, so two
     * LoggedIn values in a row start only one login flow. switchMapCompletable disposes the
     * previous state's flow when a new state arrives, which stops the foreground watching on
     * logout. Each call adds a new subscription.
     */
    fun startUpdater() {
        accountManager.accountStateObservable
            .startWith(accountManager.accountState.toObservable())
            .distinctUntilChanged()
            .switchMapCompletable {
                when (it) {
                    AccountState.LoggedIn ->
                        whenUserLoggedIn()

                    is AccountState.LoggedOut ->
                        whenUserLoggedOut()
                }
            }
            .onErrorComplete()
            .subscribe()
            .also { disposables += it }
    }

    /**
     * The unit of background work. Its dependencies come in through provider instead of a
     * no-argument constructor.
     */
    class UpdateWorker(
        appContext: Context,
        workerParams: WorkerParameters,
        private val analyticsAdapter: AnalyticsAdapter,
        private val nsApi: NsApi,
        private val dispatcherProvider: DispatcherProvider
    ) : CoroutineWorker(appContext, workerParams) {

        companion object {
            const val WORKER_NAME = "AnalyticsGroupIdUpdateWorker"

            /**
             * Builds a WorkerProvider that creates UpdateWorker with the given adapter, API and
             * dispatchers.
             */
            fun provider(analyticsAdapter: AnalyticsAdapter, nsApi: NsApi, dispatcherProvider: DispatcherProvider = DispatcherProvider()) =
                WorkerProvider.from { context, params -> UpdateWorker(context, params, analyticsAdapter, nsApi, dispatcherProvider) }
        }

        /**
         * On Fail, it logs the error and leaves the stored ID unchanged. On Success, it stores the
         * new identifier even when it equals the old one, and logs whether it changed.
         */
        private suspend fun updateAnalyticsGroupId() {
            SLog.i("Analytics Group ID: requesting ID")
            val result = nsApi.getAnalyticsId()
            when (result) {
                is Fail -> {
                    SLog.issue("Analytics Group ID", "Failed to fetch Analytics Group ID", result.error.message)
                    return
                }
                is Success -> {
                    val oldId = analyticsAdapter.getAnalyticsGroupId()
                    val newId = result.value.identifier
                    analyticsAdapter.setAnalyticsGroupId(newId)
                    SLog.i("Analytics Group ID: has been fetched, changed: ${oldId != newId}")
                }
            }
        }

        /**
         * Returns success even when the update failed or threw, so this run never asks for a
         * retry.
         */
        override suspend fun doWork(): ListenableWorker.Result {
            withContext(dispatcherProvider.IO) {
                try {
                    updateAnalyticsGroupId()
                } catch (e: Exception) {
                    SLog.issue("Analytics Group ID", "Failed to update Analytics Group ID", e.message ?: "Unexpected error")
                }
            }
            return ListenableWorker.Result.success()
        }

    }

    /**
     * schedule takes the update interval; cancel returns an Operation that whenUserLoggedOut
     * awaits.
     */
    interface WorkScheduler {

        fun schedule(interval: Duration)

        fun cancel(): Operation

    }

}
