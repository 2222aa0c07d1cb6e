/*
 * Receives the lifecycle events BaseService forwards to each registered delegate; every method
 * defaults to a no-op.
 */
package com.privario.sabretooth.service

import android.content.Intent
import android.os.IBinder

/**
 * [BaseService] callbacks delegate.
 */
interface ServiceCallbacksDelegate {

    fun onCreate(service: BaseService) = Unit

    /**
     * BaseService discards this returned value.
     */
    fun onStartCommand(service: BaseService, intent: Intent?, flags: Int, startId: Int): Int? = null

    fun onBind(service: BaseService, intent: Intent?): IBinder? = null

    fun onDestroy(service: BaseService) = Unit
}
