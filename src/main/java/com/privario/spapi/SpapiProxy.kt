package com.privario.spapi

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Passes raw SPAPI packets between a remote party (e.g. a remote assist session) and the
 * processor: each request is the list of packet chunks as they travel over the air, and each
 * reply comes back in the same form.
 */
interface SpapiProxy {

    /** Raw notification packets of the processor. */
    val notifications: Observable<ByteArray>

    /** Called once the processor is connected. */
    fun onConnected()

    /** Called once the processor is disconnected. */
    fun onDisconnected()

    /** Delivers a raw notification packet to [notifications]. */
    fun notify(bytes: ByteArray)

    /** Executes an operation; the reply chunks are returned when [expectsResult] is set. */
    fun executeOperation(bytes: List<ByteArray>, expectsResult: Boolean): Single<List<ByteArray>>

    /** Reads an attribute and returns the reply chunks. */
    fun readAttribute(bytes: List<ByteArray>): Single<List<ByteArray>>

    /** Writes the attribute [spapiId] and returns the reply chunks. */
    fun writeAttribute(bytes: List<ByteArray>, spapiId: Int): Single<List<ByteArray>>

    /** Enables notifications of [spapiIds]. */
    fun enableNotificationsRequest(bytes: List<ByteArray>, spapiIds: List<Int>): Completable

    /** Disables notifications of [spapiIds]. */
    fun disableNotificationsRequest(bytes: List<ByteArray>, spapiIds: List<Int>): Completable
}
