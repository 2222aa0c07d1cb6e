/*
 * Declares reactive storage for pairing data: paired identifiers, pairing state and one cached
 * state per HaSide. Values are read as Singles and written or cleared as Completables.
 */
package com.privario.lego.haapi

import io.reactivex.Completable
import io.reactivex.Single

interface HaDao {
    val pairedIdentifiers: Single<IdentifierPair<String>>

    fun setPairedIdentifiers(pairedIdentifiers: IdentifierPair<String>): Completable

    val pairingState: Single<HaPairingState>

    fun setPairingState(pairingState: HaPairingState): Completable

    fun getCachedState(side: HaSide): Single<HaCachedState>

    fun setCachedState(side: HaSide, cachedState: HaCachedState): Completable

    fun clearCachedStates(): Completable

    fun clear(): Completable

    /**
     * True when either side holds an identifier, so IdentifierPair(null, null) maps to false.
     */
    val hasPairedHearingDevices: Single<Boolean>
        get() = pairedIdentifiers.map { it.hasAnyIdentifier() }

    data class IdentifierPair<T>(val leftIdentifier: T?, val rightIdentifier: T?) {
        /**
         * Prefers the left value: ("L", "R") gives "L", and (null, "R") gives "R".
         */
        val identifier: T? = leftIdentifier ?: rightIdentifier

        fun hasAnyIdentifier(): Boolean = leftIdentifier != null || rightIdentifier != null
    }
}
