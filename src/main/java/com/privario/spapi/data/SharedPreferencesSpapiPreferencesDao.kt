/*
 * Stores each SpapiPreferences as a JSON string under its id in a private SharedPreferences file,
 * and serves reads from an in-memory map keyed by id. The file is opened once on the io scheduler;
 * at construction every stored entry is parsed into the map. A save writes the JSON and then
 * pushes the object through a BehaviorSubject whose io-thread subscriber updates the map, so a
 * read straight after a save may still see the old value. Every map access locks on the map
 * itself.
 */
package com.privario.spapi.data

import android.content.Context

import com.privario.spapi.err.SpapiErr
import com.privario.spapi.model.SpapiPreferences
import com.google.gson.Gson

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class SharedPreferencesSpapiPreferencesDao(private val context: Context) : SpapiPreferencesDao {

    /**
     * cache() makes getSharedPreferences run once, shared by the initial load and every save.
     */
    private val prefs = Single.fromCallable {
        context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)
    }.subscribeOn(Schedulers.io())
        .cache()

    private val values = mutableMapOf<String, SpapiPreferences>()

    private val spapiPreferencesUpdatedSubject = BehaviorSubject.create<SpapiPreferences>()
    private val disposables = CompositeDisposable()

    companion object {
        private const val SHARED_PREFERENCE_NAME = "spapi.errMap"
    }
    private val gson = Gson()

    init {
        // Null entries are dropped; each remaining value is parsed as JSON.
        disposables += prefs.map { sharedPrefs ->
                sharedPrefs.all.values.mapNotNull { it?.toString()?.toSpapiPreferences() }
        }.observeOn(Schedulers.io())
            .subscribe {
                it.forEach { spapiPreferences -> updateValues(spapiPreferences) }
            }

        disposables += spapiPreferencesUpdatedSubject.observeOn(Schedulers.io())
            .subscribe { updateValues(it) }
    }

    override fun clearAll(): Completable {
        // Entries are overwritten with defaults rather than removed, so every id is still listed
        // afterwards.
        return getAllSpapiPreferences().flatMapCompletable {
            Completable.merge(it.map { deleteSpapiPreferences(it.id) })
        }
    }

    // Deleting resets the stored entry to default preferences for the id.
    override fun deleteSpapiPreferences(spapiPreferencesId: String): Completable {
        return saveSpapiPreferences(SpapiPreferences(spapiPreferencesId))
    }

    override fun getAllSpapiPreferences(): Single<List<SpapiPreferences>> {
        return Single.fromCallable {
            synchronized(values) {
                return@fromCallable values.values.toList()
            }
        }
    }

    override fun getEnabledSpapiErr(spapiPreferencesId: String, spapiId: Int): Maybe<SpapiErr> {
        return Maybe.fromCallable<SpapiErr> {
            synchronized(values) {
                // Empty when the id is unknown, errMapEnabled is false, spapiId has no mapping, or
                // findByValue yields null.
                values[spapiPreferencesId]?.let { sp ->
                    if (sp.errMapEnabled) {
                        sp.errMap[spapiId]?.let { SpapiErr.findByValue(it) }
                    } else {
                        null
                    }
                }
            }
        }
    }

    override fun getSpapiPreferences(spapiPreferencesId: String): Single<SpapiPreferences> {
        return Single.fromCallable {
            synchronized(values) {
                // An unknown id gets a new default object, which is not put into the map.
                return@fromCallable values[spapiPreferencesId] ?: SpapiPreferences(spapiPreferencesId)
            }
        }
    }

    override fun saveSpapiPreferences(spapiPreferences: SpapiPreferences): Completable {
        // apply() writes to disk asynchronously, so completion does not mean the write is on disk.
        return prefs.map { sharedPrefs ->
            sharedPrefs.edit().putString(spapiPreferences.id, gson.toJson(spapiPreferences)).apply()
        }.flatMapCompletable {
            Completable.fromAction { spapiPreferencesUpdatedSubject.onNext(spapiPreferences) }
        }
    }

    private fun updateValues(spapiPreferences: SpapiPreferences) {
        // A later save for the same id replaces the earlier one.
        synchronized(values) { values[spapiPreferences.id] = spapiPreferences }
    }

    private fun String.toSpapiPreferences(): SpapiPreferences = gson.fromJson(this, SpapiPreferences::class.java)
}
