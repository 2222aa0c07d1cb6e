/*
 * Reference-counts clients of a bound Android service: connect() and disconnect() move a counter,
 * binding when it reaches 1 and unbinding when it returns to 0. ServiceConnectionImpl's callbacks
 * push binding state into a BehaviorSubject. That subject backs both the asynchronous service
 * Single and the synchronous serviceReference. The bound service hands itself back through
 * LocalBinder, which keeps only a weak reference. startService starts the service in the
 * foreground with a marked action.
 */
package com.privario.sabretooth.connection

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.IBinder
import com.privario.common.util.SLog
import com.privario.sabretooth.rx.firstOrError
import com.privario.sabretooth.util.startForegroundServiceCompat
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference

/**
 * Manages the connection to a service.
 */
internal abstract class BaseServiceConnector<S : BaseSpapiService>(
    private val appContext: Context,
    private val clazz: Class<*>,
    private val flags: Int = Context.BIND_AUTO_CREATE
) : BaseSpapiService.Connector<S> {

    /**
     * Number of connect() calls not yet matched by disconnect(); it is changed only inside
     * synchronized methods.
     */
    @Volatile
    private var connections: Int = 0
    private val serviceConnection: ServiceConnectionImpl<S> = ServiceConnectionImpl()

    /**
     * Connected carries the bound service instance; NotConnected is emitted only after an explicit
     * unbind.
     */
    private sealed class ServiceConnectionState<S : BaseSpapiService> {
        class NotConnected<S : BaseSpapiService> : ServiceConnectionState<S>()
        data class Connected<S : BaseSpapiService>(val ref: S) : ServiceConnectionState<S>()
    }

    @Synchronized
    private fun connectInternal() {
        // Binds only while some client wants the service and none is held yet.
        if (connections == 0) return
        if (serviceReference != null) return
        appContext.bindService(Intent(appContext, clazz), serviceConnection, flags)
        SLog.d("${BaseServiceConnector.DEBUG_LOG_TAG}: Connect internally called.")
    }

    /**
     * Not synchronized itself; its caller disconnect() is. It unbinds only when a service is
     * currently held.
     */
    private fun disconnectInternal() {
        if (serviceReference != null) {
            serviceConnection.disconnect(appContext)
        }
        SLog.d("${BaseServiceConnector.DEBUG_LOG_TAG}: Disconnect internally called.")
    }

    @Synchronized
    override fun connect() {
        // For example, a count going from 0 to 1 binds the service, and from 1 to 2 only counts.
        ++connections
        SLog.d("${BaseServiceConnector.DEBUG_LOG_TAG}: Connect called. Total connections: $connections.")
        if (connections == 1) {
            connectInternal()
        }
    }

    @Synchronized
    override fun disconnect() {
        --connections
        SLog.d("${BaseServiceConnector.DEBUG_LOG_TAG}: Disconnect called. Total connections: $connections.")
        // The decrement runs before this check, so an unmatched call takes the counter from 0 to
        // -1 and then throws.
        if (connections < 0) throw Exception("Connector had been disconnected before.")
        if (connections == 0) {
            disconnectInternal()
        }
    }

    /**
     * Waits for the first Connected state. Because the subject is a BehaviorSubject, a subscriber
     * arriving after binding gets the current Connected state at once.
     */
    @Suppress("UNCHECKED_CAST")
    override val service: Single<S>
        get() = serviceConnection.connectionState.firstOrError { it is ServiceConnectionState.Connected<*> }
            .map { (it as ServiceConnectionState.Connected<S>).ref }

    /**
     * Null before the first onServiceConnected and after an explicit disconnect.
     */
    override val serviceReference: S?
        get() = serviceConnection.service

    fun isConnected(): Boolean = serviceReference != null

    /**
     * Tracks the binding state of the service.
     */
    private class ServiceConnectionImpl<S : BaseSpapiService> : ServiceConnection {

        /**
         * Starts with no value, so value reads as null until the first state arrives.
         */
        private val serviceConnectionSubject =
            BehaviorSubject.create<ServiceConnectionState<S>>()

        val connectionState: Observable<ServiceConnectionState<S>> =
            serviceConnectionSubject

        /**
         * Pushes NotConnected itself, because Android calls onServiceDisconnected only when a
         * connection is lost unexpectedly, not on unbindService.
         */
        fun disconnect(appContext: Context) {
            appContext.unbindService(this)
            serviceConnectionSubject.onNext(ServiceConnectionState.NotConnected())
            SLog.d("${BaseServiceConnector.DEBUG_LOG_TAG}: Service disconnected.")
        }

        val service: S?
            get() {
                val state = serviceConnectionSubject.value
                return (state as? ServiceConnectionState.Connected)?.ref
            }

        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            // The binder must be this process's LocalBinder; if its weak reference is already
            // cleared, !! throws.
            @Suppress("UNCHECKED_CAST")
            val service = (binder as LocalBinder<S>).service!!
            serviceConnectionSubject.onNext(ServiceConnectionState.Connected(service))
            SLog.d("${BaseServiceConnector.DEBUG_LOG_TAG}: Service connected.")
        }

        /**
         * Only logs: the subject keeps its Connected state, so serviceReference still returns the
         * old instance after the connection is lost.
         */
        override fun onServiceDisconnected(name: ComponentName) {
            SLog.d("${BaseServiceConnector.DEBUG_LOG_TAG}: Service connection lost.")
        }
    }

    /**
     * Binder holding a weak reference to the bound service.
     */
    class LocalBinder<S : BaseSpapiService>(service: S) : Binder() {
        /**
         * A weak reference, so the binder doesn't keep the service reachable; service reads null
         * once the service is collected or onDestroy runs.
         */
        private val serviceRef: WeakReference<S> = WeakReference(service)
        val service: S?
            get() = serviceRef.get()

        fun onDestroy() = serviceRef.clear()
    }

    companion object {

        /**
         * The action set on the Intent used to start the service.
         */
        private const val ACTION_BIND = "CONNECTOR_BIND"

        /**
         * The prefix used for debug log messages.
         */
        private const val DEBUG_LOG_TAG = "SPAPI_CONNECTION"

        /**
         * Builds an explicit intent for clazz carrying ACTION_BIND and starts it through
         * startForegroundServiceCompat.
         */
        fun <S : Service> startService(appContext: Context, clazz: Class<S>) {
            val intent = Intent(appContext, clazz).setAction(ACTION_BIND)
            appContext.startForegroundServiceCompat(intent)
        }
    }
}
