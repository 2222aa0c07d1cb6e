/*
 * Logs a failed save of a data log to CDS and always returns true.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.common.util.SLog

internal object LogSaveErrorHandler : (Throwable) -> Boolean {
  override fun invoke(t: Throwable): Boolean {
    SLog.e("Error saving log to CDS", t)
    return true
  }
}
