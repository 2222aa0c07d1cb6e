package com.privario.nucleussmart.hearingtracker.connection

import io.reactivex.Single
import java.util.Date

/**
 * Look up the date of the latest data log
 */
internal class LastSavedDateLookup(
    private val connector: DataLogConnector
) : (DataLogProvider) -> Single<Date> {
    override fun invoke(provider: DataLogProvider): Single<Date> {
        // An empty lookup yields Date(0), the epoch, instead of an error.
        return connector.hearingTrackerDao.lastSavedFor(provider.locus).toSingle(Date(0))
    }
}
