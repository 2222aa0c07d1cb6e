/*
 * Callback that ignores its nullable Disposable and writes one debug line.
 */
package com.privario.clientremote.di

import com.privario.common.util.SLog

import io.reactivex.disposables.Disposable

internal object CdsLoadFinishedLogger : (Disposable?) -> Unit {
  override fun invoke(it: Disposable?) = SLog.d("CDS: finished loading initial context")
}
