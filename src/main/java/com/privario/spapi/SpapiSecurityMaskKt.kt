/*
 * Tests or sets one bit of a Long at the enum's bitIndex; for example, index 2 uses mask 4.
 */
@file:JvmName("SpapiSecurityMaskKt")

package com.privario.spapi

fun SpapiSecurityMaskBit.isSetIn(existing: Long) = existing and (1 shl bitIndex).toLong() != 0L
fun SpapiSecurityMaskBit.setIn(existing: Long, value: Boolean) =
        if (value) existing or (1 shl bitIndex).toLong() else existing and (1 shl bitIndex).toLong().inv()
