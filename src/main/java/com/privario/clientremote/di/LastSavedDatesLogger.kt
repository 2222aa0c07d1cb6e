/*
 * Info-logs that hearing tracker last saved dates are being cleared and leaves the Disposable
 * argument unused.
 */
package com.privario.clientremote.di

import com.privario.common.util.SLog

import io.reactivex.disposables.Disposable

internal object LastSavedDatesLogger : (Disposable?) -> Unit {
  override fun invoke(it: Disposable?) = SLog.i("Clearing hearing tracker last saved dates")
}
