/*
 * Each invocation asks DomainUploadWorker to start one-time work using the stored Context.
 */
package com.privario.clientremote.di

import android.content.Context

import com.privario.nucleussmart.core.worker.DomainUploadWorker

internal class DomainUploadStarter(private val context: Context) : () -> Unit {
  override fun invoke() { DomainUploadWorker.startOneTimeWork(context) }
}
