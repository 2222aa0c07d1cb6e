/*
 * Counts activities that have started but not yet stopped, so subclasses can read whether any
 * activity is in the foreground.
 */
package com.privario.sabretooth.util.callback

import android.app.Activity
import androidx.annotation.CallSuper
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
abstract class BaseActivityLifecycleCallbacks : SimpleActivityLifecycleCallbacks {

    private var startedActivitiesCount: Int = 0

    protected val isAppForeground: Boolean
        get() = startedActivitiesCount > 0

    /**
     * Overrides must call super, or the counter behind isAppForeground drifts.
     */
    @CallSuper
    override fun onActivityStarted(activity: Activity) {
        startedActivitiesCount++
    }

    @CallSuper
    override fun onActivityStopped(activity: Activity) {
        startedActivitiesCount--
    }
}
