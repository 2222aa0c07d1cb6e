package com.privario.sabretooth.ui.util

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Custom action for launching remote check
 */
const val ACTION_INITIALIZE_REMOTE_CHECK = "com.privario.intent.action.INITIALIZE_REMOTE_CHECK"

/**
 * Extension-method for getting parcelable extra from bundle in compat manner
 */
inline fun <reified T : Parcelable> Bundle.getParcelableCompat(name: String): T? {
    // From API 33 the typed getter is used; older releases fall back to the untyped getter, with T
    // taken from the call site.
    return if (Build.VERSION.SDK_INT >= 33) {
        getParcelable(name, T::class.java)
    } else {
        getParcelable(name)
    }
}

/**
 * Extension-method for getting parcelable extra from intent in compat manner
 */
inline fun <reified T : Parcelable> Intent.getParcelableExtraCompat(name: String): T? {
    return if (Build.VERSION.SDK_INT >= 33) {
        // A missing extras bundle gives null rather than throwing.
        extras?.getParcelable(name, T::class.java)
    } else {
        extras?.getParcelable(name)
    }
}

/**
 * Extension-method for getting serializable extra from bundle in compat manner
 */
inline fun <reified T : Serializable> Bundle.getSerializableCompat(name: String): T? {
    return if (Build.VERSION.SDK_INT >= 33) {
        getSerializable(name, T::class.java)
    } else {
        // T is reified, so this cast is checked: a stored value of another type throws
        // ClassCastException instead of returning null.
        @Suppress("DEPRECATION")
        getSerializable(name) as T?
    }
}

/**
 * Extension-method for getting serializable extra from intent in compat manner
 */
inline fun <reified T : Serializable> Intent.getSerializableExtraCompat(name: String): T? {
    return if (Build.VERSION.SDK_INT >= 33) {
        extras?.getSerializable(name, T::class.java)
    } else {
        // Same checked cast as the Bundle variant, applied only when extras is present.
        @Suppress("DEPRECATION")
        extras?.getSerializable(name) as T?
    }
}
