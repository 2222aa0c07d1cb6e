/*
 * Disposable callback that ignores its possibly null argument and only info-logs.
 */
package com.privario.clientremote.di

import com.privario.common.util.SLog

import io.reactivex.disposables.Disposable

internal object CdsBackupRecordLogger : (Disposable?) -> Unit {
  override fun invoke(it: Disposable?) = SLog.i("Clearing CDS backup record")
}
