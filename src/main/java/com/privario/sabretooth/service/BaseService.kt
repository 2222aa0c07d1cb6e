package com.privario.sabretooth.service

import android.app.Service
import android.content.Intent
import android.os.Binder

import androidx.annotation.CallSuper

/**
 * Base of service classes. Forwards the service lifecycle events (create, start command, bind and
 * destroy) to every registered [ServiceCallbacksDelegate].
 */
abstract class BaseService : Service() {

    private val serviceCallbacksDelegate = mutableListOf<ServiceCallbacksDelegate>()

    private fun onEachCallback(call: ServiceCallbacksDelegate.() -> Unit) {
        // Iterates over a copy, so callbacks may register or deregister during dispatch without a
        // ConcurrentModificationException.
        serviceCallbacksDelegate.toTypedArray().forEach { callback -> callback.call() }
    }

    @Synchronized fun registerServiceCallback(callback: ServiceCallbacksDelegate) {
        serviceCallbacksDelegate += callback
    }

    @Synchronized fun deregisterServiceCallback(callback: ServiceCallbacksDelegate) {
        serviceCallbacksDelegate -= callback
    }

    override fun onCreate() {
        super.onCreate()

        onEachCallback { onCreate(this@BaseService) }
    }

    override fun onDestroy() {
        super.onDestroy()

        onEachCallback { onDestroy(this@BaseService) }
    }

    @CallSuper
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Delegate return values are ignored, and the start mode always comes from the superclass.
        onEachCallback { onStartCommand(this@BaseService, intent, flags, startId) }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Dumb implementation to be overridden by child classes if this service is to bind
     * @param intent used to bind with
     */
    override fun onBind(intent: Intent?): Binder? {
        // Binders returned by delegates are ignored. This returns null unless a subclass overrides
        // it.
        onEachCallback { onBind(this@BaseService, intent) }

        return null
    }
}
