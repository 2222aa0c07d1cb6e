/*
 * Result of a zip operation: either the Throwable that caused the failure or the produced bytes.
 */
package com.privario.nucleussmart.shared.domain.file

sealed class ZipResult {
    data class ZipError(val error: Throwable) : ZipResult()
    data class Zipped(val bytes: ByteArray) : ZipResult() {
        @Suppress("ReplaceArrayEqualityOpsWithCallToArrayEquals")
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            return bytes.contentEquals((other as Zipped).bytes)
        }

        override fun hashCode(): Int {
            return bytes.contentHashCode()
        }
    }
}
