/*
 * Persists a freshly looked-up feature flag and then re-emits the same value, so a cache write
 * sits between the remote lookup and its subscriber.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.common.util.SLog

import io.reactivex.Maybe
import io.reactivex.MaybeSource

/**
 * Caches the remote lookup result.
 */
internal class CacheRemoteLookup(private val logTag: String,
                                private val dao: CdsFeatureAvailabilityStateDao,
                                private val featureKey: String) : (Boolean) -> MaybeSource<out Boolean> {
    override fun invoke(remoteLookupAvailable: Boolean): MaybeSource<out Boolean> {
        SLog.i("%s Found feature from the remote lookup. Value is %s. Caching.", logTag, remoteLookupAvailable)
        // The value is emitted only after the settings write completes; if the write fails, its
        // error replaces the value.
        return dao.settingsDao.setFeatureEnabled(featureKey, remoteLookupAvailable).andThen(Maybe.just(remoteLookupAvailable))
    }
}
