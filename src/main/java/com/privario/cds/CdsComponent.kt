package com.privario.cds

import android.content.Context
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.database.CdsSingletonWrapper
import com.privario.nsapi.NsApi
import com.privario.sabretooth.util.getProvidedComponent

/**
 * Exposes the CDS objects that dependent components can obtain.
 */
interface CdsComponent {
    fun provideCds(): Cds

    fun provideAtlasAccountDao(): AtlasAccountDao

    fun provideCdsSingletonWrapper(): CdsSingletonWrapper

    fun provideRootIdProvider(): RootIdProvider

    fun provideNsApi(): NsApi
}

/**
 * The [CdsComponent] that the application registered for the demo or the real mode, if any.
 */
fun Context.getCdsComponent(isDemo: Boolean): CdsComponent? =
    getProvidedComponent(CdsComponent::class, isDemo)
