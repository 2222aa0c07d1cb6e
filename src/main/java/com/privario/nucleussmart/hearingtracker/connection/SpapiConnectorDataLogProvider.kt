/*
 * Adapts a SpapiConnector to the DataLogProvider interface. Device identity streams are passed
 * straight through from the connector, and implant firmware comes from the first implant model the
 * connector reports. Four byte-array reads share one chunked reader: processor schema, processor
 * counter log, implant schema and implant counter log. Each read first gets a payload size, then
 * queries the device in 100-byte windows and reassembles the results into one buffer by offset.
 * Every access of a read property calls the connector's request methods again and builds a new
 * chain.
 */
package com.privario.nucleussmart.hearingtracker.connection

import androidx.compose.runtime.internal.StabilityInferred
import com.privario.common.util.SLog
import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.sabretooth.connection.SpapiConnector
import com.privario.sabretooth.model.BaseImplantModel
import com.privario.sabretooth.model.ImplantModelWrapper
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.sequence
import com.privario.spapi.`val`.CoreFirmwareBuildVal
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.spapi.`val`.ReadDataChunkQueryLengthVal
import com.privario.spapi.`val`.ReadDataChunkQueryOffsetVal
import com.privario.spapi.`val`.ReadDataChunkQueryVal
import com.privario.spapi.`val`.ReadDataChunkResultVal
import com.privario.spapi.`val`.RequestDataPayloadSizeVal
import com.privario.spapi.`val`.SmartImplantImplantFirmwareBuild2Val
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import kotlin.math.min

@StabilityInferred(parameters = 0)
class SpapiConnectorDataLogProvider(val connector: SpapiConnector) : DataLogProvider {

    /**
     * Read once at construction, unlike the properties below, whose getters ask the connector on
     * every access.
     */
    override val locus: Locus = connector.locus
    override val deviceConfiguration: BehaviorSubject<DeviceConfigurationContainer>
        get() = connector.deviceConfiguration
    override val deviceNumber: BehaviorSubject<DeviceNumberVal>
        get() = connector.deviceNumber
    override val firmwareBuild: BehaviorSubject<CoreFirmwareBuildVal>
        get() = connector.firmwareBuild
    override val firmwareVersion: BehaviorSubject<FirmwareVersionVal>
        get() = connector.firmwareVersion

    /**
     * Looks only at the first baseImplantModel emission. The result completes empty unless that
     * emission is a ModelWithLastConfirmed wrapping a SmartImplant whose firmware is non-null.
     */
    override val implantFirmware: Maybe<Pair<SmartImplantImplantFirmwareBuild2Val, FirmwareVersionVal>>
        get() = connector.baseImplantModel
            .firstElement()
            .flatMap {
                if (it is ImplantModelWrapper.ModelWithLastConfirmed) {
                    when (val implant = it.implantModel) {
                        is BaseImplantModel.SmartImplant -> {
                            implant.firmware?.let { firmware -> Maybe.just(firmware) } ?: Maybe.empty()
                        }
                        else -> Maybe.empty()
                    }
                } else {
                    Maybe.empty()
                }
            }

    override val readSchema: Single<ByteArray>
        get() {
            // Pairs the size request with a method reference to the matching chunk reader, so
            // readBytes can build one chunk query per window.
            return readBytes(connector.data.requestLogSchema().execute(),
                connector.data.readLogSchemaChunk()::execute)
        }

    override val readData: Single<ByteArray>
        get() {
            return readBytes(connector.data.requestCounterLog().execute(),
                connector.data.readCounterLogChunk()::execute)
        }

    override val readImplantSchema: Single<ByteArray>
        get() {
            // Same pattern as the processor reads, but through the connector's smartImplant
            // requests.
            return readBytes(connector.smartImplant.requestImplantLogSchema.execute(),
                connector.smartImplant.readImplantLogSchemaChunk::execute)
        }

    override val readImplantData: Single<ByteArray>
        get() {
            return readBytes(connector.smartImplant.requestImplantCounterLog.execute(),
                connector.smartImplant.readImplantCounterLogChunk::execute)
        }

    companion object {

        /**
         * Window size for every chunk query; the last window is shortened to the bytes that
         * remain.
         */
        private const val READ_CHUNK_SIZE_IN_BYTES = 100L

        // Reads the reported payload in fixed-size chunks and reassembles them by offset.
        private fun readBytes(
            initialRequest: Single<RequestDataPayloadSizeVal>,
            read: (ReadDataChunkQueryVal) -> Single<ReadDataChunkResultVal>
        ): Single<ByteArray> {
            return initialRequest
                .flatMap { size ->
                    val byteCount = size.get()
                    SLog.v("Reading %d bytes", byteCount)
                    // For a reported size of 250, the offsets are 0, 100 and 200, and the lengths
                    // are 100, 100 and 50.
                    val ops = (0 until byteCount).step(READ_CHUNK_SIZE_IN_BYTES).map {
                        val query = ReadDataChunkQueryVal().apply {
                            offset = ReadDataChunkQueryOffsetVal(it)
                            length = ReadDataChunkQueryLengthVal(
                                min(
                                    READ_CHUNK_SIZE_IN_BYTES,
                                    byteCount - it
                                )
                            )
                        }
                        // Tags each chunk's data with its offset, so reassembly does not depend on
                        // the order in which reads complete.
                        read(query).map { result -> it to result.get() }
                    }
                    // Combines all chunk reads into one list, then copies each chunk into a buffer
                    // of the reported size at its own offset.
                    ops.sequence().map { reads ->
                        ByteArray(byteCount.toInt()).also { out ->
                            reads.forEach { (offset, data) ->
                                System.arraycopy(data, 0, out, offset.toInt(), data.size)
                            }
                        }
                    }
                }
        }
    }
}
