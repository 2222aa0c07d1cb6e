/*
 * Wraps the counter-assigned ID of a registered ServiceJob class in one byte.
 */
package com.privario.sabretooth.service

import androidx.annotation.IntRange

import kotlin.jvm.JvmInline

@JvmInline
value class ServiceJobBaseId(
    @IntRange(from = 0, to = (1 shl 7).toLong() - 1)
    val value: Byte
) {
    constructor(value: Int) : this(value.toByte())
}
