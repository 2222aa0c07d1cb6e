/*
 * Side-effect consumer that hands each DataLog to DataLogConnector.slogInfo for logging.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.nucleussmart.hearingtracker.model.persist.DataLog

internal object LogInfoConsumer : (DataLog) -> Unit {
    override fun invoke(it: DataLog) {
        DataLogConnector.slogInfo(it)
    }
}
