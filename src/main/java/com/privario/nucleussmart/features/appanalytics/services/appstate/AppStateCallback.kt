package com.privario.nucleussmart.features.appanalytics.services.appstate

import android.app.Activity
import com.privario.sabretooth.util.callback.SimpleActivityLifecycleCallbacks

/**
 * Callback to handle the background and foreground states of the application.
 *
 * An app is considered in the background when there are no activities visible,
 * and vice-versa in the foreground when there are one or more activities visible.
 */
abstract class AppStateCallback : SimpleActivityLifecycleCallbacks {

  /**
   * Counts activities that have started but not yet stopped. The app is in the foreground while
   * this is above zero.
   */
  private var startedActivitiesCount = 0

  abstract fun onAppBackgrounded()

  abstract fun onAppForegrounded()

  override fun onActivityStarted(activity: Activity) {
    // The state is read before the increment, so only the 0 → 1 step calls onAppForegrounded.
    val isBackgrounded = !isAppForeground()
    startedActivitiesCount++

    if (isBackgrounded && isAppForeground()) {
      onAppForegrounded()
    }
  }

  override fun onActivityStopped(activity: Activity) {
    // Only the 1 → 0 step calls onAppBackgrounded. Moving between activities keeps the count above
    // zero.
    val isForegrounded = isAppForeground()
    startedActivitiesCount--

    if (isForegrounded && !isAppForeground()) {
      onAppBackgrounded()
    }
  }

  private fun isAppForeground(): Boolean = startedActivitiesCount > 0
}
