/*
 * Packs a base ID and sub-task ID into one platform job ID, and splits it back.
 */
package com.privario.sabretooth.service

import androidx.annotation.IntRange

import kotlin.jvm.JvmInline

@JvmInline
value class ServiceJobId(
    @IntRange(from = 0, to = (1 shl 15).toLong() - 1)
    val value: Int
) {

    /**
     * Base ID 2 with sub-task 5 gives (2 shl 8) xor 5 = 517.
     */
    constructor(baseId: ServiceJobBaseId, jobSubTaskId: ServiceJobSubTaskId) : this(
        baseId.value.toInt().shl(8) xor jobSubTaskId.toInt())

    val baseId: ServiceJobBaseId
        get() = ServiceJobBaseId(value.shr(8))

    /**
     * 517 and 0xFF leaves 5.
     */
    val subTaskId: ServiceJobSubTaskId
        get() = ServiceJobSubTaskId(value.and(0xFF))
}
