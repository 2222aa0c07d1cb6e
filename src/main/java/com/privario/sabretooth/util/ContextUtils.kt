package com.privario.sabretooth.util

import com.privario.sabretooth.service.ServiceJobSubTaskId
import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.hardware.SensorManager
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.BatteryManager
import android.os.Bundle
import android.os.LocaleList
import android.os.Vibrator
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.CaptioningManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.AnyRes
import com.privario.common.util.SLog
import com.privario.sabretooth.analytics.RemoteAssistAnalyticsLogger
import com.privario.sabretooth.di.SabretoothComponent
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.service.job.ServiceJob
import io.reactivex.schedulers.Schedulers
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Returns the system service for [name], cast to [T].
 */
@PublishedApi
internal inline fun <reified T> Context.getSystemServiceAs(name: String): T = getSystemService(name) as T

/**
 * For access to the [AccessibilityManager].
 */
internal val Context.accessibilityManager: AccessibilityManager?
    get() = getSystemServiceAs(Context.ACCESSIBILITY_SERVICE)

/**
 * For access to the [ActivityManager].
 */
internal val Context.activityManager: ActivityManager?
    get() = getSystemServiceAs(Context.ACTIVITY_SERVICE)

/**
 * Get the [ApplicationState] via the application that implements this context.
 */
internal val Context.applicationState: ApplicationState
    get() = asApplicationStateProvider.applicationState

/**
 * A cross-compile friendly helper for [ValueAnimator.areAnimatorsEnabled].
 */
@Suppress("DEPRECATION")
internal val Context.areAnimatorsEnabled: Boolean
    get() = ValueAnimator.areAnimatorsEnabled()

/**
 * Returns the [ApplicationStateProvider] for this context.
 */
internal val Context.asApplicationStateProvider: ApplicationStateProvider
    get() = applicationContext as ApplicationStateProvider

/**
 * Gets whether an ASHA device is selected for Audio Stream output.
 * see [AudioDeviceInfo.TYPE_HEARING_AID].
 */
internal val Context.ashaStreamingIsOn: Boolean
    get() {
        // A missing AudioManager is treated as not streaming.
        val devices = audioManager?.getDevices(AudioManager.GET_DEVICES_OUTPUTS) ?: return false
        // Only output sinks of the hearing-aid type count; hearing-aid sources are ignored.
        return devices.any { it.isSink && it.type == AudioDeviceInfo.TYPE_HEARING_AID }
    }

/**
 * For access to the [AudioManager].
 */
inline val Context.audioManager: AudioManager?
    get() = getSystemServiceAs(Context.AUDIO_SERVICE)

/**
 * For access to the [BatteryManager].
 */
internal val Context.batteryManager: BatteryManager?
    get() = getSystemServiceAs(Context.BATTERY_SERVICE)

/**
 * For access to the [BluetoothAdapter].
 */
internal val Context.bluetoothAdapter: BluetoothAdapter?
    get() = (getSystemServiceAs<BluetoothManager?>(Context.BLUETOOTH_SERVICE))?.adapter

/**
 * For access to the [CaptioningManager].
 */
internal val Context.captioningManager: CaptioningManager?
    get() = getSystemServiceAs(Context.CAPTIONING_SERVICE)

/**
 * For access to the [ClipboardManager].
 */
internal val Context.clipboardManager: ClipboardManager?
    get() = getSystemServiceAs(Context.CLIPBOARD_SERVICE)

/**
 * A helper that uses [putComponent][ComponentProvider.putComponent] to update the [value]
 * associated with the given [key] and [isDemo] flag pair.
 */
internal inline fun <reified T> Context.putComponent(
    key: Any,
    isDemo: Boolean,
    value: Any?
): T? = componentProvider.putComponent(key, isDemo, value)

/**
 * Returns the component for the given [key] and [isDemo] flag pair, creating and storing it
 * with [initializer] while holding [lock] if none is provided yet.
 */
internal inline fun <reified T> Context.getComponent(
    key: Any,
    isDemo: Boolean,
    lock: Any = key,
    initializer: (Context) -> T?
): T {
    // The first read takes no lock, so the common case where the component already exists never
    // synchronizes.
    var currentComponent = getProvidedComponent<T>(key, isDemo)
    return currentComponent ?: synchronized(lock) {
        // Read again under the lock. Another caller may have stored the component while this one
        // waited, and reusing it keeps the initializer to one run per key and demo flag.
        currentComponent = getProvidedComponent(key, isDemo)

        // Throws a NullPointerException if putComponent returns null, so this function never
        // returns null even though the initializer may.
        currentComponent ?: putComponent<T>(key, isDemo, initializer(this))!!
    }
}

