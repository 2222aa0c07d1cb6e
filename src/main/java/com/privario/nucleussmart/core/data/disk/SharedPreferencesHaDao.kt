/*
 * Keeps each side's cached HA state, the paired left and right identifiers, and the pairing state
 * in the private preferences file "gn.conf". Every read and write is an Rx Single or Completable,
 * so nothing touches the disk until it is subscribed to. Cached states are stored as Gson JSON
 * under keys built from a prefix plus the side name, while the pairing state is stored as fixed
 * strings. Reads fall back to defaults when a key is missing or cannot be parsed, and writes
 * commit synchronously on the subscribing thread.
 */
package com.privario.nucleussmart.core.data.disk

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import com.privario.common.util.SLog
import com.privario.lego.haapi.HaCachedState
import com.privario.lego.haapi.HaDao
import com.privario.lego.haapi.HaPairingState
import com.privario.lego.haapi.HaSide
import com.privario.lego.haapi.createGsonDeserializer
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single

class SharedPreferencesHaDao(private val context: Context) : SharedPreferencesBasedDao(), HaDao {

    /**
     * Lazy, so the preferences file is first opened by whichever subscription uses it first, on
     * that subscriber's thread.
     */
    override val prefs: SharedPreferences by lazy { context.getSharedPreferences("gn.conf", Context.MODE_PRIVATE)!! }

    override fun getCachedState(side: HaSide): Single<HaCachedState> = Single.fromCallable {
        val value = prefs.getString(side.getStateSharedPreferenceKey(), null)
        if (value != null) {
            // toHaCachedState already returns DEFAULT when parsing fails, so corrupt JSON gives a
            // default state rather than an error.
            value.toHaCachedState() ?: HaCachedState.DEFAULT
        } else {
            HaCachedState.DEFAULT
        }
    }

    override fun setCachedState(side: HaSide, cachedState: HaCachedState): Completable =
        editPreferences {
            putString(side.getStateSharedPreferenceKey(), cachedState.toPreferenceString())
        }

    /**
     * Both keys are read again on each subscription, and either identifier is null if it was never
     * stored.
     */
    override val pairedIdentifiers: Single<HaDao.IdentifierPair<String>> get() = Single.fromCallable {
        HaDao.IdentifierPair(
            leftIdentifier = prefs.getString(KEY_LEFT, null),
            rightIdentifier = prefs.getString(KEY_RIGHT, null)
        )
    }

    override fun setPairedIdentifiers(pairedIdentifiers: HaDao.IdentifierPair<String>): Completable =
        editPreferences {
            putString(KEY_LEFT, pairedIdentifiers.leftIdentifier)
            putString(KEY_RIGHT, pairedIdentifiers.rightIdentifier)
        }

    override val pairingState: Single<HaPairingState> get() = Single.fromCallable {
        val stateValue = prefs.getString(KEY_PAIRING_STATE, null)
        if (stateValue != null) {
            stateValue.toHaPairingState() ?: HaPairingState.None
        } else {
            HaPairingState.None
        }
    }

    override fun setPairingState(pairingState: HaPairingState): Completable =
        editPreferences {
            putString(KEY_PAIRING_STATE, pairingState.toPreferenceString())
        }

    /**
     * Removes only the per-side cached-state keys in a single commit, keeping the identifiers and
     * the pairing state.
     */
    override fun clearCachedStates(): Completable = Completable.fromAction {
        with(prefs.edit()) {
            HaSide.entries.forEach { side ->
                remove(side.getStateSharedPreferenceKey())
            }
            commit()
        }
    }

    /**
     * Removes every key in the file, including any keys not written by this class.
     */
    override fun clear(): Completable = Completable.fromAction {
        with(prefs.edit()) {
            clear()
            commit()
        }
    }

    private val gson: Gson = HaCachedState.Companion.createGsonDeserializer()

    private fun HaSide.toPreferenceString(): String = when (this) {
        HaSide.Left -> "Left"
        HaSide.Right -> "Right"
    }

    private fun HaCachedState.toPreferenceString(): String = gson.toJson(this)

    @VisibleForTesting
    internal fun String.toHaCachedState(): HaCachedState? = try {
        // Gson returns null for empty input, and the !! turns that into an exception that the
        // catch below maps to DEFAULT.
        gson.fromJson(this, HaCachedState::class.java)!!
    } catch (e: Exception) {
        SLog.w("Unable to parse cached HA state!", e)
        HaCachedState.DEFAULT
    }

    @VisibleForTesting
    internal fun HaSide.getStateSharedPreferenceKey(): String {
        // For example, Left gives the key "cachedState+Left".
        return "$KEY_CACHED_STATE+${toPreferenceString()}"
    }

    private fun HaPairingState.toPreferenceString(): String = when (this) {
        HaPairingState.None -> VALUE_PAIRING_NONE
        HaPairingState.PairingStarted -> VALUE_PAIRING_STARTED
        HaPairingState.PairingComplete -> VALUE_PAIRING_COMPLETE
    }

    @VisibleForTesting
    internal fun String.toHaPairingState(): HaPairingState? = when (this) {
        VALUE_PAIRING_STARTED -> HaPairingState.PairingStarted
        VALUE_PAIRING_COMPLETE -> HaPairingState.PairingComplete
        else -> HaPairingState.None
    }

    companion object {

        const val KEY_LEFT = "leftIdentifier"
        const val KEY_RIGHT = "rightIdentifier"
        const val KEY_CACHED_STATE = "cachedState"
        const val KEY_PAIRING_STATE = "pairingState"

        const val VALUE_PAIRING_STARTED = "PairingStarted"
        const val VALUE_PAIRING_COMPLETE = "PairingComplete"
        const val VALUE_PAIRING_NONE = "None"
    }
}
