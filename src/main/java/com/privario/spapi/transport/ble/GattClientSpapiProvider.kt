/*
 * Bridges SPAPI reads, writes, operations and notifications onto a GATT client by wrapping each
 * call in an RxJava Completable, Single or Observable that adds a request to the client and
 * finishes from that request's listener callbacks. Notification bookkeeping is shared state:
 * weakly held listeners per entity id, the EntityReference registered for each id, a per-id count
 * of completed single enable and disable requests, and a set of ids enabled in bulk. The first
 * listener for an id sends an enable request, incoming values fan out through notify, and a
 * disable is sent once every listener of an id has been garbage collected. A security mask change
 * re-enables ids that still have listeners, and a disconnect clears the counts and the bulk set.
 */
package com.privario.spapi.transport.ble

import android.annotation.SuppressLint
import android.util.SparseArray
import com.privario.common.util.SLog
import com.privario.lego.compattooth.utils.findCallingMethod
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.SpapiCryptoSession
import com.privario.spapi.SpapiException
import com.privario.spapi.SpapiProvider
import com.privario.spapi.entity.EntityReference
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.exceptions.ExceptionHandling
import com.privario.spapi.transport.ble.device.GattClient
import com.privario.spapi.transport.ble.request.AttributeReadRequest
import com.privario.spapi.transport.ble.request.AttributeWriteRequest
import com.privario.spapi.transport.ble.request.EntityRequest
import com.privario.spapi.transport.ble.request.EntityRequest.OnCompleteListener
import com.privario.spapi.transport.ble.request.EntityRequest.OnValueListener
import com.privario.spapi.transport.ble.request.MultipleNotificationRequest
import com.privario.spapi.transport.ble.request.NotificationRequest
import com.privario.spapi.transport.ble.request.NotificationRequest.NotificationRequestListener
import com.privario.spapi.transport.ble.request.NotificationRequest.OnNotifyListener
import com.privario.spapi.transport.ble.request.OperationRequest
import com.privario.spapi.util.IdCounter
import com.privario.spapi.util.SpapiAttrNonPiiWhitelist
import com.privario.spapi.util.plusAssign
import com.privario.spapi.`val`.SecurityMaskVal
import com.privario.spapi.`val`.SpapiId
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

/**
 * The GattClient and crypto session are obtained through the two lambdas each time a request is
 * built, so every request goes to whatever those lambdas return at that moment.
 */
