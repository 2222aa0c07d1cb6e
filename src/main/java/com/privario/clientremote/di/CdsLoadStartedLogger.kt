/*
 * Debug-logs the start of initial context loading, ignoring the nullable Disposable passed in.
 */
package com.privario.clientremote.di

import com.privario.common.util.SLog

import io.reactivex.disposables.Disposable

internal object CdsLoadStartedLogger : (Disposable?) -> Unit {
  override fun invoke(it: Disposable?) = SLog.d("CDS: loading initial context")
}
