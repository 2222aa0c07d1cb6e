/*
 * Error callback that logs a failed timestamp write with the attempted seconds value and the
 * connector's locus.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.common.util.SLog
import com.privario.sabretooth.connection.SpapiConnector

internal class SetImplantLogTimestampsErrorLogger(
        private val secondsSince2015: Long,
        private val connector: SpapiConnector
) : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        // The throwable comes before the format arguments, which fill the two %s placeholders in
        // order.
        SLog.e("Implant Log Timestamps: failed to set %s seconds on %s side.", e, secondsSince2015, connector.locus)
    }
}
