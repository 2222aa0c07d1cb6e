package com.privario.nucleussmart.core.data.disk

import com.privario.atlas.Atlas

import java.net.URI

/**
 * Provides the URI from the configuration url of [atlas]
 */
private class CdsUrlProvider(private val atlas: Atlas) : () -> URI {
    /**
     * Reads the config on every call; a malformed url makes URI.create throw
     * IllegalArgumentException.
     */
    override fun invoke(): URI = URI.create(atlas.config.url)
}
