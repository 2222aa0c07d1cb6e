/*
 * A suspending callable that asks the app to update its permission user properties.
 */
package com.privario.clientremote

import kotlinx.coroutines.CoroutineScope

internal class UpdatePermissionsOnLaunch(
    private val app: App
) {
    suspend operator fun invoke(scope: CoroutineScope) = app.updatePermissionUserProperties()
}
