/*
 * Maps a seconds-since-2015 value to a Completable that writes it through the held connector.
 */
package com.privario.nucleussmart.hearingtracker.connection

import com.privario.sabretooth.connection.SpapiConnector
import io.reactivex.CompletableSource

internal class TimestampSetter(private val connector: SpapiConnector) : (Long) -> CompletableSource {

    override fun invoke(secondsSince2015: Long): CompletableSource {
        // with() brings DataLogConnector's member extension setImplantLogTimestamps into scope.
        return with(DataLogConnector) { connector.setImplantLogTimestamps(secondsSince2015) }
    }
}
