/*
 * Always throws MissingPermissionException naming BLUETOOTH_CONNECT. It never returns normally.
 */
package com.privario.lego.compattooth.bluetooth

import android.Manifest

internal class ExecuteWithPermissionCheckAction {

    suspend operator fun invoke(): Nothing =
        throw MissingPermissionException(Manifest.permission.BLUETOOTH_CONNECT)
}
