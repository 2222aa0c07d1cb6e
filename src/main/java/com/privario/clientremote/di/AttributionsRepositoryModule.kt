/*
 * Binds RawResourceAttributionsRepository as the AttributionsRepository implementation, so there
 * is one app-scoped instance wherever the interface is injected.
 */
package com.privario.clientremote.di

import com.privario.clientremote.util.RawResourceAttributionsRepository
import com.privario.nucleussmart.settings.util.AttributionsRepository
import com.privario.sabretooth.di.AppScope
import dagger.Binds
import dagger.Module

/**
 * Provides [AttributionsRepository].
 */
@Module
interface AttributionsRepositoryModule {
    @AppScope
    @Binds
    fun bindsAttributionsRepository(impl: RawResourceAttributionsRepository): AttributionsRepository
}
