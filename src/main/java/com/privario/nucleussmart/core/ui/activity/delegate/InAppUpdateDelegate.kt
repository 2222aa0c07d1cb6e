/*
 * Shows the in-app update flow while an activity is visible. On each start it subscribes to the
 * update state stream of an AppUpdateManagerDelegate, which it gets from the DI component at
 * creation. Depending on the state, it checks for an update, launches the download confirmation
 * through a pre-registered result launcher, or shows a restart snackbar. The launcher's result and
 * the snackbar's action are logged to analytics and passed back to the same manager delegate.
 * Subscriptions are cleared on stop and disposed on destroy.
 */
package com.privario.nucleussmart.core.ui.activity.delegate

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsLogger
import com.privario.nucleussmart.core.di.getComponent
import com.privario.nucleussmart.core.manager.AppUpdateManagerDelegate
import com.privario.nucleussmart.core.manager.AppUpdateState
import com.privario.nucleussmart.sharedresources.R as viewsres
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.ui.activity.ActivityLifecycleDelegate
import com.privario.sabretooth.ui.activity.BaseActivity
import com.privario.sabretooth.util.AnalyticsLoggerProvider
import com.google.android.material.snackbar.Snackbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class InAppUpdateDelegate(private val activity: BaseActivity) : ActivityLifecycleDelegate {

    /**
     * Set in onActivityCreated; the launcher callback, the state subscription and the snackbar
     * action all run later, so the lateinit is initialised by then.
     */
    private lateinit var appUpdateManagerDelegate: AppUpdateManagerDelegate
    private val disposables = CompositeDisposable()
    private val activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>

    init {
        // Registered at construction because AndroidX only allows registerForActivityResult before
        // the owner reaches STARTED, so registering from onActivityStarted would throw.
        activityResultLauncher = activity.registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            when (result.resultCode) {
                // Accepting logs true and confirms the download, cancelling logs false and
                // suppresses further confirmation requests, and any other result code is ignored.
                Activity.RESULT_OK -> {
                    ((activity.applicationContext as AnalyticsLoggerProvider<*>).analyticsLogger as NucleusSmartAnalyticsLogger).logInAppDownloadAction(
                        true
                    )
                    appUpdateManagerDelegate.downloadConfirmed()
                }

                Activity.RESULT_CANCELED -> {
                    ((activity.applicationContext as AnalyticsLoggerProvider<*>).analyticsLogger as NucleusSmartAnalyticsLogger).logInAppDownloadAction(
                        false
                    )
                    appUpdateManagerDelegate.suppressDownloadConfirmation()
                }
            }
        }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        super.onActivityCreated(
            activity,
            savedInstanceState
        )
        val demoMode = activity.isDemoMode
        appUpdateManagerDelegate =
            activity.getComponent(isDemoMode = demoMode)
                .provideAppUpdateManagerDelegate()
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        // dispose() is final, since anything added to the composite afterwards is disposed at
        // once, so it only runs on destroy.
        disposables.dispose()
    }

    override fun onActivityStarted(activity: Activity) {
        super.onActivityStarted(activity)
        // Subscribes anew on every start, and states are observed on the main thread because they
        // can launch UI (the intent sender or the snackbar).
        disposables += appUpdateManagerDelegate.appUpdateStateObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when (it) {
                    // Both states lead to a fresh update check; any state not listed falls into
                    // the empty else branch.
                    AppUpdateState.CHECK_REQUIRED, AppUpdateState.DOWNLOAD_CONFIRMED -> appUpdateManagerDelegate.checkUpdate()
                    AppUpdateState.DOWNLOAD_CONFIRMATION -> appUpdateManagerDelegate.requestDownloadConfirmation(
                        activityResultLauncher
                    )

                    AppUpdateState.INSTALL_CONFIRMATION -> popupSnackbarForCompleteUpdate()
                    AppUpdateState.UPDATE_FAILED -> appUpdateManagerDelegate.suppressDownloadConfirmation()
                    else -> {}
                }
            }
    }

    override fun onActivityStopped(activity: Activity) {
        super.onActivityStopped(activity)
        // clear() rather than dispose() keeps the composite reusable, so the next
        // onActivityStarted can subscribe again.
        disposables.clear()
    }

    private fun popupSnackbarForCompleteUpdate() {
        // LENGTH_INDEFINITE keeps the snackbar on the content view until its restart action is
        // tapped or it is dismissed.
        val snackbar = Snackbar.make(
            activity.findViewById(android.R.id.content),
            activity.getString(viewsres.string.in_app_update_downloaded),
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(activity.getString(viewsres.string.in_app_update_restart_button)) {
            ((activity.applicationContext as AnalyticsLoggerProvider<*>).analyticsLogger as NucleusSmartAnalyticsLogger).logInAppInstallAction()
            appUpdateManagerDelegate.installConfirmed()
        }

        snackbar.show()
    }
}
