/*
 * Pairs an integer id with optional input bytes, and compares and hashes the bytes by content, so
 * keys built from separate arrays with equal bytes count as equal.
 */
package com.privario.spapi

import com.google.gson.annotations.SerializedName
import java.util.Arrays

class SpapiCacheKey(@SerializedName("key") val spapiId: Int,
                    @SerializedName("value") val inputValue: ByteArray? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpapiCacheKey) return false

        if (spapiId != other.spapiId) return false
        if (inputValue == null && other.inputValue == null) return true
        if (inputValue != null) {
            if (other.inputValue == null || !Arrays.equals(inputValue, other.inputValue)) return false
        } else if (other.inputValue != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = spapiId.hashCode()
        // Content hashing keeps hashCode consistent with the Arrays.equals check in equals, and a
        // null input adds 0.
        result = 31 * result + (inputValue?.contentHashCode() ?: 0)
        return result
    }
}
