/*
 * Exposes phone services and app-wide values as Context getter functions. The location manager is
 * looked up here through getSystemService and cast, so a missing service throws rather than
 * returning null. Every other function returns the same-named extension property and keeps that
 * property's nullability.
 */
package com.privario.sabretooth.util

import android.app.ActivityManager
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.bluetooth.BluetoothAdapter
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.CaptioningManager
import android.view.inputmethod.InputMethodManager
import com.privario.sabretooth.model.ApplicationState
import java.util.Locale

// The phone's system services, in the function form the app's screens call them by; each is the
// matching property of ContextUtils.

/**
 * The phone's location service.
 */
fun Context.getLocationManager(): LocationManager =
    getSystemService(Context.LOCATION_SERVICE) as LocationManager

/**
 * Returns null whenever the underlying property does, so callers must check before use.
 */
fun Context.getAccessibilityManager(): AccessibilityManager? = accessibilityManager

fun Context.getActivityManager(): ActivityManager? = activityManager

fun Context.getAudioManager(): AudioManager? = audioManager

fun Context.getBluetoothAdapter(): BluetoothAdapter? = bluetoothAdapter

fun Context.getCaptioningManager(): CaptioningManager? = captioningManager

fun Context.getClipboardManager(): ClipboardManager? = clipboardManager

fun Context.getConnectivityManager(): ConnectivityManager? = connectivityManager

fun Context.getNotificationManager(): NotificationManager? = notificationManager

fun Context.getInputMethodManager(): InputMethodManager? = inputMethodManager

/**
 * May be null like the other services, so check it before scheduling anything.
 */
fun Context.getJobSchedulerService(): JobScheduler? = jobSchedulerService

/**
 * Not nullable, unlike the service getters above, so no null check is needed.
 */
fun Context.getJobServiceName(): ComponentName = jobServiceName

fun Context.getLocale(): Locale = locale

fun Context.getApplicationState(): ApplicationState = applicationState

/**
 * The screen reader now on, if any.
 */
fun AccessibilityManager.getEnabledTalkBackService(): TalkBackServiceType? = enabledTalkBackService
