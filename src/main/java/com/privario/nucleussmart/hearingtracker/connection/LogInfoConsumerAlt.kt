/*
 * Behaves exactly like LogInfoConsumer: it passes each DataLog to DataLogConnector.slogInfo.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.nucleussmart.hearingtracker.model.persist.DataLog

internal object LogInfoConsumerAlt : (DataLog) -> Unit {
    override fun invoke(it: DataLog) {
        DataLogConnector.slogInfo(it)
    }
}