/**
 * Shorthand for [getComponent] usage in extension functions. It attempts to cast the current object to
 * [ComponentProvider] - returning itself if it does, or otherwise, returning the application context.
 */
internal val Context.componentProvider: ComponentProvider
    get() = (this as? ComponentProvider) ?: (applicationContext as ComponentProvider)

/**
 * Shorthand to check whether connected to wifi.
 */
internal val Context.connectedToWifi: Boolean
    get() = isUsingNetworkTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

/**
 * Shorthand to query whether connected using cellular data (or not).
 */
internal val Context.connectedUsingCellularData: Boolean
    get() = isUsingNetworkTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true

/**
 * Shorthand to check whether connected over ethernet.
 */
internal val Context.connectedViaEthernet: Boolean
    get() = isUsingNetworkTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true

/**
 * For access to the [ConnectivityManager].
 */
internal val Context.connectivityManager: ConnectivityManager?
    get() = getSystemServiceAs(Context.CONNECTIVITY_SERVICE)

/**
 * Queries the [AccessibilityManager] for any currently enabled TalkBack service ([TalkBackServiceType]).
 */
internal val AccessibilityManager.enabledTalkBackService: TalkBackServiceType?
    get() {
        val enabledServices = getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)

        // A known TalkBack id wins. Any other spoken-feedback service maps to UNKNOWN, and no
        // enabled service at all gives null.
        return TalkBackServiceType.values().find { service ->
            enabledServices.any { service.id == it.id }
        } ?: if (enabledServices.isNotEmpty()) {
            TalkBackServiceType.UNKNOWN
        } else {
            null
        }
    }

/**
 * Whether connected over wifi, cellular data or ethernet, or null without network state permission.
 */
val Context.hasInternetAccess: Boolean?
    get() = hasNetworkAccessPermissions.takeIf { it }?.let {
        // Null only when ACCESS_NETWORK_STATE is not granted. With the permission, no usable
        // transport gives false.
        connectedToWifi ||
        connectedUsingCellularData ||
        connectedViaEthernet
    }

/**
 * Determines whether the device has the network access permissions required when accessing network state info.
 */
val Context.hasNetworkAccessPermissions: Boolean
    get() = isPermissionGranted(Manifest.permission.ACCESS_NETWORK_STATE)

/**
 * For access to the [InputMethodManager].
 */
internal val Context.inputMethodManager: InputMethodManager?
    get() = getSystemServiceAs(Context.INPUT_METHOD_SERVICE)

/**
 * Access to the devices [JobScheduler].
 */
internal val Context.jobSchedulerService: JobScheduler?
    get() = getSystemServiceAs(Context.JOB_SCHEDULER_SERVICE)

/**
 * A [ComponentName] that should refer to [JobService].
 */
internal val Context.jobServiceName: ComponentName
    get() {
        // Throws ClassCastException if the application does not implement JobServiceProvider.
        val sabretoothApp = applicationContext as JobServiceProvider<*>
        return ComponentName(this, sabretoothApp.jobServiceClass)
    }

/**
 * The active locale.
 */
internal val Context.locale: Locale
    get() = resources.configuration.localeCompat

/**
 * Returns the [ApplicationInfo] meta data (as [Bundle]), or an empty [Bundle]
 * if one is not specified.
 */
internal fun Context.getMetaData(packageName: String): Bundle =
    try {
        // metaData is null when the manifest declares none. That case and a missing package both
        // fall back to Bundle.EMPTY.
        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
    } catch (e: PackageManager.NameNotFoundException) {
        SLog.e("Failed to load meta-data: %s", e.message)
        null
    } ?: Bundle.EMPTY

/**
 * A simple helper for retrieving active [NetworkCapabilities].
 */
internal val Context.networkCapabilities: NetworkCapabilities?
    get() = connectivityManager?.activeNetwork?.let {
        // activeNetwork is null when there is no default network, and the result is then null.
        connectivityManager?.getNetworkCapabilities(it)
    }

/**
 * For access to the [NotificationManager].
 */
internal val Context.notificationManager: NotificationManager?
    get() = getSystemServiceAs(Context.NOTIFICATION_SERVICE)

/**
 * Returns a list, of the specified length and order, with the single-character short weekday names
 * in the current locale.
 */
