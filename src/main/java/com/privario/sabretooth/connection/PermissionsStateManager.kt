package com.privario.sabretooth.connection

import com.privario.sabretooth.util.Permission
import io.reactivex.Single
import android.app.Activity
import com.privario.sabretooth.model.ApplicationState
import io.reactivex.Observable

/**
 * Manages connection permissions and state of the phone.
 */
interface PermissionsStateManager {

    /**
     * Determines the current bluetooth and location state of the host device.
     */
    fun checkState(): Single<PreparationState>

    /**
     * Checks if all location permissions are granted.
     */
    fun checkAllLocationPermissionsGranted(): Boolean

    /**
     * Checks if a permission is granted by the user.
     */
    fun isGranted(permission: Permission): Boolean

    /**
     * Checks if we should show a rationale to the user explaining the reasons for requesting the permission.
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
