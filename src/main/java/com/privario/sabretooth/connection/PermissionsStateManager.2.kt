package com.privario.sabretooth.connection

import android.app.Activity

import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.util.Permission

import io.reactivex.Observable
import io.reactivex.Single

/**
 * Manages the current state of application permissions and preparedness for BLE connection and/or scanning.
 */
interface PermissionsStateManager {

    /**
     * Perform a Synchronus check to see if all required location permissions are granted
     */
    fun checkAllLocationPermissionsGranted(): Boolean

    /**
     * Query and return the [PreparationState] for the application.
     * This corresponds to whether the application is ready to perform BLE operations,
     * usually whether all necessary hardware capabilities and operating system services are enabled.
     */
    fun checkState(): Single<PreparationState>

    /**
     * Check if the given [permission] has been granted to the application.
     */
    fun isGranted(permission: Permission): Boolean

    /**
     * @return True if permission [permission] requires a rationale
     */
    fun shouldShowRequestPermissionRationale(permission: String): Single<Boolean>
}

/**
 * Asks the current top activity, if any, whether a rationale should be shown for [permission].
 */
internal fun Observable<ApplicationState>.shouldShowRequestPermissionRationale(permission: String): Single<Boolean> =
    map { state ->
        val activity: Activity? = state.topActivity?.get()
        // With no top activity, or a reference that yields null, the answer is false rather than
        // an error. Only the first emitted state is used; a stream that completes without emitting
        // fails the Single.
        activity != null && activity.shouldShowRequestPermissionRationale(permission)
    }.firstOrError()
