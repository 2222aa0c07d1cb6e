package com.privario.cds

import com.couchbase.lite.Database
import com.couchbase.lite.DatabaseConfiguration
import com.couchbase.lite.LogLevel
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * This class intends to centralise all the database creation.
 */
class DatabaseFactory(initDatabase: () -> Unit) {
    /**
     * Guards the database initialisation function so that it never runs in parallel.
     */
    private companion object {

        /**
         * The lock lives in the companion object, so it is shared by every DatabaseFactory;
         * cache() only stops repeats within one instance, while this lock stops two factories
         * running initialisation at the same time.
         */
        private val syncLock = Any()
    }

    /**
     * Cache the initialisation to be re-used by other Singles created by [create] and [createIfExists]
     */
    private val init = Completable
        .fromCallable {
            // cache() also keeps a failure, so if initDatabase throws, every later create or
            // createIfExists gets that same error and initialisation is not retried.
            synchronized(syncLock) {
                initDatabase()
            }
        }
        .subscribeOn(Schedulers.io())
        .cache() // cache() ensures the call above only happens once, in case create() or createIfExists is called multiple times

    /**
     * Create the database config once the database initialisation is complete.
     */
    private val initialisedDatabaseConfig: Single<DatabaseConfiguration> =
        init.andThen<DatabaseConfiguration>(
            Single
                .fromCallable {
                    // This changes the console log level for the whole library, not just for one
                    // configuration.
                    Database.log.console.level = LogLevel.NONE
                    return@fromCallable DatabaseConfiguration()
                }
                .subscribeOn(Schedulers.io())
        ).cache() // cache() ensures the call above only happens once, in case create() or createIfExists is called multiple times

    /**
     * Create the database asynchronously.
     * The database is always created when this function is called. If the database already exists, it will be opened.
     */
    fun create(name: String): Single<Database> {
        return initialisedDatabaseConfig
            .map {
                // The Database itself is not cached: each subscription opens a new instance, and
                // all of them share one configuration.
                return@map Database(name, it)
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Create a database asynchronously only if it exists in the directory.
     *
     * @param name Database name
     * @return a Database instance if the database exists, otherwise Maybe#empty() will be returned.
     */
    fun createIfExists(name: String): Maybe<Database> =
        initialisedDatabaseConfig
            .flatMapMaybe { config ->
                Maybe.fromCallable {
                    // The check uses the configuration's own directory, the same place
                    // Database(name, config) opens from; returning null makes the Maybe complete
                    // empty.
                    if (Database.exists(name, File(config.directory)))
                        Database(name, config)
                    else
                        null
                }
            }
}
