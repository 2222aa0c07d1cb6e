/*
 * Subscription callback: when called with the Disposable, which it ignores, it logs one info line
 * naming the connector's locus.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.common.util.SLog
import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.disposables.Disposable

internal class SetImplantLogTimestampsStartLogger(
        private val connector: SpapiConnector
) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        SLog.i("Implant Log Timestamps: seconds since 2015 is negative on %s side", connector.locus)
    }
}
