/*
 * Logs any throwable as an initial-context load error and always returns true.
 */
package com.privario.clientremote.di

import com.privario.common.util.SLog

internal object CdsErrorLogger : (Throwable) -> Boolean {
  override fun invoke(t: Throwable): Boolean {
    SLog.e("CDS: error loading initial context", t)
    return true
  }
}
