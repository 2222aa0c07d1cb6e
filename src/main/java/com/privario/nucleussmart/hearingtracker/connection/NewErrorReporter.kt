/*
 * For one current counter, finds the errors that are new compared with the stored counter of the
 * same name, logs them, sends one analytics event per new error, and then emits the counter
 * itself.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.common.util.SLog
import com.privario.nucleussmart.device.abstraction.spapi.model.FirmwareErrorCounter
import com.privario.nucleussmart.hearingtracker.model.newErrors
import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.Observable
import io.reactivex.SingleSource

internal class NewErrorReporter(private val oldErrorCounters: Map<String, FirmwareErrorCounter>,
                               private val connector: SpapiConnector) : (FirmwareErrorCounter) -> SingleSource<out FirmwareErrorCounter> {
    override fun invoke(newCounter: FirmwareErrorCounter): SingleSource<out FirmwareErrorCounter> {
        // The lookup is by name, so a counter with no stored entry passes null to newErrors.
        val errorList = newCounter.newErrors(oldErrorCounters[newCounter.name])
        if (errorList.isNotEmpty()) {
            SLog.i("New firmware errors detected in %s for [%s] -> %s",
                    newCounter.name, connector.locus.name, errorList)
        }
        // An empty list completes at once and the counter is still emitted, while any failed send
        // makes the Single fail instead of emitting.
        return Observable.fromIterable(errorList)
                .flatMapCompletable(ClientAnalyticsSender(connector, newCounter))
                .toSingleDefault(newCounter)
    }
}
