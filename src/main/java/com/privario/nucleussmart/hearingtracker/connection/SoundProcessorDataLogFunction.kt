package com.privario.nucleussmart.hearingtracker.connection

import com.privario.cdm.CDMPerson
import com.privario.cds.HashedIdentifier
import com.privario.nucleussmart.hearingtracker.model.persist.DataLog
import io.reactivex.Single
import io.reactivex.SingleSource
import java.util.UUID

/**
 * Reads the data from the sound processor and maps it to a [DataLog] model.
 *
 * @property readData The [Single] that resolves the log data.
 * @property provider The provider for getting the required data for the data log.
 * @property belongsTo The hashed identifier of the CDM person that this data belongs to.
 * @property refUser The UUID of the user who should own this data.
 * @property hashedRefImplant The hashed UUID of the implant.
 * @property versionName The app version name.
 */
internal class SoundProcessorDataLogFunction(
        private val readData: Single<ByteArray>,
        private val provider: SoundProcessorDataLogProvider,
        private val belongsTo: HashedIdentifier<CDMPerson>,
        private val refUser: UUID,
        private val hashedRefImplant: UUID,
        private val versionName: String
) : (ByteArray) -> SingleSource<DataLog> {

    /**
     * input is used as the schema, and the bytes emitted by readData become the log data. Each
     * call builds a new map over the same readData Single.
     */
    override fun invoke(input: ByteArray): SingleSource<DataLog> {
        return readData.map(SoundProcessorDataLogMapper(provider, belongsTo, refUser, hashedRefImplant, input, versionName))
    }
}
