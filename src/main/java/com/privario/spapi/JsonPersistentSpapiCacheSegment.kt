package com.privario.spapi

/**
 * One segment of a [JsonPersistentSpapiCache]: its values live in the cache under this segment's
 * name, so they are persisted with the rest of the cache.
 */
internal class JsonPersistentSpapiCacheSegment(
    private val cache: JsonPersistentSpapiCache,
    private val name: String
) : SpapiCacheSegment {

    override fun get(spapiCacheKey: SpapiCacheKey): ByteArray? = cache.get(PersistentCacheKey(name, spapiCacheKey))

    override fun set(spapiCacheKey: SpapiCacheKey, value: ByteArray) = cache.set(PersistentCacheKey(name, spapiCacheKey), value)

    override fun remove(spapiCacheKey: SpapiCacheKey): ByteArray? = cache.remove(PersistentCacheKey(name, spapiCacheKey))

    override fun clear() {
        cache.clear(name)
        cache.persist()
    }
}
