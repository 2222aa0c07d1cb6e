/*
 * Wraps a finished DataLog in a successful Result typed with ReadError, so success and failure
 * paths share one type.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.nsapi.Result
import com.privario.nucleussmart.hearingtracker.model.persist.DataLog

internal object DataLogSuccess :
    (DataLog) -> Result<DataLog, DataLogConnector.Companion.ReadError> {
    override fun invoke(it: DataLog) = Result.success<DataLog, DataLogConnector.Companion.ReadError>(it)
}
