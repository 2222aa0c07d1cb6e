package com.privario.nucleussmart.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.privario.nucleussmart.core.util.analytics.getAsDemoable
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.demo.setDemoMode
import com.privario.sabretooth.rx.distinctUntilTopActivityChanged
import com.privario.sabretooth.ui.compose.util.NavigationProvider
import com.privario.sabretooth.util.ApplicationStateProvider

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@Suppress("NOTHING_TO_INLINE")
inline fun Activity.startShareIntent(content: String) {
    val intent = Intent(Intent.ACTION_SEND)
        .putExtra(Intent.EXTRA_TEXT, content)
        .setType("text/plain")

    // The text is parsed as a URI so a URL can also be offered as an HTML view target alongside
    // the plain-text share targets.
    val uri = Uri.parse(content)
    val initialIntent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "text/html")
    val chroomeChooser = Intent.createChooser(intent, null)
    chroomeChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(initialIntent))

    startActivity(chroomeChooser)
}

/**
 * Clears task when starting next activity
 * @see [FLAG_ACTIVITY_CLEAR_TASK, FLAG_ACTIVITY_NEW_TASK]
 */
inline fun Intent.clearTask(): Intent = addFlags(
    Intent.FLAG_ACTIVITY_NEW_TASK or
        Intent.FLAG_ACTIVITY_CLEAR_TASK)

private const val EXTRA_REQUEST_ENABLE_BLUETOOTH = "REQUEST_ENABLE_BLUETOOTH"

/**
 * Adds a [Boolean] extra requesting that the launched activity request bluetooth to be enabled
 */
fun Intent.requestEnableBluetooth(): Intent = putExtra(EXTRA_REQUEST_ENABLE_BLUETOOTH, true)

/**
 * Retrieve [Boolean] extra indicating whether the launching source requires that bluetooth be enabled
 */
fun Intent.isRequestEnableBluetooth() = getBooleanExtra(EXTRA_REQUEST_ENABLE_BLUETOOTH, false)

/**
 * Requires the Application to implement NavigationProvider with a Navigation instance; otherwise
 * this throws ClassCastException.
 */
fun Context.getNavigation(): Navigation =
    (applicationContext as NavigationProvider).navigation as Navigation

inline fun <T> Context.navigate(destination: Navigation.() -> T) =
    getNavigation().destination()

inline fun Activity.navigate(destination: Navigation.() -> Unit) =
    getNavigation().destination()

/**
 * requireContext throws if the fragment is not attached.
 */
inline fun Fragment.navigate(destination: Navigation.() -> Unit) =
    requireContext().navigate(destination)

fun Activity.startSafeUriIntent(uri: String) {
    startSafeIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
}

fun Fragment.startSafeUriIntent(uri: String) { requireActivity().startSafeUriIntent(uri) }

inline fun Activity.startSafeUriIntent(uri: Uri) {
    startSafeIntent(Intent(Intent.ACTION_VIEW, uri))
}

inline fun Fragment.startSafeUriIntent(uri: Uri) { requireActivity().startSafeUriIntent(uri) }

fun Activity.startSafeIntent(intent: Intent) {
    getNavigation().startSafeIntent(this, intent)
}

inline fun Fragment.startSafeIntent(intent: Intent) { requireActivity().startSafeIntent(intent) }

/**
 * Attempts to launch the provided [Intent] [intent] from [this]. Invokes the [onFailedToResolve] closure
 * if the Intent cannot be launched
 */
fun Activity.startSafeIntent(intent: Intent, onFailedToResolve: Activity.() -> Unit) {
    getNavigation().startSafeIntent(this, intent, onFailedToResolve)
}

/**
 * Attempts to launch the provided [Intent] [intent] from [this]. Invokes the [onFailedToResolve] closure
 * if the Intent cannot be launched
 */
fun Fragment.startSafeIntent(intent: Intent, onFailedToResolve: Activity.() -> Unit) { requireActivity().startSafeIntent(intent, onFailedToResolve) }

/**
 * Attempts to launch the provided [Intent] [intent] from [this]. Invokes the [onResolve] closure if the
 * Intent can be resolved
 */
fun Activity.startSafeIntent(intent: Intent, onResolve: Activity.(Intent) -> Unit) {
    getNavigation().startSafeIntent(this, intent, onResolve)
}

/**
 * Attempts to launch the provided [Intent] [intent] from [this]. Invokes the [onResolve] closure if the
 * Intent can be resolved
 */
fun Fragment.startSafeIntent(intent: Intent, onResolve: Activity.(Intent) -> Unit) { requireActivity().startSafeIntent(intent, onResolve) }

private const val EXTRA_CONNECTED = "CONNECTED"

/**
 * Adds the Boolean [connected] extra to [this]
 */
fun Bundle.setConnected(connected: Boolean): Bundle = apply {
    // isConnected reads this key from the intent extras, so this Bundle must become those extras;
    // a missing key reads as connected.
    putBoolean(EXTRA_CONNECTED, connected)
}

/**
 * Retrieve boolean extra corresponding to a "connected" state, if unavailable assumes "connected"
 */
fun Activity.isConnected() =
    intent.getBooleanExtra(EXTRA_CONNECTED, true)

/**
 * Ensures the demo component is created, on a background thread
 */
fun Context.startDemoInitialization() {
    // Fire-and-forget: the Disposable is dropped and no error handler is given, so a failure goes
    // to the RxJava global error handler.
    Completable.fromAction {
        getAsDemoable().ensureDemoComponent()
    }
        .subscribeOn(Schedulers.computation())
        .subscribe()
}

fun Activity.startDemo() {
    // Initialization is only started here, not awaited; navigation proceeds while the demo
    // component is built on the computation scheduler.
    startDemoInitialization()
    this.navigate { startDemo(this@startDemo) }
}

/**
 * Exits Demo mode, using [this] to determine where to start the exit
 * routine from
 */
fun Activity.exitDemo() {

    // Nullable var so the subscriber can dispose its own subscription once it has been assigned.
    var demoSub: Disposable? = null
    // Each change of top activity while still in demo mode finishes that activity, so the demo
    // stack unwinds one activity per emission until a non-demo state arrives, which releases the
    // demo component and ends the subscription.
    demoSub = distinctUntilTopActivityChanged((applicationContext as ApplicationStateProvider).applicationStateObservable).subscribe {
        if (it.isDemoMode) {
            // we must be an Activity, as that must be where the current exit routine is coming from
            (it.topActivity?.get() as Activity?)?.finish()
        } else {

            // We're not in demo mode. Exit the demo component and clean up the RxJava subscription.
            this@exitDemo.getAsDemoable().releaseDemoComponent()
            demoSub?.dispose()
        }
    }
}

/**
 * Method used to relaunch an Activity while maintaining the demo app's "demo mode"
 */
fun Activity.startDemoableActivity(intent: Intent) {
    // Copies this activity's demo flag onto the next intent so demo mode carries across launches.
    intent.setDemoMode(isDemoMode)
    startActivity(intent)
}

inline fun Fragment.startDemoableActivity(intent: Intent) = requireActivity().startDemoableActivity(intent)
