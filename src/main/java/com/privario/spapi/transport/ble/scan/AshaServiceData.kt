package com.privario.spapi.transport.ble.scan

/**
 * Contents from ASHA Service Data section.
 *
 * @property version Version of ASHA.
 * @property locus [AshaLocus.LEFT] or [AshaLocus.RIGHT] for the ear this device is on.
 * @property bilateral If `true` then [otherId] holds the ID for the other locus.
 * @property ownId The ID for this locus.
 * @property otherId The ID for another optional locus.
 */
@Suppress("MagicNumber")
data class AshaServiceData(
    val version: Int,
    val locus: AshaLocus,
    val bilateral: Boolean,
    val ownId: Long,
    val otherId: Long
)
