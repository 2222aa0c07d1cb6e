/*
 * Bridges the SpapiProxy interface onto a GattClient by turning each request into a Proxy
 * operation queued on that client. Every request method returns a Single or Completable whose
 * create lambda runs once per subscription. That lambda fetches the current GattClient, queues the
 * operation and settles the emitter from the operation's success or error callback. Bytes passed
 * to notify go through a serialized PublishSubject and come out as notifications on the io
 * scheduler, while connection changes are not acted on here.
 */
package com.privario.spapi.transport.ble.proxy

import com.privario.spapi.util.asHexString
import com.privario.common.util.SLog
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.SpapiProxy
import com.privario.spapi.transport.ble.device.GattClient
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

internal class GattClientSpapiProxy(
    private val record: SpapiClientRecord,
    private val fetchGattClient: () -> GattClient
): SpapiProxy {
    /**
     * toSerialized lets notify be called from several threads without overlapping onNext calls. A
     * PublishSubject keeps no history, so bytes notified before a subscriber attaches never reach
     * that subscriber.
     */
    private val notificationSubject: Subject<ByteArray> = PublishSubject.create<ByteArray>().toSerialized()

    /**
     * observeOn moves delivery to io threads, so notify returns without running subscriber code,
     * and subscribers never run on the thread that called notify.
     */
    override val notifications: Observable<ByteArray> = notificationSubject.observeOn(Schedulers.io())

    /**
     * Joins each array's hex form with the default ", " separator for logging, so two arrays log
     * as two hex strings separated by a comma and a space.
     */
    private fun List<ByteArray>.asHexString() = joinToString(transform = ByteArray::asHexString)

    override fun onConnected() {
        // Do nothing.
    }

    override fun onDisconnected() {
        // Do nothing.
    }

    override fun notify(bytes: ByteArray) {
        notificationSubject.onNext(bytes)
    }

    /**
     * Nothing is queued until subscription, and each new subscription queues another operation. An
     * exception thrown by fetchGattClient or by queueing inside create becomes an error on the
     * Single. If the operation never invokes either callback, the Single never terminates, because
     * no timeout is applied here.
     */
    override fun executeOperation(bytes: List<ByteArray>, expectsResult: Boolean): Single<List<ByteArray>> {
        return Single.create { emitter ->
            SLog.d("[%s] GattProxy: executeOperation in: %s", record.loggingIdentifier, bytes.asHexString())
            fetchGattClient()
                .queueProxyOperation(
                    ProxySpapiOperationOperation(
                        bytes,
                        expectsResult,
                        { result ->
                            SLog.d("[%s] GattProxy: executeOperation out: %s", record.loggingIdentifier, result.asHexString())
                            // Only the first terminal call on this emitter reaches the subscriber;
                            // a later success or error from the same operation is not delivered to
                            // it.
                            emitter.onSuccess(result)
                        },
                        { error ->
                            SLog.d("[%s] GattProxy: executeOperation failed", record.loggingIdentifier)
                            emitter.onError(error)
                        }
                    )
                )
        }
    }

    /**
     * Follows the same queue-on-subscribe pattern as executeOperation, with the read operation's
     * result arrays emitted as the Single's value.
     */
    override fun readAttribute(bytes: List<ByteArray>): Single<List<ByteArray>> {
        return Single.create { emitter ->
            SLog.d("[%s] GattProxy: readAttribute in: %s", record.loggingIdentifier, bytes.asHexString())
            fetchGattClient()
                .queueProxyOperation(
                    ProxySpapiReadAttributeOperation(
                        bytes,
                        { result ->
                            SLog.d("[%s] GattProxy: readAttribute out: %s", record.loggingIdentifier, result.asHexString())
                            emitter.onSuccess(result)
                        },
                        { error ->
                            SLog.d("[%s] GattProxy: readAttribute failed", record.loggingIdentifier)
                            emitter.onError(error)
                        }
                    )
                )
        }
    }

    /**
     * spapiId is passed to the write operation and into the log lines, and the result list becomes
     * the Single's value.
     */
    override fun writeAttribute(bytes: List<ByteArray>, spapiId: Int): Single<List<ByteArray>> {
        return Single.create { emitter ->
            SLog.d("[%s] GattProxy: writeAttribute for %s in: %s", record.loggingIdentifier, spapiId, bytes.asHexString())
            fetchGattClient()
                .queueProxyOperation(
                    ProxySpapiWriteAttributeOperation(
                        bytes,
                        spapiId,
                        { result ->
                            SLog.d("[%s] GattProxy: writeAttribute for %s out: %s", record.loggingIdentifier, spapiId, result.asHexString())
                            emitter.onSuccess(result)
                        },
                        { error ->
                            SLog.d("[%s] GattProxy: writeAttribute failed", record.loggingIdentifier)
                            emitter.onError(error)
                        }
                    )
                )
        }
    }

    /**
     * The true flag is the only difference from disableNotificationsRequest. The success callback
     * carries no value, so completion is the only outcome other than an error.
     */
    override fun enableNotificationsRequest(bytes: List<ByteArray>, spapiIds: List<Int>): Completable {
        return Completable.create { emitter ->
            SLog.d("[%s] GattProxy: executeOperation in: %s", record.loggingIdentifier, bytes.asHexString())
            fetchGattClient()
                .queueProxyOperation(
                    ProxySpapiNotificationOperation(
                        bytes,
                        spapiIds,
                        true,
                        {
                            SLog.d("[%s] GattProxy: enableNotificationsRequest completed", record.loggingIdentifier)
                            emitter.onComplete()
                        },
                        { error ->
                            SLog.d("[%s] GattProxy: enableNotificationsRequest failed", record.loggingIdentifier)
                            emitter.onError(error)
                        }
                    )
                )
        }
    }

    /**
     * Identical to enableNotificationsRequest except for the false flag passed to the operation.
     */
    override fun disableNotificationsRequest(bytes: List<ByteArray>, spapiIds: List<Int>): Completable {
        return Completable.create { emitter ->
            SLog.d("[%s] GattProxy: executeOperation in: %s", record.loggingIdentifier, bytes.asHexString())
            fetchGattClient()
                .queueProxyOperation(
                    ProxySpapiNotificationOperation(
                        bytes,
                        spapiIds,
                        false,
                        {
                            SLog.d("[%s] GattProxy: disableNotificationsRequest completed", record.loggingIdentifier)
                            emitter.onComplete()
                        },
                        { error ->
                            SLog.d("[%s] GattProxy: disableNotificationsRequest failed", record.loggingIdentifier)
                            emitter.onError(error)
                        }
                    )
                )
        }
    }
}
