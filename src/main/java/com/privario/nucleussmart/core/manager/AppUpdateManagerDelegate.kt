package com.privario.nucleussmart.core.manager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

import io.reactivex.Observable

/**
 * Interface defining the core functions for notifying the user of app updates
 * and triggering those updates using activity results.
 */
interface AppUpdateManagerDelegate {

    /**
     * The Observable of the current [AppUpdateState].
     */
    val appUpdateStateObservable: Observable<AppUpdateState>

    /**
     * Checks if an app update is available.
     */
    fun checkUpdate()

    /**
     * Request confirmation for download using the given [activityResultLauncher].
     */
    fun requestDownloadConfirmation(activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>)

    /**
     * Called after the user accepts the download confirmation requested above.
     */
    fun downloadConfirmed()

    /**
     * Called to skip the download confirmation prompt.
     */
    fun suppressDownloadConfirmation()

    /**
     * Called after the user accepts the install.
     */
    fun installConfirmed()

}
