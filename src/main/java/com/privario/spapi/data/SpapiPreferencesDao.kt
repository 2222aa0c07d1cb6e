package com.privario.spapi.data

import com.privario.spapi.err.SpapiErr
import com.privario.spapi.model.SpapiPreferences
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Stores the SPAPI debug preferences of each client: the SPAPI errors to force on chosen entities.
 */
interface SpapiPreferencesDao {

    /** Deletes every stored preference. */
    fun clearAll(): Completable

    /** Deletes the preferences with the given id. */
    fun deleteSpapiPreferences(spapiPreferencesId: String): Completable

    /** Every stored preference. */
    fun getAllSpapiPreferences(): Single<List<SpapiPreferences>>

    /** The error forced on [spapiId] by the preferences with the given id, if forcing is enabled. */
    fun getEnabledSpapiErr(spapiPreferencesId: String, spapiId: Int): Maybe<SpapiErr>

    /** The preferences with the given id. */
    fun getSpapiPreferences(spapiPreferencesId: String): Single<SpapiPreferences>

    /** Stores preferences, replacing those with the same id. */
    fun saveSpapiPreferences(spapiPreferences: SpapiPreferences): Completable
}
