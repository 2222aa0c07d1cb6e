package com.privario.spapi

import com.privario.spapi.entity.EntityReference
import io.reactivex.Single

/**
 * Interceptor that answers attribute reads and operations with a return value from a
 * [SpapiPullThroughCache] where the cache is configured for the entity, and passes every other call
 * on. Operations are keyed by their input bytes as well as their id, so e.g. each next-level
 * discovery is cached per discovered id.
 */
class CachingSpapiInterceptor(private val cache: SpapiPullThroughCache) : BaseInterceptor() {

    override fun readAttribute(attribute: EntityReference): Single<ByteArray> {
        return cache.pullThrough(super.readAttribute(attribute), SpapiCacheKey(attribute.id))
    }

    override fun executeOperationWithReturnValue(operation: EntityReference, value: ByteArray?): Single<ByteArray> {
        return cache.pullThrough(super.executeOperationWithReturnValue(operation, value), SpapiCacheKey(operation.id, value))
    }

    /**
     * Values kept for the connection only are dropped before the disconnection is passed on.
     */
    override fun onDisconnect() {
        cache.onDisconnect()
        super.onDisconnect()
    }
}
