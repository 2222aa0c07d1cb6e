/*
 * Behaves exactly like DataLogSuccess: it wraps a DataLog in a successful Result typed with
 * ReadError as its error.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.nsapi.Result
import com.privario.nucleussmart.hearingtracker.model.persist.DataLog

internal object DataLogSuccessAlt :
    (DataLog) -> Result<DataLog, DataLogConnector.Companion.ReadError> {
    override fun invoke(it: DataLog) = Result.success<DataLog, DataLogConnector.Companion.ReadError>(it)
}
