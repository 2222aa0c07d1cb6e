package com.privario.clientremote.di

import androidx.work.Operation

import com.privario.common.util.SLog

import androidx.work.await

/**
 * Cancels the provided [work] operation and logs whether the cancellation succeeded.
 */
internal suspend fun cancelWork(workDescription: String, work: () -> Operation) {
  SLog.i("Cancelling %s work for user", workDescription)
  // The await suspends until cancellation completes; a failure throws here and is only logged,
  // never rethrown.
  try {
    work().await()

    SLog.i("Cancelled %s work for user", workDescription)
  } catch (ex: Throwable) {
    SLog.e("Error cancelling %s work for user", workDescription)
  }
}