@SuppressLint("SimpleDateFormat")
internal fun Context.getOrderedShortestWeekDays(): List<String> {
    // The pattern is formatted with the default locale, not this context's locale.
    val dayFormat = SimpleDateFormat("EEEEE")

    val calendar = Calendar.getInstance().apply {
        time = Date(0)
    }

    // Date(0) is the epoch day. In UTC that is a Thursday, whose DAY_OF_WEEK is 5, giving dayDiff
    // = 7 - (5 - 1) = 3. In time zones behind UTC it is Wednesday (4), giving 4. In each case
    // dayDiff is the number of days from the start day to the next Sunday.
    val dayDiff = 7 - (calendar[Calendar.DAY_OF_WEEK] - 1)

    return (0 until 7).map {
        val day = dayFormat.format(calendar.time)
        // Advances one day per iteration; the lenient Calendar carries a value of 8 past Saturday
        // into the next week.
        calendar.set(Calendar.DAY_OF_WEEK, calendar[Calendar.DAY_OF_WEEK] + 1)
        day
    }.let {
        // Rotates the list so it always starts on Sunday. From Thursday: Th F Sa Su M Tu W,
        // drop(3) gives Su M Tu W, take(3) gives Th F Sa, and the result is Su M Tu W Th F Sa.
        it.drop(dayDiff) + it.take(dayDiff)
    }.run {
        // ensure all localized names are single-char
        // but do not transform known multi-char languages, like zh
        if (this@getOrderedShortestWeekDays.locale.language == Locale.ENGLISH.language) {
            map { d -> d.take(1) }
        } else {
            this
        }
    }
}

/**
 * Retrieve a provided component for the given [key] and [isDemo] flag pair.
 */
internal inline fun <reified T> Context.getProvidedComponent(
    key: Any,
    isDemo: Boolean
): T? = componentProvider.getComponent(key, isDemo)

/**
 * Get the [RemoteAssistAnalyticsLogger] the provided application context.
 */
internal fun Context.getRemoteAssistAnalyticsLogger(isDemoMode: Boolean) =
    getSabretoothComponent(isDemoMode).provideRemoteAssistAnalyticsLogger()

/**
 * This code is copied from [ContentResolver.getResourceId] and modified to accept a
 * [Context] for use in getting the [android.content.res.Resources].  The
 * implication is to allow non-[android.app.Application] contexts to load resources from
 * system resources.
 *
 * @throws FileNotFoundException if the given URI does not exist
 */
@Throws(FileNotFoundException::class)
fun Context.getResourceId(uri: Uri): Int {
    val authority = uri.authority
    val path = uri.pathSegments
        ?: throw FileNotFoundException("No path: $uri")

    val id: Int = when (path.size) {
        1 -> try {
            Integer.parseInt(path[0])
        } catch (e: NumberFormatException) {
            throw FileNotFoundException("Single path segment is not a resource ID: $uri")
        }
        2 -> resources.getIdentifier(path[1], path[0], authority)
        else -> throw FileNotFoundException("More than two path segments: $uri")
    }
    // getIdentifier returns 0 when nothing matches, so a zero id is reported as a missing file.
    if (id == 0) {
        throw FileNotFoundException("No resource found for: $uri")
    }
    return id
}

/**
 * Returns a [Uri] for a local resource uri given a resourceId.  Basically use
 * the resources given by [android.content.res.Resources.getResourcePackageName],
 * [android.content.res.Resources.getResourceTypeName], and
 * [android.content.res.Resources.getResourceEntryName] to build the entire URI.
 */
internal fun Context.getResourceUri(@AnyRes resourceId: Int) = Uri.Builder()
    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
    .authority(resources.getResourcePackageName(resourceId))
    .appendPath(resources.getResourceTypeName(resourceId))
    .appendPath(resources.getResourceEntryName(resourceId))
    .build()

/**
 * Retrieve the [SabretoothComponent] from the application context.
 */
internal inline fun Context.getSabretoothComponent(isDemo: Boolean) =
    componentProvider.getComponent<SabretoothComponent?>(SabretoothComponent::class, isDemo)!!

/**
 * For access to the [SensorManager].
 */
inline val Context.sensorManager: SensorManager?
    get() = getSystemServiceAs(Context.SENSOR_SERVICE)

/**
 * Returns the job id for the given [clazz].
 */
internal fun <T : ServiceJob> Context.getServiceJob(
    clazz: Class<T>,
    id: ServiceJobSubTaskId
): Int = (applicationContext as JobServiceProvider<*>).getServiceJobId(clazz, id.value.toUByte())

/**
 * Returns a localized string from the application's package's
 * default string table with a given [resIdName].
 */
internal fun Context.getString(resIdName: String): String {
    // An unknown name gives id 0, and getString(0) then throws Resources.NotFoundException.
    val id = resources.getIdentifier(resIdName, "string", packageName)
    return getString(id)
}

