/*
 * Lifecycle listener that activities call back, adding new-intent and activity-result events with
 * empty default implementations so implementers override only what they need.
 */
package com.privario.sabretooth.ui.activity

import android.app.Activity
import android.content.Intent
import com.privario.sabretooth.util.callback.SimpleActivityLifecycleCallbacks

interface ActivityLifecycleDelegate : SimpleActivityLifecycleCallbacks {

    fun onActivityNewIntent(activity: Activity, intent: Intent?) {}

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
}
