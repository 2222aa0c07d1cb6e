/*
 * Given schema bytes, produces a Single that maps the entry bytes emitted by readData into a
 * DataLog. The mapping goes through a DataLogBuilder holding that schema plus the identifiers
 * fixed at construction. The schema must therefore be available before any entry becomes a record.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.cdm.CDMPerson
import com.privario.cds.HashedIdentifier
import com.privario.nucleussmart.hearingtracker.model.persist.DataLog
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.spapi.`val`.SmartImplantImplantFirmwareBuild2Val

import io.reactivex.Single
import io.reactivex.SingleSource

import java.util.UUID

internal class ImplantDataLogMapper(
    private val readData: Single<ByteArray>,
    private val provider: SmartImplantDataLogProvider,
    private val implantFirmwareBuild: SmartImplantImplantFirmwareBuild2Val,
    private val implantFirmwareVersion: FirmwareVersionVal,
    private val belongsTo: HashedIdentifier<CDMPerson>,
    private val versionName: String,
    private val refUser: UUID,
    private val hashedRefImplant: UUID
) : (ByteArray) -> SingleSource<out DataLog> {

    /**
     * A fresh builder is created for each schema. Nothing runs until the returned Single is
     * subscribed, and an exception thrown by the builder arrives as that Single's error.
     */
    override fun invoke(logSchema: ByteArray) = readData.map(
        DataLogBuilder(
            provider,
            implantFirmwareBuild,
            implantFirmwareVersion,
            belongsTo,
            versionName,
            refUser,
            hashedRefImplant,
            logSchema
        )
    )
}
