/*
 * Runs an Android service that passes each SPAPI call and property to one
 * AndroidSpapiServiceDelegate, and returns a local binder so in-process clients reach this
 * instance. The nested RealConnector binds to the service and emits it only once both the left and
 * right connectors report a sync level at or above SYNCED_WITH_PERSISTED.
 */
package com.privario.clientremote.connection

import android.os.Binder
import android.app.Service
import android.content.Context
import android.content.Intent

import com.privario.sabretooth.connection.BaseServiceConnector
import com.privario.sabretooth.connection.SpapiConnectors
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.service.BaseService
import com.privario.wfu.FirmwareUpdateManager
import com.privario.wfu.connection.WfuSpapiService

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

/**
 * A SPAPI service that delegates its work to [AndroidSpapiServiceDelegate].
 */
class RealSpapiService : BaseService(), WfuSpapiService {

    private val spapiServiceDelegate = AndroidSpapiServiceDelegate()

    private val binder = BaseServiceConnector.LocalBinder(this)

    init {
        // Registered during construction, so the delegate is attached before onBind or
        // onStartCommand can run.
        registerServiceCallback(spapiServiceDelegate)
    }

    override val connectors: SpapiConnectors
        get() = spapiServiceDelegate.connectors

    override val firmwareUpdateManager: FirmwareUpdateManager
        get() = spapiServiceDelegate.firmwareUpdateManager

    override fun reconnectSpapiDevices() {
        spapiServiceDelegate.reconnectSpapiDevices()
    }

    override fun dataLogging(enable: Boolean) {
        spapiServiceDelegate.dataLogging(enable)
    }

    override fun onBind(intent: Intent?): Binder {
        return binder
    }

    /**
     * Calls the base implementation first, then overrides only the restart policy.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // Don't have the system restart the service automatically if it gets killed
        return Service.START_NOT_STICKY
    }

    override fun onDestroy() {
        super.onDestroy()
        binder.onDestroy()
    }

    internal class RealConnector(context: Context)
        : BaseServiceConnector<WfuSpapiService>(context.applicationContext, RealSpapiService::class.java) {

        // Waits until both sides are synced with the persisted state before handing out the service
        override val service: Single<WfuSpapiService>
            get() {
                // A null service reference or null connectors gives false, so a connector that is
                // not yet bound always takes the waiting path.
                val isRestored = serviceReference?.connectors?.all {
                    it.syncStateValue.level >= SyncState.SYNCED_WITH_PERSISTED.level
                } ?: false
                // combineLatest emits only after each side has sent at least one state, and filter
                // drops false results; for example, with LEFT synced and RIGHT still below the
                // level, nothing passes until RIGHT reaches it, and then firstOrError emits the
                // service once.
                return when {
                    isRestored -> super.service
                    else -> Observable.combineLatest(
                            syncStateFor(Locus.LEFT),
                            syncStateFor(Locus.RIGHT),
                            BiFunction { left: SyncState, right: SyncState ->
                                listOf(left, right).all { it.level >= SyncState.SYNCED_WITH_PERSISTED.level }
                            })
                            .filter { it }
                            .flatMapSingle { super.service }
                            .firstOrError()
                }
            }

        /**
         * Each call subscribes to super.service and then follows that locus's syncState stream.
         */
        private fun syncStateFor(locus: Locus) = super.service.flatMapObservable {
            it.connectors[locus].syncState
        }
    }

}
