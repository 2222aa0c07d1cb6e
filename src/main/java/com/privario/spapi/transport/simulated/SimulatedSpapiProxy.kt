/*
 * Simulates the device end of the SPAPI transport in memory. Each request's packet list is checked
 * and its two-byte packet headers are stripped. The remaining bytes are joined, the first two are
 * decoded as the SPAPI id, and the rest go to SimulatedSpapiCore. Reads, and operations that
 * expect a result, are answered with one packet carrying a fixed header. Bytes passed to notify
 * reach subscribers of notifications on the io scheduler.
 */
package com.privario.spapi.transport.simulated

import com.privario.spapi.SpapiCryptoError
import com.privario.spapi.SpapiCryptoException
import com.privario.spapi.SpapiException
import com.privario.spapi.SpapiProxy
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.transport.ble.packet.PacketHeaderDecoder
import com.privario.spapi.transport.simulated.model.SimulatedSpapiCore
import com.privario.spapi.`val`.SpapiIdVal
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class SimulatedSpapiProxy(
    internal val spapiCore: SimulatedSpapiCore
) : SpapiProxy {

    /**
     * Serialized so that notify may be called from several threads; being a PublishSubject, it
     * does not replay values emitted before a subscriber arrives.
     */
    private val notificationSubject = PublishSubject.create<ByteArray>().toSerialized()

    override fun onConnected() {
        // Do nothing
    }

    override fun onDisconnected() {
        // Do nothing
    }

    override fun readAttribute(bytes: List<ByteArray>): Single<List<ByteArray>> {
        // fromCallable delays parsing until subscription and turns any thrown SpapiException into
        // an onError signal.
        return Single.fromCallable {
            parseIncoming(bytes) { spapiId, _ ->
                splitOutgoing(spapiCore.readAttribute(spapiId))
            }
        }
    }

    override fun writeAttribute(bytes: List<ByteArray>, spapiId: Int): Single<List<ByteArray>> {
        return Single.fromCallable {
            // The id used here comes from the packet bytes, not from the spapiId argument.
            parseIncoming(bytes) { spapiIdFromBytes, payloadBytes ->
                spapiCore.writeAttribute(spapiIdFromBytes, payloadBytes)
                // The reply is the written payload itself, without the header that splitOutgoing
                // would add.
                listOf(payloadBytes)
            }
        }
    }

    override fun executeOperation(
        bytes: List<ByteArray>,
        expectsResult: Boolean
    ): Single<List<ByteArray>> {
        return Single.fromCallable {
            parseIncoming(bytes) { spapiId, payloadBytes ->
                val result = spapiCore.executeOperationWithReturnValue(spapiId, value = payloadBytes)
                if (expectsResult) {
                    splitOutgoing(result)
                } else {
                    emptyList()
                }
            }
        }
    }

    override fun enableNotificationsRequest(
        bytes: List<ByteArray>,
        spapiIds: List<Int>
    ): Completable {
        return Completable.complete()
    }

    override fun disableNotificationsRequest(
        bytes: List<ByteArray>,
        spapiIds: List<Int>
    ): Completable {
        return Completable.complete()
    }

    override val notifications: Observable<ByteArray>
        get() = notificationSubject.observeOn(Schedulers.io())

    override fun notify(bytes: ByteArray) {
        notificationSubject.onNext(bytes)
    }

    private fun <T> parseIncoming(
        bytes: List<ByteArray>,
        perform: (spapiId: Int, payloadBytes: ByteArray) -> T
    ): T {
        if (bytes.isEmpty()) {
            throw SpapiException(SpapiErr.PAYLOAD_INVALID_LENGTH)
        }

        val totalLength = bytes.map { it.size }.sum()
        // Each packet needs its two header bytes, and the joined payload needs two id bytes; for
        // example, three packets must total at least 3*2+2 = 8 bytes.
        if (totalLength < (bytes.size * 2) + 2) {
            // wrong packet size
            throw SpapiException(SpapiErr.PAYLOAD_INVALID_LENGTH)
        }

        if (bytes.any { PacketHeaderDecoder.isEncrypted(it) }) {
            // encryption not supported
            throw SpapiCryptoException(SpapiCryptoError.SPAPI_CRYPTO_ERROR_ENCRYPTION_NOT_SUPPORTED.errorCode)
        }

        // Only the first and last packets have their position in the sequence checked.
        if (!PacketHeaderDecoder.isFirstPacket(bytes.first())) {
            // packets are not received in order
            throw SpapiCryptoException(SpapiCryptoError.SPAPI_CRYPTO_ERROR_ENCRYPTION_PACKET_OUT_OF_SEQUENCE.errorCode)
        }

        if (!PacketHeaderDecoder.isLastPacket(bytes.last())) {
            // packets are not received in order
            throw SpapiCryptoException(SpapiCryptoError.SPAPI_CRYPTO_ERROR_ENCRYPTION_PACKET_OUT_OF_SEQUENCE.errorCode)
        }

        val payloadBytes = ByteArrayOutputStream().apply {
            // Drops each packet's two-byte header; packets of 5 and 4 bytes give 3+2 = 5 payload
            // bytes.
            bytes.forEach { packet ->
                write(packet, 2, packet.size - 2)
            }
        }.toByteArray()

        val spapiId = SpapiIdVal.fromByteArray(ByteArrayInputStream(payloadBytes.sliceArray(0..1)))
            .get()

        // May be empty when the payload holds only the id.
        val value = payloadBytes.sliceArray(2 until payloadBytes.size)

        return perform(spapiId, value)
    }

    private fun splitOutgoing(bytes: ByteArray): List<ByteArray> {
        // Always a single packet, however long the payload is, so the result is bytes.size + 2
        // bytes long.
        return arrayListOf(
            ByteArrayOutputStream(bytes.size + 2).apply {
                // packet header
                write(96)
                write(0)
                write(bytes)
            }.toByteArray()
        )
    }
}
