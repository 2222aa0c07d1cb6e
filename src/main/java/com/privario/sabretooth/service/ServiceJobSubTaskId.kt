/*
 * Wraps the per-class sub-task number that forms the low byte of a ServiceJobId.
 */
package com.privario.sabretooth.service

import androidx.annotation.IntRange

import kotlin.jvm.JvmInline

@JvmInline
value class ServiceJobSubTaskId(
    @IntRange(from = 0, to = (1 shl 7).toLong() - 1)
    val value: Byte
) {
    constructor(value: Int) : this(value.toByte())

    fun toInt() = value.toInt()
}
