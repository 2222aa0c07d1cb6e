/*
 * Feeds values from getSecondsSince2015WhenCoilIsOn into TimestampSetter when the connector
 * supports smart implant log timestamps. Otherwise it logs the locus and completes at once.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.common.util.SLog
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.Completable

/**
 * If the current device supports smart implant log timestamp,
 * then write the timestamp to the implant.
 */
internal class ImplantLogTimestampsUpdaterStep(
    private val connector: SpapiConnector,
    private val frameworkDependency: FrameworkDependency
) : (Boolean) -> Completable {
    override fun invoke(hasCds: Boolean): Completable {
        return if (connector.capabilities.hasSmartImplantLogTimestamp) {
            // with(DataLogConnector) brings the extension into scope. switchMapCompletable
            // disposes the previous TimestampSetter completable when a new value arrives, so only
            // the latest write keeps running.
            with(DataLogConnector) { connector.getSecondsSince2015WhenCoilIsOn(frameworkDependency) }.switchMapCompletable(
                TimestampSetter(connector)
            )
        } else {
            SLog.i("Implant Log Timestamps: not supported on %s side.", connector.locus)
            // Completing instead of failing lets the caller's chain go on for a locus without
            // support.
            Completable.complete()
        }
    }
}
