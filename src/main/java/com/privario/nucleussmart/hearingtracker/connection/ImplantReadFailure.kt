/*
 * Side-effect handler that reports a failed implant poll read through DataLogConnector, tagged
 * IMPLANT.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.nucleussmart.hearingtracker.model.persist.DataLogType

internal object ImplantReadFailure : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        DataLogConnector.logPollReadFailure(DataLogType.IMPLANT, e)
    }
}
