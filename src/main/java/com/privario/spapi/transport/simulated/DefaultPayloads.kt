package com.privario.spapi.transport.simulated

import com.privario.spapi.util.deflate
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * The data log a simulated sound processor starts with. The schema names each counter, its type,
 * offset and size in bytes; the counter payload holds those counters, big-endian, at those offsets.
 */
private const val DEFAULT_SCHEMA_JSON = """{"version": "1.0.1", "Items": [
{"Name": "DataLogVersion", "Type": "LogItem", "Offset": 0, "Size": 2},
{"Name": "PowerOnTime", "Type": "TimeCounter", "Offset": 2, "Size": 4},
{"Name": "CoilOffTime", "Type": "TimeCounter", "Offset": 6, "Size": 4},
{"Name": "StreamingTime", "Type": "TimeCounter", "Offset": 10, "Size": 4},
{"Name": "ProgramChanges", "Type": "EventCounter", "Offset": 14, "Size": 2},
{"Name": "FirmwareErrors", "Type": "CircularBuffer", "Offset": 16, "Size": 2, "Count": 4, "CounterSize": 2}
]}"""

private fun deflated(text: String): ByteArray =
    ByteArrayOutputStream().also { out ->
        out.deflate().use { it.write(text.toByteArray(Charsets.UTF_8)) }
    }.toByteArray()

/**
 * The counters [DEFAULT_SCHEMA_JSON] describes: version 1, 8 hours on, 30 minutes off the coil,
 * 2 hours streaming (in seconds), 12 program changes and an empty error buffer.
 */
private fun defaultCounters(): ByteArray =
    ByteBuffer.allocate(26)
        .putShort(1)
        .putInt(8 * 60 * 60)
        .putInt(30 * 60)
        .putInt(2 * 60 * 60)
        .putShort(12)
        .putShort(0)
        .putShort(0).putShort(0).putShort(0).putShort(0)
        .array()

/**
 * The default data log schema: compressed JSON, as a device serves it.
 */
class DefaultSchemaPayload : SchemaPayload(deflated(DEFAULT_SCHEMA_JSON))

/**
 * The default counter log, laid out by [DefaultSchemaPayload].
 */
class DefaultCounterPayload : CounterPayload(defaultCounters())

/**
 * The default battery log: 24 hourly charge levels in percent, one byte each, running down from a
 * full charge.
 */
class DefaultBatteryPayload : Payload(ByteArray(24) { hour -> (100 - hour * 3).toByte() })

/**
 * The default result of the last impedance measurement: 22 electrodes, each a big-endian 16-bit
 * impedance in ohms, all within the normal range.
 */
class DefaultLastImpedancePayload : Payload(
    ByteBuffer.allocate(22 * 2).also { buffer ->
        repeat(22) { electrode -> buffer.putShort((5000 + electrode * 150).toShort()) }
    }.array()
)
