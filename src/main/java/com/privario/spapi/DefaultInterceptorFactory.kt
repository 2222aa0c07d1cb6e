/*
 * Builds the standard interceptor chain for one client: a caching interceptor backed by two
 * pull-through caches, then a BadSpapiInterceptor, and finally a RootInterceptor that reaches the
 * provider. Both caches take their segments from one shared cache, and each segment name includes
 * the client id. Each entity id is registered with a cache policy, and the configuration cache is
 * attached as the capabilities cache's sub-cache. The class is open, and a subclass can call this
 * method and extend the returned chain.
 */
package com.privario.spapi

import com.privario.spapi.err.SpapiErr
import com.privario.spapi.transport.simulated.model.asByteArray
import com.privario.spapi.`val`.ProcessorBeepsVal
import com.privario.spapi.`val`.ProcessorButtonsVal
import com.privario.spapi.`val`.ProcessorLightsVal
import com.privario.spapi.`val`.SpatialNrEnabledVal

/**
 * Every chain this factory creates draws its segments from this one cache. By default that is a
 * single InMemorySpapiCache, created when the factory is constructed.
 */
open class DefaultInterceptorFactory constructor(
    private val persistentCache: SpapiCache = InMemorySpapiCache()
) : SpapiInterceptorFactory {

    override fun createInterceptor(spapiClientId: String, spapiProvider: SpapiProvider): SpapiInterceptor {
        // Segment names combine the client id with a suffix, so two different client ids get
        // different names. Creating a chain again for the same id asks for the same names.
        val capabilitiesCache = SpapiPullThroughCache(
            persistentCache.getCacheSegment("$spapiClientId->capabilities"),
            name = "SP Capabilities"
        )
        // In this cache, the first id is CLEAR_ON_CHANGE, the second is CONNECTION_CACHE, and the
        // remaining five are plain CACHE.
        capabilitiesCache.addConfiguration(
            SpapiCacheConfiguration(17449, SpapiCacheConfiguration.Type.CLEAR_ON_CHANGE)
        )
        capabilitiesCache.addConfiguration(
            SpapiCacheConfiguration(39743, SpapiCacheConfiguration.Type.CONNECTION_CACHE)
        )
        capabilitiesCache.addConfiguration(
            SpapiCacheConfiguration(26767, SpapiCacheConfiguration.Type.CACHE)
        )
        capabilitiesCache.addConfiguration(
            SpapiCacheConfiguration(25924, SpapiCacheConfiguration.Type.CACHE)
        )
        capabilitiesCache.addConfiguration(
            SpapiCacheConfiguration(17257, SpapiCacheConfiguration.Type.CACHE)
        )
        capabilitiesCache.addConfiguration(
            SpapiCacheConfiguration(47209, SpapiCacheConfiguration.Type.CACHE)
        )
        capabilitiesCache.addConfiguration(
            SpapiCacheConfiguration(20036, SpapiCacheConfiguration.Type.CACHE)
        )

        // Built just like the capabilities cache, but under its own segment suffix.
        val configurationCache = SpapiPullThroughCache(
            persistentCache.getCacheSegment("$spapiClientId->configuration"),
            name = "SP Configuration"
        )
        // One CLEAR_ON_CHANGE id comes first, followed by a run of plain CACHE ids and then four
        // fallback entries.
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(52199, SpapiCacheConfiguration.Type.CLEAR_ON_CHANGE)
        )
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(52224, SpapiCacheConfiguration.Type.CACHE)
        )
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(52225, SpapiCacheConfiguration.Type.CACHE)
        )
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(52236, SpapiCacheConfiguration.Type.CACHE)
        )
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(52237, SpapiCacheConfiguration.Type.CACHE)
        )
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(52239, SpapiCacheConfiguration.Type.CACHE)
        )
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(52240, SpapiCacheConfiguration.Type.CACHE)
        )
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(52262, SpapiCacheConfiguration.Type.CACHE)
        )
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(52263, SpapiCacheConfiguration.Type.CACHE)
        )
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(52228, SpapiCacheConfiguration.Type.CACHE)
        )
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(52229, SpapiCacheConfiguration.Type.CACHE)
        )
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(52232, SpapiCacheConfiguration.Type.CACHE)
        )
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(52233, SpapiCacheConfiguration.Type.CACHE)
        )
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(52258, SpapiCacheConfiguration.Type.CACHE)
        )
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(52259, SpapiCacheConfiguration.Type.CACHE)
        )
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(52260, SpapiCacheConfiguration.Type.CACHE)
        )
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(52261, SpapiCacheConfiguration.Type.CACHE)
        )
        // Fallback values served when the setting is not available in the current mode
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(
                37437,
                SpapiCacheConfiguration.Type.PASS_THROUGH_BUT_CACHE_AND_IGNORE_ERROR,
                ProcessorBeepsVal.Enum.DISABLED.value().asByteArray(),
                listOf(SpapiErr.NOT_AVAILABLE_IN_CURRENT_MODE)
            )
        )
        // Like the entry above, this passes a default value as bytes taken from an enum, plus the
        // error list. For each of the four fallback entries, NOT_AVAILABLE_IN_CURRENT_MODE is the
        // only error listed.
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(
                60932,
                SpapiCacheConfiguration.Type.PASS_THROUGH_BUT_CACHE_AND_IGNORE_ERROR,
                ProcessorButtonsVal.Enum.UNLOCKED.value().asByteArray(),
                listOf(SpapiErr.NOT_AVAILABLE_IN_CURRENT_MODE)
            )
        )
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(
                28822,
                SpapiCacheConfiguration.Type.PASS_THROUGH_BUT_CACHE_AND_IGNORE_ERROR,
                ProcessorLightsVal.Enum.SUSPENDED.value().asByteArray(),
                listOf(SpapiErr.NOT_AVAILABLE_IN_CURRENT_MODE)
            )
        )
        configurationCache.addConfiguration(
            SpapiCacheConfiguration(
                65172,
                SpapiCacheConfiguration.Type.PASS_THROUGH_BUT_CACHE_AND_IGNORE_ERROR,
                SpatialNrEnabledVal.Enum.DISABLED.value().asByteArray(),
                listOf(SpapiErr.NOT_AVAILABLE_IN_CURRENT_MODE)
            )
        )

        // Only capabilitiesCache is handed to the interceptor, so configurationCache is reached
        // solely through this link. Without it, every configuration registered above would go
        // unused.
        capabilitiesCache.subCache = configurationCache

        // The caching interceptor is the head of the chain, so calls meet the caches before any
        // other interceptor.
        val spapiInterceptor = CachingSpapiInterceptor(capabilitiesCache)
        spapiInterceptor.name = "SPAPI Cache Interceptor"

        val badSpapiInterceptor = BadSpapiInterceptor()
        badSpapiInterceptor.name = "Bad SPAPI interceptor"
        // RootInterceptor is the tail and the only link that reaches spapiProvider.
        badSpapiInterceptor.chain(RootInterceptor(spapiProvider))

        // Final order is cache, then bad, then root.
        spapiInterceptor.chain(badSpapiInterceptor)

        // Returns the head; DebugInterceptorFactory chains its interceptor onto exactly this
        // object.
        return spapiInterceptor
    }
}