/**
 * For access to the [Vibrator] service.
 */
@Suppress("DEPRECATION")
val Context.vibrator: Vibrator?
    get() = getSystemServiceAs(Context.VIBRATOR_SERVICE)

/**
 * Returns whether accessibility features are active for [androidx.core.view.AccessibilityDelegateCompat]
 * calls to be considered.
 */
internal val Context.isAccessibilityManagerActive: Boolean
    get() = accessibilityManager?.run { isEnabled && isTouchExplorationEnabled } == true

/**
 * Boolean specifying whether Night/Dark theme is enabled.
 */
internal val Context.isDarkThemeEnabled: Boolean
    get() = resources.configuration.uiMode and
            /**
             * Only the night bits are compared. The UI mode type bits that share uiMode are masked
             * off.
             */
            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/**
 * Determines whether configuration is LTR or not.  This value is used for cases where you don't
 * want to rely on [View.isLayoutRtl], which is only returned once the view hierarchy is in place.
 */
internal val Context.isLtr: Boolean
    get() = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR

/**
 * Returns whether any TalkBack services, or a generic framework equivalent, are active.
 */
internal val Context.isSpokenFeedbackEnabled: Boolean
    get() = accessibilityManager?.enabledTalkBackService != null

/**
 * Simplifies network transport queries, handles [hasNetworkAccessPermissions], and caters
 * for the network transports not enabled without having permissions granted.
 */
@SuppressLint("MissingPermission")
fun Context.isUsingNetworkTransport(
    transport: Int,
    capabilities: NetworkCapabilities? = networkCapabilities
): Boolean? = hasNetworkAccessPermissions.takeIf { it }?.run {
    // Without an active network the capabilities are null, which yields false rather than null.
    // Null is kept for a missing permission.
    capabilities?.run {
        hasTransport(transport)
    } ?: false
}

/**
 * Gets or sets the [Locale] on [Configuration].
 * Uses [LocaleList] to serve all android versions.
 */
internal var Configuration.localeCompat: Locale
    get() = locales[0]
    set(value) = setLocales(LocaleList(value))

/**
 * A convenience wrapper around [Context.clipboardManager] that exposes plain text on [setPrimaryClip].
 */
internal fun ClipboardManager.setPrimaryClipPlainText(label: CharSequence, text: CharSequence) {
    setPrimaryClip(ClipData.newPlainText(label, text))
}

/**
 * Shows a very short [Toast] with the given [message].
 */
internal fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Sends a broadcast intent that is explicitly targeted to packages that match the [intent] action.
 */
internal fun Context.sendExplicitBroadcast(intent: Intent) {
    // Matching uses flags 0, so only receivers the default query returns are targeted, and an
    // empty result sends nothing.
    val receivers = packageManager.queryBroadcastReceivers(intent, 0)

    for (resolveInfo in receivers) {
        // Each receiver gets its own copy, so setting the component on one copy never changes the
        // caller's intent or another receiver's intent.
        val explicitIntent = Intent(intent)
        val cn = ComponentName(
            resolveInfo.activityInfo.applicationInfo.packageName,
            resolveInfo.activityInfo.name
        )

        // Setting the component makes the broadcast explicit, so manifest-declared receivers still
        // get it where implicit broadcasts are restricted.
        explicitIntent.component = cn
        sendBroadcast(explicitIntent)
    }
}

/**
 * Starts the given [intent] as a foreground service.
 */
@Suppress("MissingPermission")
fun Context.startForegroundServiceCompat(intent: Intent) {
    startForegroundService(intent)
}

/**
 * Cancels the [JobInfo] with the given [jobId] on the [Schedulers.single] thread.
 */
fun JobScheduler.cancelOnSingle(jobId: Int) {
    // Runs on the shared single thread, so it stays in order with scheduleOnSingle calls. It
    // returns before the cancel has happened.
    Schedulers.single().scheduleDirect {
        cancel(jobId)
    }
}

/**
 * Schedule the provided [job] on [Schedulers.single].
 */
fun JobScheduler.scheduleOnSingle(job: JobInfo) {
    // Same single thread as cancelOnSingle, so a cancel and a later schedule of the same job id
    // run in the order they were submitted.
    Schedulers.single().scheduleDirect {
        schedule(job)
    }
}

/**
 * Create a [Context] appropriate for the [locale].
 */
fun Context.createLocaleConfigurationContext(locale: Locale): Context =
    resources.configuration.run {
        // Works on a copy so the locale change never alters this context's own configuration.
        Configuration(this).apply {
            localeCompat = locale
        }
    }.let(::createConfigurationContext)
