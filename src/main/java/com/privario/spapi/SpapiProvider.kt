package com.privario.spapi

import com.privario.spapi.entity.EntityReference
import com.privario.spapi.`val`.SecurityMaskVal
import com.privario.spapi.`val`.SpapiId
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Carries SPAPI requests for the entities of one processor: attribute reads, writes and
 * notifications, and operation execution. A transport (BLE, simulated) implements it; the
 * interceptors wrap it.
 */
interface SpapiProvider {

    /** Called once the transport to the processor is connected. */
    fun onConnect()

    /** Called once the transport to the processor is lost. */
    fun onDisconnect()

    /** Called whenever the security mask granted by the processor changes. */
    fun onSecurityMaskChange(securityMask: SecurityMaskVal)

    /** Reads the raw value of an attribute. */
    fun readAttribute(attribute: EntityReference): Single<ByteArray>

    /** Writes the raw value of an attribute. */
    fun writeAttribute(attribute: EntityReference, value: ByteArray): Completable

    /** Delivers a raw notification that arrived for [spapiId] to the observers of that entity. */
    fun notify(spapiId: SpapiId, value: ByteArray)

    /** Raw notifications of an attribute. */
    fun notifyAttribute(attribute: EntityReference): Observable<ByteArray>

    /** Enables or disables notifications of the given ids through the entity. */
    fun enableOrDisableNotifications(entityReference: EntityReference, spapiIds: List<Int>, enable: Boolean): Completable

    /** Enables or disables notifications of one attribute immediately. */
    fun enableOrDisableNotifications(attribute: SpapiId, value: ByteArray)

    /** Executes an operation without a reply value. */
    fun executeOperation(operation: EntityReference, value: ByteArray?): Completable

    /** Executes an operation and returns its raw reply. */
    fun executeOperationWithReturnValue(operation: EntityReference, value: ByteArray?): Single<ByteArray>
}
