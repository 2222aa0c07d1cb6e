package com.privario.spapi.transport.kble

/**
 * ASHA Read-only properties.
 *
 * The structure of these bytes is:
 *
 * | Byte offset | Types | Units | Description |
 * |---|---|---|---|
 * | 0 x 00 | `UINT8`  | | Version 0 |
 * | 0 x 01 | `UINT8`  | | [Locus](see **locus**), **bit 0** only
 * | 0 x 02 | `UINT64` | | [Hi-Sync-ID](see **hisyncid**
 *
 * @property [version] Describes the feature set provided by this accessory.  For version 0 this
 * field will be always `0x00`.
 * @property [locus] Defines where on the body this side of the binaural set of hearing devices is
 * paired.
 * @property [bilateral] Defines whether this node supports and is connected to a device on the
 * other ear
 * @property [hiSyncId] Instance ID of the pair. This is how each device associates with its pair on
 * the opposite side of the body and will be constant for all devices associated with a given user.
 */
data class AshaReadOnlyProperties(
    val version: Int,
    val locus: Int,
    val bilateral: Boolean,
    val hiSyncId: Long
) {
    /**
     * The Hi SyncId of this side, or 0 if the locus is unknown.
     */
    val ownId: Long
        get() = when (locus) {
            -1 -> hiSyncId
            // For the right side, the own ID is the shared Hi-Sync-ID with its low 24 bits
            // inverted, e.g. 0x0100 becomes 0xFFFEFF.
            1 -> (hiSyncId xor 0xffffffL)
            else -> 0L
        }

    /**
     * The opposite side's Hi SyncId, or 0 if the locus is unknown.
     */
    val otherId: Long
        get() = when (locus) {
            -1 -> (hiSyncId xor 0xffffffL)
            // This mirrors ownId, since the xor applied twice restores the value. Left and right
            // devices with the same hiSyncId each report the other's ownId here.
            1 -> hiSyncId
            else -> 0L
        }
}
