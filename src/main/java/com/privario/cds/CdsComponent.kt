package com.privario.cds

import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.database.CdsSingletonWrapper
import com.privario.nsapi.NsApi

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
