/*
 * Carries the outcome of a descriptor read: the descriptor, a status code and optional bytes, with
 * equality and hashing based on the bytes' content.
 */
package com.privario.spapi.transport.kble

internal data class DescriptorReadResponse(
    val descriptorReference: DescriptorReference,
    val status: Int,
    val byteArray: ByteArray? = null
) {
    // Compares the byte array by content rather than by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DescriptorReadResponse

        if (descriptorReference != other.descriptorReference) return false
        if (status != other.status) return false
        // Two null arrays count as equal, but a null array never equals a non-null one, not even
        // an empty one.
        if (byteArray != null) {
            if (other.byteArray == null) return false
            if (!byteArray.contentEquals(other.byteArray)) return false
        } else if (other.byteArray != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = descriptorReference.hashCode()
        result = 31 * result + status
        // A null array hashes as 0, which keeps this consistent with equals.
        result = 31 * result + (byteArray?.contentHashCode() ?: 0)
        return result
    }
}
