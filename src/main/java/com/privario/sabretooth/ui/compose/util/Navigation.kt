/*
 * Gives activities, contexts and fragments access to the navigation object that the activity or
 * application exposes through NavigationProvider, and runs a caller's lambda against it after an
 * unchecked cast. navigate uses the activity's own navigation, while safeNavigate uses the
 * application's, cast to SafeIntentNavigation. startSafeUriIntent is built on safeNavigate. The
 * Fragment overloads go through requireActivity, so they need an attached fragment.
 */
package com.privario.sabretooth.ui.compose.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.privario.common.util.SLog
import com.privario.sabretooth.util.SafeIntentNavigation
import com.privario.sabretooth.util.isMailToLink

/**
 * The app's navigation (callers cast it to the navigation they use).
 */
val Activity.navigation: Any
    get() {
        // A receiver that does not implement NavigationProvider throws ClassCastException here.
        return (this as NavigationProvider<*>).navigation
    }

val Context.navigation: Any
    get() {
        return (this as NavigationProvider<*>).navigation
    }

inline fun <reified T : Any> Activity.navigate(destination: T.() -> Unit) {
    destination(navigation as T)
}

inline fun <reified T : Any?> Activity.safeNavigate(destination: SafeIntentNavigation.() -> T): T =
    (application.navigation as SafeIntentNavigation).run(destination)

inline fun <reified T : Any> Fragment.navigate(destination: T.() -> Unit) {
    requireActivity().navigate(destination)
}

inline fun Fragment.safeNavigate(destination: SafeIntentNavigation.() -> Unit) {
    val navigation = requireActivity().application.navigation as SafeIntentNavigation
    destination(navigation)
}

fun Activity.startSafeUriIntent(uriString: String): Boolean =
    safeNavigate {
        try {
            val target: Uri = Uri.parse(uriString)
            val intent =
                Intent(
                    if (target.isMailToLink()) {
                        Intent.ACTION_SENDTO
                    } else {
                        Intent.ACTION_VIEW
                    },
                    target
                )
            // The qualified this is needed because the bare receiver inside safeNavigate is the
            // SafeIntentNavigation.
            this@startSafeUriIntent.startSafeIntent(intent)
        } catch (e: Exception) {
            // Any exception from parsing or starting the intent is logged and reported as false.
            SLog.e("Error starting uri: $uriString", e)
            false
        }
    }

fun Fragment.startSafeUriIntent(uri: String) = requireActivity().startSafeUriIntent(uri)
