package com.privario.spapi.transport.simulated

import com.privario.common.util.SLog
import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.SpapiException
import com.privario.spapi.SpapiProvider
import com.privario.spapi.entity.EntityReference
import com.privario.spapi.err.ErrorResolutionStrategy
import com.privario.spapi.exceptions.ExceptionHandling
import com.privario.spapi.transport.simulated.model.SimulatedSpapiCore
import com.privario.spapi.`val`.SecurityMaskVal
import com.privario.spapi.`val`.SpapiId
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

/**
 * [SpapiProvider] implementation that provides SPAPI flows using a [SimulatedSpapiCore]
 *
 * @param spapiCore The [SimulatedSpapiCore] that provides the logic for the simulation
 * @param notificationScheduler A [Scheduler] that will be used when dispatching notifications
 * @param connectivityCheck A function that will be called whenever a connectivity check
 * is performed
 */
class SimulatedSpapiProvider @JvmOverloads constructor(
        private val spapiCore: SimulatedSpapiCore,

        private val notificationScheduler: Scheduler = Schedulers.io(),
        private val connectivityCheck: () -> SpapiClientConnectionState
) : SpapiProvider {

    /**
     * Subscribers per attribute id; read and changed only while holding notifyEmitterMutex. Sets
     * stay in the map after they empty.
     */
    private val notifyEmitters = mutableMapOf<Int, MutableSet<ObservableEmitter<ByteArray>>>()
    private val notifyEmitterMutex = Any()

    /**
     * When true, checkConnectivity never throws, whatever the connection state or security mask.
     */
    var ignoreConnectivity = false

    /**
     * This mutator function is used to change the return value from a readAttribute or an
     * executeOperationWithReturnValue
     *
     * Parm 1 is [SpapiId] of the attribute or operation
     * Parm 2 is [ByteArray] that will be returned to the library
     *
     * The returned [ByteArray] from the mutator function will be returned from the readAttribute or
     * executeOperationWithReturnValue
     */
    var incomingSpapiValueMutator = { _: SpapiId, value: ByteArray -> value }

    /**
     * This mutator function is used to change the value of a notification that the library is subscribed to
     *
     * Parm 1 is [SpapiId] of the enabled notification
     * Parm 2 is [ByteArray] that will be sent to the library
     *
     * The returned [ByteArray] from the mutator function will be sent to the library
     */
    var notificationSpapiValueMutator = { _: SpapiId, value: ByteArray -> value }

    /**
     * This mutator function is used to change the value that will be sent to SpapiCore when calling
     * writeAttribute, executeOperation, executeOperationWithReturnValue
     *
     * Parm 1 is [SpapiId] of the attribute or operation
     * Parm 2 is [ByteArray] that will be sent to SpapiCore
     *
     * The returned [ByteArray] from the mutator function will be sent to SpapiCore
     */
    var outgoingSpapiValueMutator = { _: SpapiId, value: ByteArray? -> value }

    override fun onConnect() {}

    override fun onDisconnect() {}

    override fun onSecurityMaskChange(securityMask: SecurityMaskVal) {}


    /**
     * Any state other than CONNECTED rejects basic, firmware update and measurement masks. Other
     * masks pass only if the state allows non-authorized SPAPI. The masked checks run first, so
     * they decide the message.
     */
    private fun checkConnectivity(securityMask: SecurityMaskVal) {
        val currentConnectionState = connectivityCheck()
        val isConnectionStateBasic = currentConnectionState != SpapiClientConnectionState.CONNECTED

        if (!ignoreConnectivity) {
            if (securityMask.isBasic && isConnectionStateBasic) {
                throw SpapiException(
                        "Connectivity [basic] not established...",
                        ErrorResolutionStrategy.NON_RETRIABLE
                )
            } else if (securityMask.isFirmwareUpdate && isConnectionStateBasic) {
                throw SpapiException(
                        "Connectivity [firmware_update] not established...",
                        ErrorResolutionStrategy.NON_RETRIABLE
                )
            } else if (securityMask.isMeasurement && isConnectionStateBasic) {
                throw SpapiException(
                        "Connectivity [measurement] not established...",
                        ErrorResolutionStrategy.NON_RETRIABLE
                )
            } else if (!currentConnectionState.isNonAuthorizedSpapiAvailable) {
                throw SpapiException("Connectivity not established...", ErrorResolutionStrategy.NON_RETRIABLE)
            }
        }
    }

    private fun registerNotifyEmitter(attribute: EntityReference, emitter: ObservableEmitter<ByteArray>) {
        synchronized(notifyEmitterMutex) {
            var set = notifyEmitters[attribute.getId()]
            if (set == null) {
                set = mutableSetOf()
                notifyEmitters[attribute.getId()] = set
            }

            set.add(emitter)

            // Only the first subscriber for an attribute enables notifications (0x1). Later
            // subscribers reuse that state.
            if (set.size == 1) {
                enableOrDisableNotifications(SpapiId(attribute.getId()), byteArrayOf(0x1))
            }
        }
    }

    private fun unregisterNotifyEmitter(attribute: EntityReference, emitter: ObservableEmitter<ByteArray>) {
        synchronized(notifyEmitterMutex) {
            // A missing set is created empty, so removing an emitter that was never registered
            // still reaches the size check and sends a disable.
            var set = notifyEmitters[attribute.getId()]
            if (set == null) {
                set = mutableSetOf()
                notifyEmitters[attribute.getId()] = set
            }

            set.remove(emitter)

            // The last subscriber leaving disables notifications (0x0). It runs under the lock, so
            // it cannot interleave with a concurrent first registration.
            if (set.size == 0) {
                enableOrDisableNotifications(SpapiId(attribute.getId()), byteArrayOf(0x0))
            }
        }
    }

    override fun readAttribute(attribute: EntityReference): Single<ByteArray> {
        SLog.d("readAttribute: " + attribute.name)
        return Single.create<ByteArray> { emitter ->
            try {
                val securityMask = attribute.getSecurityMask()
                checkConnectivity(securityMask)
                emitter.onSuccess(
                        incomingSpapiValueMutator(
                                SpapiId(attribute.getId()),
                                spapiCore.readAttribute(attribute)
                        )
                )
            } catch (e: Throwable) {
                SLog.e("Error reading attribute: %s", e, attribute.name)
                // tryOnError drops the error if the subscriber has already disposed, instead of
                // routing it to the global RxJava error handler.
                emitter.tryOnError(e)
            }
        }
    }

    override fun writeAttribute(attribute: EntityReference, value: ByteArray): Completable {
        SLog.d("writeAttribute: " + attribute.name)
        return Completable.create { emitter ->
            try {
                val securityMask = attribute.getSecurityMask()
                checkConnectivity(securityMask)
                // If the outgoing mutator returns null, the original value is written.
                // executeOperation does not fall back and passes null on.
                spapiCore.writeAttribute(attribute, outgoingSpapiValueMutator(SpapiId(attribute.getId()), value)?:value)
                emitter.onComplete()
            } catch (e: Throwable) {
                SLog.e("Error writing attribute: %s with value: %s", e, attribute.name, value)
                emitter.tryOnError(e)
            }
        }
    }

    override fun notify(spapiId: SpapiId, value: ByteArray) {
        // Mutated once, outside the lock. Every subscriber of this id gets the same array.
        val mutatedValue = notificationSpapiValueMutator(spapiId, value)
        synchronized(notifyEmitterMutex) {
            // The set is copied under the lock, so emitters can register or dispose while delivery
            // runs on the scheduler. An emitter removed after this point may still get this value.
            notifyEmitters[spapiId.get()]?.toList()
        }?.apply {
            val scoped = this
            notificationScheduler.scheduleDirect {
                scoped.asSequence().forEach {
                    try {
                        // A failing subscriber is reported and skipped, so the remaining emitters
                        // still receive the value.
                        it.onNext(mutatedValue)
                    } catch (e: Exception) {
                        ExceptionHandling.raisePotentialIssue(
                                "Uncaught exception in SimulatedSpapiCore.notifyValue()",
                                "attribute: %s",
                                e,
                                spapiId.get()
                        )
                    }
                }
            }
        }
    }

    override fun notifyAttribute(attribute: EntityReference): Observable<ByteArray> {
        SLog.d("notifyAttribute: " + attribute.name)
        // Runs when notifyAttribute is called, not on subscribe. An unsupported attribute fails at
        // call time instead of through the Observable.
        spapiCore.discoveryModel.supportsAttributeOrError(attribute.getId())

        return Observable.create { emitter ->
            try {
                val securityMask = attribute.getSecurityMask()
                checkConnectivity(securityMask)
                // The dispose action is attached before registering, so disposal always removes
                // this emitter and can disable notifications.
                emitter.setDisposable(Disposables.fromAction { unregisterNotifyEmitter(attribute, emitter) })
                registerNotifyEmitter(attribute, emitter)
            } catch (e: Throwable) {
                emitter.onError(e)
            }
        }
    }

    /**
     * Always completes at once without contacting the simulated core.
     */
    override fun enableOrDisableNotifications(attribute: EntityReference, spapiIds: List<Int>, enable: Boolean): Completable {
        return Completable.complete()
    }

    /**
     * Only logs. The simulation keeps no per-attribute enabled flag.
     */
    override fun enableOrDisableNotifications(attribute: SpapiId, value: ByteArray) {
        SLog.d("enableOrDisableNotifications attribute: %04x value: %s", attribute.get(), value)
    }

    override fun executeOperation(operation: EntityReference, value: ByteArray?): Completable {
        SLog.d("executeOperation: " + operation.name)
        return Completable.create { emitter ->
            try {
                val securityMask = operation.getSecurityMask()
                checkConnectivity(securityMask)
                spapiCore.executeOperation(operation, outgoingSpapiValueMutator(SpapiId(operation.getId()), value))
                emitter.onComplete()
            } catch (e: Throwable) {
                SLog.e("Error executing operation: %s with value: %s", e, operation.name, value)
                emitter.tryOnError(e)
            }
        }
    }

    override fun executeOperationWithReturnValue(operation: EntityReference, value: ByteArray?): Single<ByteArray> {
        SLog.d("executeOperationWithReturnValue: %s %s", operation.name, value)
        return Single.create<ByteArray> { emitter ->
            try {
                val securityMask = operation.getSecurityMask()
                checkConnectivity(securityMask)
                // The same id keys both the outgoing and incoming mutators for this call.
                val spapiId = SpapiId(operation.getId())
                emitter.onSuccess(
                        incomingSpapiValueMutator(
                                spapiId,
                                spapiCore.executeOperationWithReturnValue(
                                        operation,
                                        outgoingSpapiValueMutator(spapiId, value)
                                )
                        )
                )
            } catch (e: Throwable) {
                SLog.e("Error executing operation with return value: %s with value: %s", e, operation.name, value)
                emitter.tryOnError(e)
            }
        }
    }
}
