/*
 * Turns a read error into a failed Result rather than an error signal, so a failed implant read
 * travels downstream as a value.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.nsapi.Result
import com.privario.nucleussmart.hearingtracker.model.persist.DataLog
import com.privario.nucleussmart.hearingtracker.model.persist.DataLogType

internal class ImplantReadErrorFailure(private val dataLogProvider: DataLogProvider) :
    (Throwable) -> Result<DataLog, DataLogConnector.Companion.ReadError> {

    /**
     * The ReadError carries the provider's locus, the IMPLANT type and the original throwable.
     */
    override fun invoke(t: Throwable) =
        Result.failure<DataLog, DataLogConnector.Companion.ReadError>(
            DataLogConnector.Companion.ReadError(dataLogProvider.locus, DataLogType.IMPLANT, t)
        )
}
