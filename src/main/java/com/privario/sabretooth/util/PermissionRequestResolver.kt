package com.privario.sabretooth.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat

/**
 * Helper class to resolve whether a permission request should be attempted or not.
 *
 * @property context used to resolve calls against Android framework dependencies
 */
class PermissionRequestResolver(private val context: Context) {

    fun canShowApplicationPermissionsSettings(): Boolean {
        // resolveActivity returns null when no installed activity handles the settings intent, so
        // false means the details screen cannot be opened.
        return settingsIntent.resolveActivity(context.packageManager) != null
    }

    fun canShowLocationPermissionRequest(): Boolean {
        // Without a live top activity the rationale cannot be queried, so this reports false.
        val topActivity = context.applicationState.topActivity?.get() ?: return false
        return ActivityCompat.shouldShowRequestPermissionRationale(topActivity, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Built anew on each read. NEW_TASK lets it start from a non-activity context.
     */
    val settingsIntent: Intent
        get() = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
        )
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
