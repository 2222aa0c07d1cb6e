/*
 * Turns a read error into a failed Result rather than an error signal, for sound processor reads.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.nsapi.Result
import com.privario.nucleussmart.hearingtracker.model.persist.DataLog
import com.privario.nucleussmart.hearingtracker.model.persist.DataLogType

internal class ReadErrorFailure(private val dataLogProvider: DataLogProvider) :
    (Throwable) -> Result<DataLog, DataLogConnector.Companion.ReadError> {

    /**
     * The ReadError carries the provider's locus, the SOUND_PROCESSOR type and the original
     * throwable; ImplantReadErrorFailure differs only in its type.
     */
    override fun invoke(t: Throwable) =
        Result.failure<DataLog, DataLogConnector.Companion.ReadError>(
            DataLogConnector.Companion.ReadError(dataLogProvider.locus, DataLogType.SOUND_PROCESSOR, t)
        )
}
