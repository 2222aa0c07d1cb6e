/*
 * Returns default preferences for any id and stores nothing. Saves, deletes and clearing complete
 * at once, and the list and error lookups come back empty.
 */
package com.privario.nucleussmart.core.data.memory

import com.privario.spapi.data.SpapiPreferencesDao
import com.privario.spapi.err.SpapiErr
import com.privario.spapi.model.SpapiPreferences
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * An implementation of [SpapiPreferencesDao] that stores nothing and returns default preferences.
 */
class DemoSpapiPreferencesDao : SpapiPreferencesDao {

    override fun getSpapiPreferences(spapiPreferencesId: String): Single<SpapiPreferences> {
        // Builds a new default SpapiPreferences on each call, whatever the id, so values passed to
        // saveSpapiPreferences are never returned here.
        return Single.just(SpapiPreferences())
    }

    override fun getAllSpapiPreferences(): Single<List<SpapiPreferences>> {
        return Single.just(emptyList())
    }

    override fun getEnabledSpapiErr(
        spapiPreferencesId: String,
        spapiId: Int
    ): Maybe<SpapiErr> {
        // Completes without an item, so no error is ever reported as enabled.
        return Maybe.empty()
    }

    override fun deleteSpapiPreferences(spapiPreferencesId: String): Completable {
        return Completable.complete()
    }

    override fun clearAll(): Completable {
        return Completable.complete()
    }

    override fun saveSpapiPreferences(spapiPreferences: SpapiPreferences): Completable {
        return Completable.complete()
    }
}
