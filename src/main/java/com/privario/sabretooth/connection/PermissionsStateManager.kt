package com.privario.sabretooth.connection

import com.privario.sabretooth.util.Permission
import io.reactivex.Single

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
