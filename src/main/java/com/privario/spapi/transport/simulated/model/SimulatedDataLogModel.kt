/*
 * Simulates a data-log feature: a readable and writable polling period, a fixed polling-period
 * range, and operations that serve four payloads. Each payload has two operation ids. One decodes
 * a ReadDataChunkQueryVal from the input stream and returns that chunk. The other ignores its
 * input and returns the payload's size. The payload fields are vars and are read each time an
 * operation runs, so assigning a new Payload changes what later calls return.
 */
package com.privario.spapi.transport.simulated.model

import com.privario.spapi.transport.simulated.DefaultBatteryPayload
import com.privario.spapi.transport.simulated.DefaultCounterPayload
import com.privario.spapi.transport.simulated.DefaultLastImpedancePayload
import com.privario.spapi.transport.simulated.DefaultSchemaPayload
import com.privario.spapi.transport.simulated.Payload
import com.privario.spapi.`val`.DataDataPollingPeriodRangeMaxVal
import com.privario.spapi.`val`.DataDataPollingPeriodRangeMinVal
import com.privario.spapi.`val`.DataDataPollingPeriodRangeVal
import com.privario.spapi.`val`.DataDataPollingPeriodVal
import com.privario.spapi.`val`.ReadDataChunkQueryVal

import java.io.ByteArrayInputStream

class SimulatedDataLogModel(
    spapiCore: SimulatedSpapiCore
) : BaseSimulatedModel(spapiCore) {

    /**
     * Starts at 60 and goes through the NotifiableSpapiValue delegate. The id given to the
     * delegate, 18415, is the same id used for this attribute in findAttributeRead and
     * findAttributeWrite, so keep all three in step.
     */
    var dataPollingPeriod: DataDataPollingPeriodVal by NotifiableSpapiValue(DataDataPollingPeriodVal(60), 18415)

    /**
     * Defaults for the four payloads served by findOperation. Each one can be replaced at run
     * time.
     */
    var logSchemaPayload: Payload = DefaultSchemaPayload()

    var counterLogPayload: Payload = DefaultCounterPayload()

    var batteryLogPayload: Payload = DefaultBatteryPayload()

    var lastImpedancePayload: Payload = DefaultLastImpedancePayload()

    override fun findAttributeRead(spapiId: Int): (() -> Any)? {
        return when (spapiId) {
            // Reads through the delegate's getter, so the caller sees the most recently written
            // period.
            18415 -> { -> dataPollingPeriod }

            // Min and max polling period in seconds, both fixed at 60.
            43544 -> { ->
                DataDataPollingPeriodRangeVal().also {
                    it.min = DataDataPollingPeriodRangeMinVal(60)
                    it.max = DataDataPollingPeriodRangeMaxVal(60)
                }
            }

            else -> super.findAttributeRead(spapiId)
        }
    }

    override fun findAttributeWrite(spapiId: Int): ((ByteArrayInputStream) -> Unit)? {
        return when (spapiId) {
            // Decodes the new period from the stream and assigns it through the delegate's setter,
            // the same path as a direct assignment in code.
            18415 -> { value ->
                dataPollingPeriod = DataDataPollingPeriodVal.fromByteArray(value)
            }
            else -> super.findAttributeWrite(spapiId)
        }
    }

    /**
     * Chunk operations decode their query from the stream before reading. Size operations name the
     * stream _ and never read from it.
     */
    override fun findOperation(spapiId: Int): ((ByteArrayInputStream) -> ByteArray)? {
        return when (spapiId) {
            // Battery log pair: 9434 returns a chunk and 25439 returns the size.
            9434 -> { valueStream ->
                val readChunkQuery = ReadDataChunkQueryVal.fromByteArray(valueStream)
                batteryLogPayload.readChunk(readChunkQuery).asByteArray()
            }
            25439 -> { _ ->
                batteryLogPayload.payloadSize.asByteArray()
            }
            // Counter log pair: 4470 returns a chunk and 27105 returns the size.
            4470 -> { valueStream ->
                val readChunkQuery = ReadDataChunkQueryVal.fromByteArray(valueStream)
                counterLogPayload.readChunk(readChunkQuery).asByteArray()
            }
            27105 -> { _ ->
                counterLogPayload.payloadSize.asByteArray()
            }
            // Last-impedance pair: 2075 returns the size and 43387 returns a chunk.
            2075 -> { _ ->
                lastImpedancePayload.payloadSize.asByteArray()
            }
            43387 -> { valueStream ->
                val readChunkQuery = ReadDataChunkQueryVal.fromByteArray(valueStream)
                lastImpedancePayload.readChunk(readChunkQuery).asByteArray()
            }
            // Schema pair: 12333 returns a chunk and 16701 returns the size.
            12333 -> { valueStream ->
                val readChunkQuery = ReadDataChunkQueryVal.fromByteArray(valueStream)
                logSchemaPayload.readChunk(readChunkQuery).asByteArray()
            }
            16701 -> { _ ->
                logSchemaPayload.payloadSize.asByteArray()
            }
            else -> super.findOperation(spapiId)
        }
    }
}