internal class GattClientSpapiProvider constructor(
    private val record: SpapiClientRecord,
    private val fetchGattClient: () -> GattClient,
    private val fetchSpapiCryptoSession: () -> SpapiCryptoSession
) : SpapiProvider {
    /**
     * Per attribute id, writes that have been subscribed but not yet finished; raised in
     * doOnSubscribe and lowered on completion or error, so only the last of overlapping writes to
     * one attribute echoes its value to local listeners.
     */
    private val pendingWritesBySpapiId = IdCounter()

    /**
     * Maps an attribute id to the EntityReference given to addNotifyListener, which notify and
     * reEnableNotifications need to build requests from a bare id. It is written and read under
     * the notifyListenersByEntityId lock, and a later registration for the same id overwrites the
     * earlier entry.
     */
    private val entityReferenceSparseArray = SparseArray<EntityReference>()

    // SPAPI ids whose notifications are never enabled on the sound processor from here
    private val spapiNotificationsNotToEnableOnSp = setOf(0xEE04, 0x923D, 0x7096)

    /**
     * Counts the completed enable notification requests per SPAPI id.
     *
     * Only notifications handled here are counted; bulk enabled notifications are not in here.
     */
    private val enabledSpapiNotificationBySpapiId = IdCounter()

    /**
     * SPAPI ids whose notifications were enabled in bulk through [enableOrDisableNotifications].
     */
    private val bulkEnabledNotifications: MutableSet<Int> = Collections.synchronizedSet(HashSet())

    /**
     * Whenever [addNotifyListener] is called, it adds a Weak Reference to this.
     */
    @SuppressLint("UseSparseArrays")
    private val notifyListenersByEntityId: MutableMap<Int, MutableSet<WeakReference<OnNotifyListener>>> =
        Collections.synchronizedMap(HashMap())

    /**
     * One instance is shared by every single NotificationRequest: the request asks shouldEnable or
     * shouldDisable whether to act, and onComplete adjusts the count. Example: the first enable
     * for id X sees count 0 and proceeds, and completion raises the count to 1; a later enable for
     * X sees 1 and is told not to act.
     */
    private val notificationRequestListener = object : NotificationRequestListener {

        // Excluded and bulk enabled ids are not tracked here
        private fun shouldBeHandledHere(spapiId: Int) =
            spapiNotificationsNotToEnableOnSp.doesNotContain(spapiId)
                && bulkEnabledNotifications.doesNotContain(spapiId)

        override fun shouldEnable(spapiId: Int) =
            shouldBeHandledHere(spapiId)
                && enabledSpapiNotificationBySpapiId.get(spapiId) == 0

        // Disabling is allowed only while at least one completed enable is counted, so an id never
        // enabled through this listener is not disabled through it either.
        override fun shouldDisable(spapiId: Int) =
            shouldBeHandledHere(spapiId)
                && enabledSpapiNotificationBySpapiId.get(spapiId) > 0

        override fun fetchCryptoSession() =
            fetchSpapiCryptoSession()

        override fun onComplete(entityRequest: EntityRequest) {
            // Only NotificationRequests change the count, and only once they succeed; a failed
            // request leaves it untouched.
            if (entityRequest is NotificationRequest) {
                if (entityRequest.isEnable) {
                    enabledSpapiNotificationBySpapiId.increment(entityRequest.entityReference.id)
                } else {
                    enabledSpapiNotificationBySpapiId.decrement(entityRequest.entityReference.id)
                }
            }
        }

        // Errors are ignored here, so after a failed enable the count stays at zero and
        // reEnableNotifications still treats the id as not enabled.
        override fun onError(error: SpapiException) {
        }
    }

    /**
     * Updates [enabledSpapiNotificationBySpapiId] once a bulk re-enable request has completed.
     */
    private val reEnableNotificationRequestListener = object : OnCompleteListener {
        override fun fetchCryptoSession() = fetchSpapiCryptoSession()

        // Applies each (id, enabled) pair of the re-enable request to the count. Example: pairs
        // (A, true) and (B, true) raise both counts from 0 to 1, so a later pass or single enable
        // skips A and B.
        override fun onComplete(entityRequest: EntityRequest?) {
            if (entityRequest is MultipleNotificationRequest) {
                entityRequest.notificationOperations.forEach { (spapiId, enabled) ->
                    if (enabled) {
                        enabledSpapiNotificationBySpapiId.increment(spapiId.get())
                    } else {
                        enabledSpapiNotificationBySpapiId.decrement(spapiId.get())
                    }
                }
            }
        }

        override fun onError(error: SpapiException?) {
        }
    }

    /**
     * Every mask change starts a re-enable pass; the new mask value itself is not inspected.
     */
    override fun onSecurityMaskChange(securityMask: SecurityMaskVal) {
        reEnableNotifications()
    }

    override fun onConnect() {
        // nop
    }

    /**
     * Clears both records of what is enabled so the next connection starts from zero counts;
     * listeners and entity references are kept, so reEnableNotifications can still find the ids
     * that need enabling.
     */
    override fun onDisconnect() {
        enabledSpapiNotificationBySpapiId.clear()
        bulkEnabledNotifications.clear()
    }

    /**
     * The create block runs on each subscription, so each subscriber adds its own
     * OperationRequest, with only a completion listener and a null value listener. observeOn moves
     * the terminal signal onto the io scheduler.
     */
    override fun executeOperation(operation: EntityReference, value: ByteArray?): Completable {
        return Completable
            .create { emitter ->
                fetchGattClient() += OperationRequest(operation, value, object : OnCompleteListener {
                    override fun fetchCryptoSession() = fetchSpapiCryptoSession()

                    override fun onComplete(entityRequest: EntityRequest) {
                        SLog.d("[%s] executeOperation: calling onComplete...", record.loggingIdentifier)
                        emitter.onComplete()
                    }

                    override fun onError(error: SpapiException) {
                        SLog.d("[%s] executeOperation: calling onError...", record.loggingIdentifier)

                        error.addDetail("executeOperation for: $operation")
                        checkError(error, operation.id)

                        // tryOnError drops an error that arrives after the subscriber has
                        // disposed, instead of reporting it as undeliverable.
                        emitter.tryOnError(error)
                    }
                }, null)
            }.observeOn(Schedulers.io())
    }

    /**
     * Same shape as executeOperation, but the completion listener is null and a
     * DefaultOnValueListener turns the returned bytes into the Single's success.
     */
    override fun executeOperationWithReturnValue(operation: EntityReference, value: ByteArray?): Single<ByteArray> {
        return Single
            .create<ByteArray> { emitter ->
                fetchGattClient() += OperationRequest(
                    operation,
                    value,
                    null,
                    DefaultOnValueListener(
                        emitter,
                        operation,
                        "executeOperationWithReturnValue"
                    )
                )
            }.observeOn(Schedulers.io())
    }

    /**
     * Each subscription adds one read request; its value or error reaches the subscriber through
     * DefaultOnValueListener.
     */
    override fun readAttribute(attribute: EntityReference): Single<ByteArray> {
        return Single.create<ByteArray> { emitter ->
            fetchGattClient() += AttributeReadRequest(
                attribute,
                DefaultOnValueListener(emitter, attribute, "readAttribute")
            )
        }.observeOn(Schedulers.io())
    }

    /**
     * The pending-write count is raised in doOnSubscribe, which fires when create hands its
     * disposable downstream, before the create block adds the request. The decrement in either
     * callback therefore follows the increment for the same write.
     */
    override fun writeAttribute(attribute: EntityReference, value: ByteArray): Completable {
        return Completable
            .create { emitter ->
                fetchGattClient() += AttributeWriteRequest(
                    attribute,
                    value,
                    object : OnCompleteListener {
                        override fun fetchCryptoSession() = fetchSpapiCryptoSession()

                        override fun onComplete(entityRequest: EntityRequest) {
                            // True when this was the last pending write for the attribute
                            val isLastEdit = pendingWritesBySpapiId.decrementAndCheckIfZero(attribute.id)

                            // The subscriber completes before the echo, which is posted to the io
                            // scheduler, so the echo cannot delay or fail the write.
                            emitter.onComplete()

                            // Locally notify the written value
                            if (entityRequest is AttributeWriteRequest
                                && isLastEdit
                                && attribute.isNotifiable
                                && !entityRequest.isSuperseded
                            ) {

                                Schedulers.io().scheduleDirect {
                                    try {
                                        // The first two bytes of the clear-text value are dropped
                                        // before notifying, so a 6-byte clear-text value yields a
                                        // 4-byte payload. Any exception here, including a missing
                                        // clear-text value, is reported as a potential issue and
                                        // not passed to the write's subscriber.
                                        val clearTextValue = entityRequest.clearTextValue!!
                                        notify(
                                            SpapiId(attribute.id),
                                            clearTextValue.copyOfRange(2, clearTextValue.size)
                                        )
                                    } catch (e: Exception) {
                                        ExceptionHandling.raisePotentialIssue(
                                            "Exception while locally notifying SPAPI value write.",
                                            "attribute: %s",
                                            e,
                                            attribute
                                        )
                                    }
                                }
                            }
                        }

                        override fun onError(error: SpapiException) {
                            // A failed write also releases its pending slot; plain decrement is
                            // enough because no echo follows a failure.
                            pendingWritesBySpapiId.decrement(attribute.id)

                            SLog.d(
                                "[%s] writeAttribute: calling onError -> %s",
                                record.loggingIdentifier,
                                error.message
                            )

                            error.addDetail("writeAttribute for: $attribute")
                            checkError(error, attribute.id)

                            emitter.tryOnError(error)
                        }
                    })
            }
            .doOnSubscribe { pendingWritesBySpapiId.increment(attribute.id) }
            .observeOn(Schedulers.io())
    }

    /**
     * Each subscriber gets its own listener, which the disposable's lambda keeps strongly
     * reachable while subscribed; this matters because the map holds listeners only weakly. Values
     * arrive on whatever thread calls notify, since no observeOn is applied here.
     */
    override fun notifyAttribute(attribute: EntityReference): Observable<ByteArray> {
        return Observable
            .create<ByteArray> { emitter ->
                val listener = OnNotifyListener { _, payload ->
                    if (SpapiAttrNonPiiWhitelist.isNonPii(attribute.id)) {
                        SLog.i("[%s] sending value to %s -> %s (hex)", record.loggingIdentifier, attribute.name, payload)
                    } else {
                        SLog.i("[%s] notifying value to %s", record.loggingIdentifier, attribute.name)
                    }

                    emitter.onNext(payload)
                }
                addNotifyListener(attribute, listener)
                emitter.setDisposable(Disposables.fromAction {
                    removeOnNotifyListener(attribute, listener)
                })
            }
    }

    /**
     * Only drops the reference and any collected ones; no disable request is sent from here.
     */
    private fun removeOnNotifyListener(attribute: EntityReference, onNotifyListener: OnNotifyListener) {
        synchronized(notifyListenersByEntityId) {
            notifyListenersByEntityId[attribute.id]?.let {
                purgeListeners(it, onNotifyListener, attribute.id)
            }
        }
    }

    /**
     * The whole registration runs under the map's lock, so the empty check and the add cannot
     * interleave with another registration for the same id. Example: the first listener for id X,
     * with X not bulk-enabled, finds an empty set and sends an enable; a second listener for X
     * only adds its reference.
     */
    private fun addNotifyListener(attribute: EntityReference, onNotifyListener: OnNotifyListener) {
        synchronized(notifyListenersByEntityId) {
            val onNotifyListenerReferences =
                notifyListenersByEntityId.getOrPut(attribute.id) { mutableSetOf() }

            // Stored before any request is sent, so notify and reEnableNotifications can resolve
            // the id afterwards.
            entityReferenceSparseArray.put(attribute.id, attribute)

            // Only the first listener of an attribute that is not bulk enabled enables its notification
            if (bulkEnabledNotifications.contains(attribute.id)) {
                onNotifyListenerReferences.add(WeakReference(onNotifyListener))
            } else if (onNotifyListenerReferences.isEmpty()) {
                onNotifyListenerReferences.add(WeakReference(onNotifyListener))

                // The request still consults shouldEnable, so an excluded id or a count already
                // above zero keeps it from acting.
                fetchGattClient() += NotificationRequest(
                    attribute, true,
                    notificationRequestListener
                )
            } else {
                onNotifyListenerReferences.add(WeakReference(onNotifyListener))
            }
        }
    }

    /**
     * Ids whose single-enable count is above zero are left out of the request, yet on success
     * every id in spapiIds is added to or removed from the bulk set. Example: spapiIds [A, B] with
     * A counted once sends only (B, enable); on completion both A and B enter
     * bulkEnabledNotifications, after which shouldEnable and shouldDisable skip them.
     */
    override fun enableOrDisableNotifications(attribute: EntityReference, spapiIds: List<Int>, enable: Boolean): Completable {
        return Completable
            .create { emitter ->
                val spapiIdsWithEnableNotifications: List<Int> =
                    enabledSpapiNotificationBySpapiId.allIdsWithCountGreaterThan(0)

                val notificationOperations = spapiIds
                    .filter { it !in spapiIdsWithEnableNotifications }
                    .map { SpapiId(it) to enable }

                // attribute is the target of the combined request and the id passed to checkError;
                // this completion updates only the bulk set, never the per-id counts.
                fetchGattClient() += MultipleNotificationRequest(attribute, notificationOperations,
                    object : OnCompleteListener {
                        override fun fetchCryptoSession() = fetchSpapiCryptoSession()

                        override fun onComplete(entityRequest: EntityRequest?) {
                            SLog.d("[%s] enableOrDisableNotifications: calling onComplete...", record.loggingIdentifier)

                            if (enable) {
                                bulkEnabledNotifications.addAll(spapiIds)
                            } else {
                                bulkEnabledNotifications.removeAll(spapiIds)
                            }

                            emitter.onComplete()
                        }

                        override fun onError(error: SpapiException) {
                            SLog.e("onError: calling method: %s", findCallingMethod())
                            SLog.d("[%s] enableOrDisableNotifications: calling onError...", record.loggingIdentifier)

                            error.addDetail("enableOrDisableNotifications enable: $enable for: $spapiIds")
                            checkError(error, attribute.id)

                            emitter.tryOnError(error)
                        }
                    })
            }.observeOn(Schedulers.io())
    }

    @Suppress("UNUSED_PARAMETER")
    override fun enableOrDisableNotifications(attribute: SpapiId, value: ByteArray) {
    }

    /**
     * Entry point for incoming values; ids with no listener entry are dropped after logging. An
     * empty value is taken as a cue to read the attribute and deliver the read result instead.
     */
    override fun notify(spapiId: SpapiId, value: ByteArray) {
        SLog.d(
            "Notification received for SPAPI Id: 0x%04x value: %s",
            spapiId.get(),
            if (SpapiAttrNonPiiWhitelist.isNonPii(spapiId.get())) value else "<elided>"
        )

        // The map is a synchronizedMap, so this single get is atomic; the sparse array has no
        // locking of its own, so it is read under the map's lock to match addNotifyListener.
        notifyListenersByEntityId[spapiId.get()]?.let { onNotifyListenerReferences ->
            val entityReference = synchronized(notifyListenersByEntityId) {
                entityReferenceSparseArray.get(spapiId.get())
            }

            if (value.isNotEmpty()) {
                notifyListeners(value, onNotifyListenerReferences, spapiId, entityReference!!)
            } else {
                // Fill it in with the missing value
                fetchGattClient() += AttributeReadRequest(
                    entityReference!!,
                    NotificationOnValueListener(onNotifyListenerReferences, spapiId, entityReference)
                )
            }
        }
    }

    /**
     * Live listeners are copied and collected references pruned under the set's lock, then the
     * listeners are called after the lock is released, so listener code runs without holding it.
     */
    private fun notifyListeners(
        value: ByteArray,
        onNotifyListenerReferences: MutableSet<WeakReference<OnNotifyListener>>,
        spapiId: SpapiId,
        entityReference: EntityReference
    ) {
        val onNotifyListeners = mutableListOf<OnNotifyListener>()
        val referencesWhoseValueHasBeenGarbageCollected = mutableListOf<WeakReference<OnNotifyListener>>()

        synchronized(onNotifyListenerReferences) {
            onNotifyListenerReferences.forEach { reference: WeakReference<OnNotifyListener> ->
                (reference.get())?.let {
                    onNotifyListeners.add(it)
                } ?: referencesWhoseValueHasBeenGarbageCollected.add(reference)
            }

            onNotifyListenerReferences.removeAll(referencesWhoseValueHasBeenGarbageCollected.toSet())
        }

        onNotifyListeners.forEach { onNotifyListener ->
            onNotifyListener.onNotify(spapiId, value)
        }

        // Disable the notification once every listener of it has been garbage collected
        if (onNotifyListenerReferences.isEmpty() && referencesWhoseValueHasBeenGarbageCollected.isNotEmpty()) {
            // Example: the set holds two references and both have been collected, so both are
            // pruned, the set is left empty and a disable is sent. If removeOnNotifyListener
            // emptied the set instead, nothing is pruned here and no disable is sent.
            fetchGattClient() += NotificationRequest(entityReference, false, notificationRequestListener)
        }
    }

    /**
     * Removes [onNotifyListener] and every listener that has been garbage collected
     * from [onNotifyListenerReferences].
     */
    private fun purgeListeners(
        onNotifyListenerReferences: MutableSet<WeakReference<OnNotifyListener>>,
        onNotifyListener: OnNotifyListener?,
        spapiId: Int
    ) {
        // A live reference is removed only when it is the same object as onNotifyListener, and a
        // collected one is always removed. Passing null, as reEnableNotifications does, therefore
        // prunes only collected references.
        synchronized(onNotifyListenerReferences) {
            onNotifyListenerReferences
                .removeAll { onNotifyListenerReference ->
                    onNotifyListenerReference.get()?.let {
                        // Remove the passed listener
                        return@removeAll it === onNotifyListener
                    } ?: return@removeAll true
                }
        }
    }

    /**
     * Runs under the map lock for the whole pass. An id is selected when its set still has a live
     * listener after pruning and its count is zero or less, as after onDisconnect cleared the
     * counts. All selected ids, minus excluded ones, go out together in one
     * MultipleNotificationRequest, and only when BluetoothWorkarounds allows it.
     */
    private fun reEnableNotifications() {
        synchronized(notifyListenersByEntityId) {
            val idsNotInEnabledSpapiMap = mutableSetOf<Int>()

            notifyListenersByEntityId.forEach { (entityId, onNotifyListenerReferences) ->
                purgeListeners(onNotifyListenerReferences, null, entityId)

                val numberOfNotificationEnableRequests = enabledSpapiNotificationBySpapiId.get(entityId)

                // Re-enable all the ones with listeners
                if (onNotifyListenerReferences.isNotEmpty()
                    && numberOfNotificationEnableRequests <= 0
                ) {
                    idsNotInEnabledSpapiMap += entityId
                }
            }

            if (BluetoothWorkarounds.isReEnableSpapiNotificationsOnReconnection() && idsNotInEnabledSpapiMap.isNotEmpty()) {
                val entityReferences: List<EntityReference> = idsNotInEnabledSpapiMap.map {
                    // Every selected id came from the listener map, and addNotifyListener stored a
                    // reference for each of those ids.
                    entityReferenceSparseArray[it]
                }

                // Skip attributes whose notifications are never enabled on the sound processor
                val nonRestrictedAttributes = entityReferences.filterNot { attribute ->
                    attribute.id in spapiNotificationsNotToEnableOnSp
                }

                if (nonRestrictedAttributes.isNotEmpty()) {
                    // Prefer an attribute that requires encryption
                    val firstAttributeRequiresEncryption =
                        nonRestrictedAttributes.firstOrNull { it.isRequiresEncryption } ?: nonRestrictedAttributes.first()

                    // Completion goes through reEnableNotificationRequestListener, which raises
                    // each id's count so the next pass skips those ids.
                    fetchGattClient() += MultipleNotificationRequest(
                        firstAttributeRequiresEncryption,
                        nonRestrictedAttributes.map { entityReference -> SpapiId(entityReference.id) to true },
                        reEnableNotificationRequestListener
                    )
                }
            }
        }
    }

    /**
     * Negated contains, used to keep shouldBeHandledHere readable.
     */
    fun <E> Set<E>.doesNotContain(value: E): Boolean = !contains(value)

    /**
     * Only NO_MAP_LOADED and UNKNOWN_ERROR are raised as issues, the latter together with the
     * SPAPI id; other errors, and exceptions with no SPAPI error, are left alone. In every caller
     * the exception then goes on to the subscriber.
     */
    private fun checkError(exception: SpapiException, spapiId: Int) {
        exception.spapiError?.let { error ->
            when (error) {
                SpapiErr.NO_MAP_LOADED -> {
                    ExceptionHandling.raiseIssue("SPAPI_ERRORS", "SPAPI Error: ${error.name}", "", exception)
                }

                SpapiErr.UNKNOWN_ERROR -> {
                    ExceptionHandling.raiseIssue("SPAPI_ERRORS", "SPAPI Error: ${error.name}, SPAPI ID: $spapiId", "", exception)
                }

                else -> {
                    // Nop
                }
            }
        }
    }

    /**
     * Adapts value callbacks to a SingleEmitter. operationName labels the logs and the detail
     * added to errors, and its error handling matches that of executeOperation.
     */
    private inner class DefaultOnValueListener(
        private val emitter: SingleEmitter<ByteArray>,
        private val attribute: EntityReference,
        private val operationName: String
    ) : OnValueListener {
        override fun fetchCryptoSession() = fetchSpapiCryptoSession()

        override fun onError(error: SpapiException) {
            SLog.d(
                "[%s] %s: calling onError -> %s",
                record.loggingIdentifier,
                operationName,
                error.message
            )

            error.addDetail("$operationName for: $attribute")
            checkError(error, attribute.id)

            emitter.tryOnError(error)
        }

        override fun onValue(value: ByteArray) {
            // The value is logged only for whitelisted non-PII ids.
            SLog.d(
                "[%s] %s: calling onValue with: %s",
                record.loggingIdentifier,
                operationName,
                if (SpapiAttrNonPiiWhitelist.isNonPii(attribute.id)) {
                    value
                } else {
                    "<elided>"
                }
            )

            emitter.onSuccess(value)
        }
    }

    /**
     * Used when a notification arrives empty: the read result goes to the same listener set
     * captured in notify. A failed read is only logged, so listeners receive nothing for that
     * notification.
     */
    private inner class NotificationOnValueListener(
        val onNotifyListenerReferences: MutableSet<WeakReference<OnNotifyListener>>,
        val spapiId: SpapiId,
        val entityReference: EntityReference
    ) : OnValueListener {
        override fun fetchCryptoSession() = fetchSpapiCryptoSession()

        override fun onError(error: SpapiException) {
            SLog.e(
                "[%s] Exception reading notification payload for: %s",
                record.loggingIdentifier,
                entityReference,
                error
            )
        }

        override fun onValue(value: ByteArray) {
            notifyListeners(value, onNotifyListenerReferences, spapiId, entityReference)
        }
    }
}
