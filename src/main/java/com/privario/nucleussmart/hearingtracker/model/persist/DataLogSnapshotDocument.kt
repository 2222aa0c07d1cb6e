/*
 * Plain data holder for one captured data-log snapshot: locus, capture time and zone offset,
 * account and device identifiers, firmware values, recipient details, programs and counters; it
 * carries no Room annotations.
 */
package com.privario.nucleussmart.hearingtracker.model.persist

import com.privario.cds.CdsProgram
import com.privario.nucleussmart.device.abstraction.spapi.model.DateOfBirth
import com.privario.nucleussmart.hearingtracker.model.Counter
import com.privario.sabretooth.model.Locus
import com.privario.spapi.`val`.CoreFirmwareBuildVal
import com.privario.spapi.`val`.DeviceNumberVal
import com.privario.spapi.`val`.FirmwareVersionVal
import java.util.Date
import java.util.UUID

/**
 * versionName is private but, as a constructor property, still takes part in equals, hashCode,
 * toString and copy.
 */
data class DataLogSnapshotDocument(
    val documentLocus: Locus,
    val captureTime: Date,
    val captureTimeZoneOffset: TimeZoneOffset,
    val accountPrivarioId: String?,
    val accountProcessorPrivarioId: String?,
    val accountProcessorPersonId: UUID?,
    val deviceConfigurationId: UUID,
    val implantId: UUID,
    val programs: List<CdsProgram>,
    val deviceNumber: DeviceNumberVal,
    val firmwareVersion: FirmwareVersionVal,
    val firmwareBuild: CoreFirmwareBuildVal,
    val recipientId: UUID,
    val privarioId: UUID,
    val firstName: String,
    val lastName: String,
    val dateOfBirth: DateOfBirth,
    val counters: List<Counter>,
    private val versionName: String
) {
    /**
     * Second property holding the same value as documentLocus under the name locus, set once at
     * construction; the suppression only silences the unused warning.
     */
    @Suppress("unused")
    val locus = documentLocus
}
