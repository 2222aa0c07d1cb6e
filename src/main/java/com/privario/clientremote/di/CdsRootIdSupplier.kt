/*
 * Defers the lookup: each call fetches a RootIdProvider from the injected Provider, not at
 * construction.
 */
package com.privario.clientremote.di

import com.privario.cds.RootIdProvider

import javax.inject.Provider

internal class CdsRootIdSupplier(private val rootIdProvider: Provider<RootIdProvider>) : () -> RootIdProvider {
  override fun invoke(): RootIdProvider = rootIdProvider.get()
}
