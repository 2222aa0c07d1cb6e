package com.privario.sabretooth.model

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Used to track the existence of application activities
 *
 * @property isForeground Whether the application is in the active state
 * @property topActivity The top activity within the activity stack
 * @property numActivities Number of activities
 */
data class ApplicationState(
    val isForeground: Boolean,
    val topActivity: WeakReference<Activity>?,
    val numActivities: Int
) {

    companion object {
        /**
         * Not in the foreground, with no top activity and zero activities.
         */
        val DEFAULT_STATE = ApplicationState(false, null, 0)
    }
}
