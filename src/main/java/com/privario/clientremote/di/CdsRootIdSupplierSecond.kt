/*
 * Works like CdsRootIdSupplier: each invocation fetches a RootIdProvider from the injected
 * Provider on demand.
 */
package com.privario.clientremote.di

import com.privario.cds.RootIdProvider

import javax.inject.Provider

internal class CdsRootIdSupplierSecond(private val rootIdProvider: Provider<RootIdProvider>) : () -> RootIdProvider {
  override fun invoke(): RootIdProvider = rootIdProvider.get()
}
