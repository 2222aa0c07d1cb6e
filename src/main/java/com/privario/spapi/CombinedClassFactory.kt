/*
 * Reads the whole stream, looks for one of four version prefixes, and hands the remaining bytes to
 * the matching decoder that a subclass supplies. Data with no known prefix is decoded as version 1
 * from the full buffer.
 */
package com.privario.spapi

import java.io.ByteArrayInputStream

abstract class CombinedClassFactory<CC : CombinedClassValue<*, *, *, *>> {
    abstract fun v1FromByteArray(inputStream: ByteArrayInputStream): CC
    abstract fun v2FromByteArray(inputStream: ByteArrayInputStream): CC
    abstract fun v3FromByteArray(inputStream: ByteArrayInputStream): CC
    abstract fun v4FromByteArray(inputStream: ByteArrayInputStream): CC

    fun fromByteArray(inputStream: ByteArrayInputStream): CC {
        val inputBytes = inputStream.readBytes()

        // Prefixes are tried in order v1 to v4, so if one prefix begins another, the earlier check
        // wins.
        return when {
            inputBytes.startsWith(combinedV1Bytes) -> {
                return v1FromByteArray(inputBytes.skip(2))
            }
            inputBytes.startsWith(combinedV2Bytes) -> {
                return v2FromByteArray(inputBytes.skip(2))
            }
            inputBytes.startsWith(combinedV3Bytes) -> {
                return v3FromByteArray(inputBytes.skip(2))
            }
            inputBytes.startsWith(combinedV4Bytes) -> {
                return v4FromByteArray(inputBytes.skip(2))
            }
            else -> {
                // Data without a version prefix is decoded as a version 1 class.
                return v1FromByteArray(ByteArrayInputStream(inputBytes))
            }
        }
    }
}
