/*
 * Reads the system's record of how this app's previous process ended and translates the platform
 * reason code into ApplicationExitReason. Below Android 11 (API 30) the API does not exist and
 * null is returned. Null also results when no activity manager is available, no record exists, or
 * the code is not in the table.
 */
package com.privario.nucleussmart.features.appanalytics.services.appstate

import android.annotation.TargetApi
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import com.privario.nucleussmart.features.appanalytics.domain.model.ApplicationExitReason
import com.privario.nucleussmart.features.appanalytics.domain.ports.ApplicationExitPort
import com.privario.sabretooth.util.getActivityManager
import javax.inject.Inject

class ApplicationExitService @Inject constructor(
  private val context: Context,
) : ApplicationExitPort {

  /**
   * TargetApi only silences the lint warning; the runtime SDK check below is what keeps older
   * devices off the API.
   */
  @TargetApi(Build.VERSION_CODES.R)
  override fun getExitInformation() =
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      null
    } else {
      val activityManager = context.getActivityManager()

      // A null package means this app's own package, pid 0 means any process, and a limit of 1
      // keeps only the most recent record, so an empty history gives null.
      val reason = activityManager
        ?.getHistoricalProcessExitReasons(null, 0, 1)
        ?.firstOrNull()?.reason

      // For example, REASON_CRASH_NATIVE maps to CRASH_NATIVE, which the mapper later reports as
      // CRASH.
      when (reason) {
        ApplicationExitInfo.REASON_ANR -> ApplicationExitReason.ANR
        ApplicationExitInfo.REASON_CRASH -> ApplicationExitReason.CRASH
        ApplicationExitInfo.REASON_CRASH_NATIVE -> ApplicationExitReason.CRASH_NATIVE
        ApplicationExitInfo.REASON_DEPENDENCY_DIED -> ApplicationExitReason.DEPENDENCY_DIED
        ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE ->
          ApplicationExitReason.EXCESSIVE_RESOURCE_USAGE
        ApplicationExitInfo.REASON_EXIT_SELF -> ApplicationExitReason.EXIT_SELF
        ApplicationExitInfo.REASON_FREEZER -> ApplicationExitReason.FREEZER
        ApplicationExitInfo.REASON_INITIALIZATION_FAILURE ->
          ApplicationExitReason.INITIALIZATION_FAILURE
        ApplicationExitInfo.REASON_LOW_MEMORY -> ApplicationExitReason.LOW_MEMORY
        ApplicationExitInfo.REASON_OTHER -> ApplicationExitReason.OTHER
        ApplicationExitInfo.REASON_PACKAGE_STATE_CHANGE -> ApplicationExitReason.PACKAGE_STATE_CHANGE
        ApplicationExitInfo.REASON_PACKAGE_UPDATED -> ApplicationExitReason.PACKAGE_UPDATED
        ApplicationExitInfo.REASON_PERMISSION_CHANGE -> ApplicationExitReason.PERMISSION_CHANGE
        ApplicationExitInfo.REASON_SIGNALED -> ApplicationExitReason.SIGNALED
        ApplicationExitInfo.REASON_UNKNOWN -> ApplicationExitReason.UNKNOWN
        ApplicationExitInfo.REASON_USER_REQUESTED -> ApplicationExitReason.USER_REQUESTED
        ApplicationExitInfo.REASON_USER_STOPPED -> ApplicationExitReason.USER_STOPPED
        else -> null
      }
    }
}
