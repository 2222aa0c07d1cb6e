/*
 * Extension helpers that build intents for this app's system details settings screen, check
 * whether a permission is granted, and report when a request would show no rationale; Fragment
 * versions go through their host context or activity.
 */
package com.privario.sabretooth.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

val Activity.appSettingsIntent: Intent
    get() = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        addCategory(Intent.CATEGORY_DEFAULT)
        data = Uri.parse("package:$packageName")
    }

/**
 * Unlike appSettingsIntent, this adds flags so settings opens in a new task kept out of history
 * and recents; openAppSettings uses this one.
 */
val Activity.appSettingsNewTaskIntent: Intent
    get() = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        addCategory(Intent.CATEGORY_DEFAULT)
        data = Uri.parse("package:$packageName")
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
    }

fun Context.isPermissionGranted(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

fun Fragment.isPermissionGranted(permission: String): Boolean =
    requireContext().isPermissionGranted(permission)

/**
 * True only when denied and no rationale is due, which Android also reports before the first
 * request.
 */
fun Activity.isPermissionRequestDisabled(permission: String): Boolean {
    return !isPermissionGranted(permission)
            && !shouldShowRequestPermissionRationale(permission)
}

/**
 * A non-null permissionGranted is used as the granted state instead of checking again.
 */
fun Fragment.isPermissionRequestDisabled(permission: String, permissionGranted: Boolean? = null): Boolean {
    val granted = permissionGranted ?: isPermissionGranted(permission)
    return !granted && !shouldShowRequestPermissionRationale(permission)
}

fun Activity.openAppSettings() {
    startActivity(appSettingsNewTaskIntent)
}

fun Fragment.openAppSettings() = requireActivity().openAppSettings()
