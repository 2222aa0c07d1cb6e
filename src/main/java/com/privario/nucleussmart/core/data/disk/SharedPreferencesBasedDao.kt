package com.privario.nucleussmart.core.data.disk

import android.content.SharedPreferences
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Collections

/**
 * Base for DAOs whose operations are deferred Rx sources; nothing touches the preferences until
 * the returned source is subscribed.
 */
abstract class SharedPreferencesBasedDao {

    protected abstract val prefs: SharedPreferences

    /**
     * Execute a write to shared preferences, the [action] lambda will be given an [SharedPreferences.Editor].
     * The editor will be committed by this function, synchronously.
     */
    protected inline fun editPreferences(crossinline action: (SharedPreferences.Editor.() -> Unit)): Completable =
        Completable.fromAction {
            with(prefs.edit()) {
                action()
                // commit() rather than apply() blocks, so the Completable completes only after the
                // write attempt.
                commit()
            }
        }

    /**
     * Creates an [Maybe] which will fetch preferences from the disk.
     */
    protected inline fun <V : Any> readPreferencesMaybe(crossinline action: SharedPreferences.() -> V?): Maybe<V> =
        Maybe.fromCallable {
            // A null result completes the Maybe empty instead of emitting.
            action(prefs)
        }

    /**
     * Creates an [Single] which will fetch preferences from the disk.
     */
    protected inline fun <V : Any> readPreferencesSingle(crossinline action: SharedPreferences.() -> V): Single<V> =
        Single.fromCallable {
            action(prefs)
        }

    /**
     * Returns a read-only map containing a snapshot of all preferences from the disk.
     */
    fun exportAll(): Single<Map<String, *>> =
        Single.fromCallable {
            // Wrapped so callers cannot modify the returned map.
            Collections.unmodifiableMap(prefs.all)
        }
}
