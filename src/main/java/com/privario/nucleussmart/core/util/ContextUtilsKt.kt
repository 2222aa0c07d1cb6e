/*
 * Activity and Fragment helpers for runtime permission launchers, feature flags, and asking the
 * user to turn Bluetooth on. The feature checks look up the SabretoothComponent for the activity's
 * demo flag and read its application configuration. showBluetoothRequest picks an intent by API
 * level and permission state, and requestEnableBluetooth starts it for a result on the fragment.
 */
@file:JvmName("ContextUtilsKt")

package com.privario.nucleussmart.core.util

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Build

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.privario.nucleussmart.core.startSafeIntent
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.di.SabretoothComponent
import com.privario.sabretooth.model.isFeatureEnabled
import com.privario.sabretooth.service.base.location.isBluetoothConnectPermissionGranted
import com.privario.sabretooth.util.getProvidedComponent

/**
 * Callers compare requestCode in the fragment's onActivityResult against this value.
 */
const val BLE_ENABLE_REQUEST_CODE = 101

/**
 * registerForActivityResult must be called before the activity is STARTED. onGranted runs only if
 * every requested permission was granted, so {CAMERA=true, LOCATION=false} calls onDenied, and an
 * empty result counts as granted.
 */
fun FragmentActivity.getPermissionLauncher(
    onGranted: () -> Unit,
    onDenied: () -> Unit,
): ActivityResultLauncher<Array<String>> =
    registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result: Map<String, Boolean> ->
        if (result.all { it.value }) {
            onGranted()
        } else {
            onDenied()
        }
    }

/**
 * The !! throws if no component is provided for the current demo or real key.
 */
fun Activity.isFeatureEnabled(): Boolean =
    getProvidedComponent<SabretoothComponent>(ComponentKey.from(isDemoMode), isDemoMode)!!
        .provideApplicationConfiguration()
        .isFeatureEnabled()

fun Activity.isRemoteAssistFeatureEnabled(): Boolean =
    getProvidedComponent<SabretoothComponent>(ComponentKey.from(isDemoMode), isDemoMode)!!
        .provideApplicationConfiguration()
        .isRemoteAssistFeatureEnabled

fun Activity.isRemoteCheckFeatureEnabled(): Boolean =
    getProvidedComponent<SabretoothComponent>(ComponentKey.from(isDemoMode), isDemoMode)!!
        .provideApplicationConfiguration()
        .isRemoteCheckFeatureEnabled

@Suppress("DEPRECATION")
fun Fragment.showBluetoothRequest() {
    // On Android 12 and later, ACTION_REQUEST_ENABLE needs BLUETOOTH_CONNECT. Without that
    // permission, a relaunch intent is sent with the same request code instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        if (requireContext().isBluetoothConnectPermissionGranted) {
            val enableBluetoothIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            requestEnableBluetooth(enableBluetoothIntent)
        } else {
            val relaunchIntent = getForegroundAppIntent(requireActivity())
            requestEnableBluetooth(relaunchIntent)
        }
    } else {
        val enableBluetoothIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        requestEnableBluetooth(enableBluetoothIntent)
    }
}

/**
 * The intent targets the activity's own class as a MAIN/LAUNCHER entry, with NEW_TASK and
 * BROUGHT_TO_FRONT flags.
 */
private fun getForegroundAppIntent(activity: Activity): Intent {
    val relaunchIntent = Intent(activity, activity.javaClass).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
        action = (Intent.ACTION_MAIN)
        addCategory(Intent.CATEGORY_LAUNCHER)
    }
    return relaunchIntent
}

private fun Fragment.requestEnableBluetooth(intent: Intent) {
    // The launch runs inside startSafeIntent's onResolve callback, and it uses
    // BLE_ENABLE_REQUEST_CODE.
    startSafeIntent(intent, onResolve = {
        // The result is delivered to the fragment, not to the activity receiver
        @Suppress("DEPRECATION")
        this@requestEnableBluetooth.startActivityForResult(it, BLE_ENABLE_REQUEST_CODE)
    })
}

/**
 * Handles a single permission; like the activity version, it must be registered before the
 * fragment is STARTED.
 */
fun Fragment.getPermissionLauncher(
    onGranted: () -> Unit,
    onDenied: () -> Unit,
): ActivityResultLauncher<String> =
    registerForActivityResult(ActivityResultContracts.RequestPermission()) { result: Boolean ->
        if (result) {
            onGranted()
        } else {
            onDenied()
        }
    }
