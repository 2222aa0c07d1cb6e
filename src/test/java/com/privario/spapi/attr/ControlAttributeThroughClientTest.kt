/*
 * Exercises ControlVolumeAttr against an in-memory SpapiProvider reached through a proxied
 * SpapiClient, so reads, writes and notifications all pass through the attribute's own byte
 * encoding. The provider keeps raw bytes keyed by SPAPI id and republishes notify calls on a
 * subject. The client proxy answers only getSpapiProvider and throws for every other method, so
 * the test fails if the attribute touches any other part of the client.
 */
package com.privario.spapi.attr

import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiProvider
import com.privario.spapi.entity.EntityReference
import com.privario.spapi.`val`.SecurityMaskVal
import com.privario.spapi.`val`.SpapiId
import com.privario.spapi.`val`.VolumeVal
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

class ControlAttributeThroughClientTest {

    /** A processor's attribute store: raw bytes by SPAPI id, and the raw notifications it sends. */
    private class ProcessorAttributes : SpapiProvider {
        /**
         * readAttribute uses getValue, so reading an id that was never set errors the Single with
         * NoSuchElementException.
         */
        val values = mutableMapOf<Int, ByteArray>()
        /**
         * A PublishSubject delivers only to current subscribers, which is why notifications() is
         * subscribed before any notify call.
         */
        val notified = PublishSubject.create<Pair<Int, ByteArray>>()

        override fun onConnect() = Unit
        override fun onDisconnect() = Unit
        override fun onSecurityMaskChange(securityMask: SecurityMaskVal) = Unit
        override fun readAttribute(attribute: EntityReference): Single<ByteArray> =
            Single.fromCallable { values.getValue(attribute.id) }
        override fun writeAttribute(attribute: EntityReference, value: ByteArray): Completable =
            Completable.fromAction { values[attribute.id] = value }
        override fun notify(spapiId: SpapiId, value: ByteArray) = notified.onNext(spapiId.get() to value)
        /**
         * Filters on the raw id, so a subscriber for one attribute never sees another attribute's
         * bytes.
         */
        override fun notifyAttribute(attribute: EntityReference): Observable<ByteArray> =
            notified.filter { it.first == attribute.id }.map { it.second }
        override fun enableOrDisableNotifications(entityReference: EntityReference, spapiIds: List<Int>, enable: Boolean): Completable =
            Completable.complete()
        override fun enableOrDisableNotifications(attribute: SpapiId, value: ByteArray) = Unit
        override fun executeOperation(operation: EntityReference, value: ByteArray?): Completable =
            Completable.error(UnsupportedOperationException())
        override fun executeOperationWithReturnValue(operation: EntityReference, value: ByteArray?): Single<ByteArray> =
            Single.error(UnsupportedOperationException())
    }

    /**
     * A Kotlin property spapiProvider is reached through the getter getSpapiProvider, which is the
     * single method name this proxy answers.
     */
    private fun clientOf(provider: SpapiProvider): SpapiClient =
        Proxy.newProxyInstance(SpapiClient::class.java.classLoader, arrayOf(SpapiClient::class.java)) { _, method, _ ->
            if (method.name == "getSpapiProvider") provider else throw UnsupportedOperationException(method.name)
        } as SpapiClient

    @Test
    fun volumeIsReadWrittenAndNotifiedThroughTheClient() {
        val processor = ProcessorAttributes()
        val volume = ControlVolumeAttr(clientOf(processor))
        // A single byte 4 decodes to VolumeVal(4).
        processor.values[ControlVolumeAttr.ENTITY_ID] = byteArrayOf(4)

        assertEquals(VolumeVal(4L), volume.read().blockingGet())

        volume.write(VolumeVal(9L)).blockingAwait()
        // Writing VolumeVal(9) must leave exactly the one byte 9 in the provider's store.
        assertArrayEquals(byteArrayOf(9), processor.values[ControlVolumeAttr.ENTITY_ID])

        val notifications = volume.notifications().test()
        processor.notify(SpapiId(ControlVolumeAttr.ENTITY_ID), byteArrayOf(6))
        // A notification of another attribute, and one that is not a valid volume, are not emitted.
        processor.notify(SpapiId(ControlBassAttr.ENTITY_ID), byteArrayOf(3))
        processor.notify(SpapiId(ControlVolumeAttr.ENTITY_ID), byteArrayOf(0))
        notifications.assertValues(VolumeVal(6L))
    }

    @Test
    fun aReadOfTheWrongLengthFails() {
        val processor = ProcessorAttributes()
        processor.values[ControlVolumeAttr.ENTITY_ID] = byteArrayOf()
        // An empty byte array is the wrong length for a volume, so decoding fails with
        // AssertionError.
        ControlVolumeAttr(clientOf(processor)).read().test().assertError(AssertionError::class.java)
    }
}
