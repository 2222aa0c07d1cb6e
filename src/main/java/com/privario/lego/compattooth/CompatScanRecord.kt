/*
 * Holds a discovered device's scan record: the raw bytes plus manufacturer data, service data and
 * advertising flags. Equality and hashing use the array's contents.
 */
package com.privario.lego.compattooth

import android.os.ParcelUuid
import android.util.SparseArray

/**
 * Scan record of a discovered device.
 */
data class CompatScanRecord(
    val bytes: ByteArray,
    val manufacturerSpecificData: SparseArray<ByteArray>?,
    val serviceData: Map<ParcelUuid, ByteArray>,
    val advertiseFlags: Int,
) {
    // Compares the raw bytes by content rather than by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CompatScanRecord
        if (!bytes.contentEquals(other.bytes)) return false
        // The SparseArray is compared through its own equals, not entry by entry.
        if (manufacturerSpecificData != other.manufacturerSpecificData) return false
        if (serviceData != other.serviceData) return false
        return advertiseFlags == other.advertiseFlags
    }

    /**
     * Hashes the same four fields that equals compares, with a null manufacturer array counting as
     * zero.
     */
    override fun hashCode(): Int {
        var result = bytes.contentHashCode()
        result = 31 * result + (manufacturerSpecificData?.hashCode() ?: 0)
        result = 31 * result + serviceData.hashCode()
        result = 31 * result + advertiseFlags
        return result
    }
}
