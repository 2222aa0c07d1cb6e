/*
 * Declares four Activity extension overloads that start an Intent with a resolve callback, a
 * failure callback, both, or neither; the last two return a Boolean.
 */
package com.privario.sabretooth.util

import android.app.Activity
import android.content.Intent

interface SafeIntentNavigation {
    fun Activity.startSafeIntent(intent: Intent, onFailedToResolve: (Activity) -> Unit)

    fun Activity.startSafeIntent(intent: Intent, onResolve: (activity: Activity, intent: Intent) -> Unit)

    fun Activity.startSafeIntent(intent: Intent): Boolean

    fun Activity.startSafeIntent(
        intent: Intent,
        onResolve: (activity: Activity, intent: Intent) -> Unit,
        onFailedToResolve: (Activity) -> Unit
    ): Boolean
}
