package com.privario.spapi.transport.simulated

/**
 * The counter log of a simulated device: the counter values laid out as its schema payload
 * describes.
 */
open class CounterPayload(data: ByteArray) : Payload(data)
