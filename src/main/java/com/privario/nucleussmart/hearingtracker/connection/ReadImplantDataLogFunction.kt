package com.privario.nucleussmart.hearingtracker.connection

import com.privario.cdm.CDMPerson
import com.privario.cds.HashedIdentifier
import com.privario.nucleussmart.hearingtracker.data.CacheDao
import com.privario.nucleussmart.hearingtracker.data.FileNameKey
import com.privario.nucleussmart.hearingtracker.model.persist.DataLog
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.spapi.`val`.SmartImplantImplantFirmwareBuild2Val
import io.reactivex.SingleSource
import java.util.UUID

/**
 * Reads the data log from the implant.
 *
 * @property provider The [SmartImplantDataLogProvider] for providing implant data to read.
 * @property logSchemaCache The [CacheDao] to cache the log schema in.
 * @property belongsTo A [HashedIdentifier<CDMPerson>] that this data belongs to
 * @property versionName The app version name.
 * @property refUser A [UUID] referencing the User.
 * @property hashedRefImplant Hashed [UUID] of the implant.
 */
internal class ReadImplantDataLogFunction(
        private val provider: SmartImplantDataLogProvider,
        private val logSchemaCache: CacheDao<FileNameKey, ByteArray>,
        private val belongsTo: HashedIdentifier<CDMPerson>,
        private val versionName: String,
        private val refUser: UUID,
        private val hashedRefImplant: UUID
) : (Pair<SmartImplantImplantFirmwareBuild2Val, FirmwareVersionVal>) -> SingleSource<DataLog> {

    override fun invoke(input: Pair<SmartImplantImplantFirmwareBuild2Val, FirmwareVersionVal>): SingleSource<DataLog> {
        val (build, version) = input

        // The key comes from the firmware version only, not the build. The "implant_" prefix keeps
        // implant schemas apart from other cache entries built from the same version.
        val key = DataLogConnector.cacheKey(version).addPrefix("implant_")

        val readLogSchema = logSchemaCache.getOrAdd(key, provider.readImplantSchema, LogSchemaIdentity)
                .doOnSuccess(ImplantSchemaLogger(provider))
        // The data read is handed to the combiner rather than subscribed here. It can therefore
        // start only after the schema has been emitted.
        val readData = provider.readImplantData
                .doOnSuccess(ImplantCountersLogger(provider))

        // flatMap calls the combiner only when the schema succeeds, so a schema failure skips the
        // data read and fails the whole result.
        return readLogSchema.flatMap(ImplantDataLogMapper(
                readData, provider, build, version, belongsTo,
                versionName, refUser, hashedRefImplant))
    }
}
