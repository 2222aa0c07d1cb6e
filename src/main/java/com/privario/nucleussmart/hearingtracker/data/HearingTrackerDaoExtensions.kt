package com.privario.nucleussmart.hearingtracker.data

import com.privario.common.util.SLog
import com.privario.nsapi.Result
import com.privario.nsapi.failedValues
import com.privario.nsapi.successfulValues
import com.privario.nucleussmart.hearingtracker.connection.DataLogConnector
import com.privario.nucleussmart.hearingtracker.model.persist.DataLog
import com.privario.nucleussmart.hearingtracker.model.persist.DataLogLastSaved
import com.privario.sabretooth.model.LateralValue
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.rx.merge
import io.reactivex.Completable
import java.util.Date

/**
 * Batch persist all data logs.
 *
 * For each successfully read data log, persist that data log along with an update to the last
 * saved timestamp for that log's Locus, but only if no read failed for that Locus.
 *
 * Errors saving an individual data log are logged and ignored, so in the event of failure a
 * subset of data logs may be successfully persisted and updated.
 */
internal fun HearingTrackerDao.saveDataLogs(
    logs: List<Result<DataLog, DataLogConnector.Companion.ReadError>>
): Completable {
    // A side counts as successful only if no failed read has its locus. With no failures, both
    // sides are true.
    val isLeftSuccessful = logs.failedValues().map { it.locus }.none { it == Locus.LEFT }
    val isRightSuccessful = logs.failedValues().map { it.locus }.none { it == Locus.RIGHT }
    // Indexed by each log's locus below. For example, one failed LEFT read gives BiValue(false,
    // true).
    val logLaterality = LateralValue.BiValue((isLeftSuccessful), (isRightSuccessful))

    // Each save is merged, and a failing one is logged and completed, so the rest still finish.
    // The andThen means the date is set only after its log saved.
    return logs.successfulValues()
            .map { log ->
                saveDataLog(log)
                        .andThen(updateLogsLastSaved(log.locus, log.timestamp,
                                logLaterality[log.locus]))
                        .onErrorComplete { e -> SLog.e("Error saving %s log", e, log.logType).let { true } }
            }
            .merge()
}

private fun HearingTrackerDao.updateLogsLastSaved(locus: Locus, timestamp: Date,
                                                  wasSuccessful: Boolean): Completable {
    // A side with any read error keeps its previous last-saved date, even for its logs that did
    // save.
    return if (wasSuccessful) {
        setLastSaved(DataLogLastSaved(locus, timestamp))
                .also { SLog.i("Data logs last saved: updating %s to %s", locus, timestamp) }
    } else {
        Completable.complete()
                .also { SLog.i("Data logs last saved: not updating for %s as had a read error at %s", locus, timestamp) }
    }
}
