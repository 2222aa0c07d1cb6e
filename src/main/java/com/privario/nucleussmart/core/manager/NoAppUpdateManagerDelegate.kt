/*
 * Implements the app update delegate as a no-op: every action does nothing and the state stream
 * completes without emitting.
 */
package com.privario.nucleussmart.core.manager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

import io.reactivex.Observable

object NoAppUpdateManagerDelegate : AppUpdateManagerDelegate {
    override fun checkUpdate() {}

    override fun requestDownloadConfirmation(activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>) {
    }

    override fun downloadConfirmed() {}

    override fun installConfirmed() {}

    override fun suppressDownloadConfirmation() {}

    /**
     * Subscribers get onComplete at once and never see any AppUpdateState.
     */
    override val appUpdateStateObservable: Observable<AppUpdateState> = Observable.empty()
}
