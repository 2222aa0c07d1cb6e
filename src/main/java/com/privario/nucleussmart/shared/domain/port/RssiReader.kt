package com.privario.nucleussmart.shared.domain.port

import io.reactivex.Single

/**
 * Reads the RSSI as a single value.
 */
interface RssiReader {
    /**
     * Emits exactly one value, or signals an error instead.
     */
    fun readRssi(): Single<Float>
}
