/*
 * Returns Date(0) for every provider, the same value LastSavedDateLookup falls back to when
 * nothing is saved.
 */
package com.privario.nucleussmart.hearingtracker.connection

import io.reactivex.Single
import java.util.Date

internal object ForceReadLastDate : (DataLogProvider) -> Single<Date> {
    override fun invoke(provider: DataLogProvider): Single<Date> {
        return Single.just(Date(0))
    }
}
