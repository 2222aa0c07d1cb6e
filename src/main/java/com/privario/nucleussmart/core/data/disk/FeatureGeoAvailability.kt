/*
 * Chooses how to answer whether a feature is geo-available. Only the bimodal feature without a CDS
 * instance goes to the settings cache. On a cache miss, it falls back to a remote lookup whose
 * result is stored through CacheRemoteLookup. Every other case uses the dao's local lookup, kept
 * per feature id in dao.featureAvailables.
 */
package com.privario.nucleussmart.core.data.disk

import com.privario.cdm.CDMPrivarioFeature
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.CDMStaticIdentifiers
import com.privario.common.util.SLog

import io.reactivex.ObservableSource

/**
 * Resolves the availability of [featureId]: bimodal without a CDS instance is read from the cache
 * or looked up remotely (and cached), everything else uses the memoized local lookup.
 */
private class FeatureGeoAvailability(private val featureId: CDMRootIdentifier<CDMPrivarioFeature>,
                                     private val dao: CdsFeatureAvailabilityStateDao
) : (Boolean) -> ObservableSource<out Boolean> {
    override fun invoke(hasCdsInstance: Boolean): ObservableSource<out Boolean> {
        val tag = "Feature availability:"
        SLog.i("%s featureId(%s) is %s; CDS %s", tag, featureId.value.rawString, if (featureId == CDMStaticIdentifiers.Features.BIMODAL) "bimodal" else "NOT bimodal", if (hasCdsInstance) "created" else "NOT created")
        // A cache hit emits the stored value. An empty cache triggers the remote lookup, and an
        // empty remote result becomes false through toSingle(false).
        return if (!hasCdsInstance && featureId == CDMStaticIdentifiers.Features.BIMODAL) {
            val featureKey = featureId.value.rawString
            dao.settingsDao.getFeatureEnabled(featureKey)
                .doOnSubscribe { LogCacheLookup(tag).invoke(it) }
                .doOnSuccess { LogCacheHit(tag).invoke(it) }
                .switchIfEmpty(
                    dao.isFeatureGeoAvailableRemote(featureId)
                        .doOnSubscribe { LogCacheMiss(tag).invoke(it) }
                        .flatMap(CacheRemoteLookup(tag, dao, featureKey))
                        .toSingle(false)
                )
                .toObservable()
        } else {
            SLog.i("%s Executing local lookup. Feature id: %s", tag, featureId.value.rawString
            )

            // The local observable is built once per feature id. Later calls return that same
            // instance instead of creating a new lookup.
            dao.featureAvailables[featureId]
                ?: dao.isFeatureGeoAvailableLocal(featureId).also { dao.featureAvailables[featureId] = it }
        }
    }
}
