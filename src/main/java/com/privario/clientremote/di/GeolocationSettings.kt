package com.privario.clientremote.di

import java.util.concurrent.TimeUnit

/**
 * 5 seconds is 5000 ms, and it is used as the Baidu location scan span.
 */
object GeolocationSettings {
    /**
     * Interval between location requests, in milliseconds.
     */
    val REQUESTS_INTERVAL = TimeUnit.SECONDS.toMillis(5)
}
