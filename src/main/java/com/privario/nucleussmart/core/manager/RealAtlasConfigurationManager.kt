/*
 * Keeps the Atlas service URL and the app's hard or soft obsolescence state in step with a remote
 * config keyed by app version, caching responses in one SharedPreferences file. configure() reads
 * the cached config and messages on the io scheduler, pushes the config into
 * atlasConfigObservable, sets the update status and then calls checkRemoteConfig. The remote
 * answer comes back through processRemoteResponse, which stores it and returns a messaging URL
 * only when new soft obsolescence messages should be fetched;
 * processRemoteSoftObsolescenceMessagesResponse then stores those messages and their dueOn. Every
 * read or write of the stored config response first waits on the cached migrationCompletable, so
 * an old single-URL entry is converted before it is used.
 */
package com.privario.nucleussmart.core.manager

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.VisibleForTesting
import com.privario.atlas.Atlas
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.nucleussmart.core.util.createAtlasPaymentUrl
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.manager.AtlasConfigurationManager.AppUpdateStatus
import com.privario.sabretooth.manager.AtlasConfigurationManager.AppUpdateStatus.HardObsolescenceRequired
import com.privario.sabretooth.manager.AtlasConfigurationManager.AppUpdateStatus.NoUpdateRequired
import com.privario.sabretooth.manager.AtlasConfigurationManager.AppUpdateStatus.SoftObsolescenceRequired
import com.privario.sabretooth.manager.AtlasConfigurationManager.AtlasConfig
import com.privario.sabretooth.manager.AtlasConfigurationManager.RemoteConfigResponse
import com.privario.sabretooth.manager.RemoteSoftObsolescenceMessages
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.rx.toOptionalSingle
import com.privario.sabretooth.util.getLocale
import com.privario.sabretooth.util.toNullable
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Atlas and soft obsolescence management.
 */
class RealAtlasConfigurationManager(
    private val context: Context,
    private val atlas: Atlas,
    defaultAtlasUrl: String,
    override var discoveryFileUrl: String,
    override val appVersion: String,
    private val checkRemoteConfig: (discoveryFileUrl: String) -> Unit,
    private val settingsDao: SettingsDao) : AtlasConfigurationManager {

    /**
     * The 'Z' is quoted, so formatting writes a literal Z and parsing expects one, instead of a
     * numeric offset such as +0000; this is used only for the dueOn string this class stores
     * itself.
     */
    private val dateFormatterForNonGsonParsing = SimpleDateFormat(DUE_ON_TIMESTAMP_FORMAT.replace("Z", "'Z'"), Locale.US).also {
        // A literal Z means UTC, so the formatter must work in UTC for stored and parsed values to
        // agree.
        it.timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * Gson uses the unquoted pattern, so dueOn fields in remote JSON are parsed with Z read as a
     * numeric zone offset.
     */
    private val gson = GsonBuilder()
        .setDateFormat(DUE_ON_TIMESTAMP_FORMAT)
        .create()

    /**
     * Opened on first use, which is normally inside a callable running on an io thread;
     * SYNCHRONIZED keeps concurrent first accesses from racing.
     */
    private val prefs: SharedPreferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Fallback when nothing is cached or no version prefix matches, and the source of the URL for
     * matched entries that have none.
     */
    override val defaultAtlasConfig: AtlasConfig = AtlasConfig(defaultAtlasUrl, obsolete = false)

    /**
     * Seeded with the default so that firstOrError in
     * processRemoteSoftObsolescenceMessagesResponse and the URL subscription in init always get a
     * value.
     */
    override val atlasConfigObservable: BehaviorSubject<AtlasConfig> =
        BehaviorSubject.createDefault(defaultAtlasConfig)

    override val defaultRemoteSoftObsolescenceMessages = RemoteSoftObsolescenceMessages()
    /**
     * Seeded so appUpdateStatus has a value to unwrap from construction onwards.
     */
    override val appUpdateStatusObservable: BehaviorSubject<AppUpdateStatus> =
        BehaviorSubject.createDefault<AppUpdateStatus>(AppUpdateStatus.NoUpdateRequired)

    /**
     * Lazily ensure old preferences format is converted.
     */
    @SuppressLint("ApplySharedPref")
    @VisibleForTesting
    val migrationCompletable = Completable.fromAction {
        // The old format stored a bare URL under this key; when it is absent the action does
        // nothing. Because of cache(), the conversion runs at most once per instance.
        prefs.getString(KEY_ATLAS_URL_OBSOLETE, null)?.let { atlasUrl ->
            val remoteConfigResponse = RemoteConfigResponse().also {
                // Keyed by the full app version, so retrieveConfig matches it on its first pass.
                it[appVersion] = AtlasConfig(atlasUrl)
            }

            // commit writes synchronously, so the converted response is stored and the old key
            // removed before the cached Completable completes and dependent reads of
            // KEY_ATLAS_RESPONSE start.
            prefs.edit()
                .putString(KEY_ATLAS_RESPONSE, gson.toJson(remoteConfigResponse))
                .remove(KEY_ATLAS_URL_OBSOLETE)
                .commit()
        }
    }.subscribeOn(Schedulers.io())
        .cache()

    /**
     * Collection of disposables to be disposed of when this instance should be de-scoped.
     */
    private val disposables = CompositeDisposable()

    /**
     * Subscribing at construction starts the migration eagerly; later andThen calls share the
     * cached run. The URL subscription fires once at once with the default config, then only when
     * the URL actually changes, replacing atlas.config with a copy carrying the new URL.
     */
    init {
        // Force migration on startup.
        disposables += migrationCompletable.subscribe()

        // Update the atlas service's configuration whenever the observable emits a new atlas URL.
        val disposable = atlasConfigObservable.map { config -> config.atlasUrl }
            .distinctUntilChanged()
            .subscribe(
                { url -> atlas.config = atlas.config.mutateUrl(url!!) },
                { throwable -> SLog.e("Unable to fetch configuration", throwable) })

        disposables += disposable
    }

    /**
     * Return a [Single] that will provide the latest [AtlasConfig] configuration for this version.
     */
    private fun checkLocalConfig(): Single<AtlasConfig> = checkStorage()
        .onErrorResumeNext(Maybe.empty())
        .switchIfEmpty(Single.just(defaultAtlasConfig))

    /**
     * Return a [Single] that will provide the cached [RemoteSoftObsolescenceMessages].
     * Returns the default [RemoteSoftObsolescenceMessages] object if there aren't any cached soft obsolescence messages.
     */
    private fun checkLocalSoftObsolescenceMessages(): Single<RemoteSoftObsolescenceMessages> = checkSoftObsolescenceMessagesStorage()
        .onErrorResumeNext(Maybe.empty())
        .switchIfEmpty(Single.just(defaultRemoteSoftObsolescenceMessages))

    /**
     * fromCallable yields an empty Maybe when the key is missing; a JSON parse error is turned
     * into the default messages by checkLocalSoftObsolescenceMessages.
     */
    private fun checkSoftObsolescenceMessagesStorage(): Maybe<RemoteSoftObsolescenceMessages> = Maybe.fromCallable {
        prefs.getString(KEY_SOFT_OBSOLESCENCE_MESSAGING, null)
            ?.let { response -> gson.fromJson(response, RemoteSoftObsolescenceMessages::class.java) }
    }

    /**
     * Empty when nothing is stored or no version prefix matches, so checkLocalConfig then falls
     * back to the default config.
     */
    private fun checkStorage(): Maybe<AtlasConfig> = migrationCompletable
        .andThen(
            Maybe.fromCallable {
                prefs.getString(KEY_ATLAS_RESPONSE, null)
                    ?.let { rawResponse ->
                        val response = gson.fromJson(rawResponse, RemoteConfigResponse::class.java)
                        retrieveConfig(appVersion, response)
                    }
            }
        )

    /**
     * apply writes asynchronously; only the update status is reset here, so atlasConfigObservable
     * keeps its current config until the next configure or remote response.
     */
    override fun clearCachedObsolescenceState(): Completable = Completable.fromCallable {
        prefs.edit()
            .remove(KEY_LAST_SHOWN_MESSAGES_DUE_ON)
            .remove(KEY_ATLAS_RESPONSE)
            .remove(KEY_SOFT_OBSOLESCENCE_MESSAGING)
            .apply()

        appUpdateStatusObservable.onNext(NoUpdateRequired)
    }

    /**
     * Both local reads run on io and cannot fail, since each one falls back to a default, so the
     * success callback always runs unless the callback itself throws.
     */
    override fun configure() {
        disposables += checkLocalConfig()
            .zipWith(checkLocalSoftObsolescenceMessages()) { atlasConfig, softObsolescenceMessages ->
                Pair(atlasConfig, softObsolescenceMessages)
            }
            .subscribeOn(Schedulers.io())
            .doOnSuccess { (atlasConfig, remoteMessages) ->
                atlasConfigObservable.onNext(atlasConfig)

                // Hard obsolescence is checked first and wins; when the config is neither obsolete
                // nor obsoleting, the status is left as it was.
                when {
                    atlasConfig.isObsolete() -> appUpdateStatusObservable.onNext(HardObsolescenceRequired)
                    atlasConfig.isObsoleting() -> remoteMessages.setAppUpdateRequiredForSoftObsolescenceIfMessagesAreAvailable()
                }

                // Once the config says the cached messages are no longer valid, they are purged
                // and the shown flag is cleared so the next set is shown. This runs as a separate
                // subscription that checkRemoteConfig does not wait for.
                if (!atlasConfig.areMessagesStillValid()) {
                    disposables += removeSoftObsolescenceMessagesFromCache()
                        .andThen(settingsDao.setSoftObsolescenceScreenShown(false))
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                }

                // Check the remote config
                checkRemoteConfig(discoveryFileUrl)
            }
            .subscribe(
                {},
                { throwable -> SLog.e("Failed to fetch configuration from Atlas.", throwable) })
    }

    /**
     * Returns the [AppUpdateStatus] according to the obsolete soft/hard state of the app, to be
     * used when navigating to the different entry points of the App.
     */
    override val appUpdateStatus: AppUpdateStatus get() = appUpdateStatusObservable.value!!

    /**
     * Built from atlas.config, which the init subscription updates on each URL change.
     */
    override val atlasPaymentsUrl: String get() = createAtlasPaymentUrl(atlas.config.url)

    /**
     * Preferences are read when the getter is called, not when the Maybe is subscribed; in
     * processRemoteResponse that happens while the chain is being built.
     */
    val cachedDueOnDate: Maybe<Date>
        get() {
            val lastShownDueOnTimeStamp = prefs.getString(KEY_LAST_SHOWN_MESSAGES_DUE_ON, null)

            return when (lastShownDueOnTimeStamp) {
                null -> Maybe.empty()
                else -> Maybe.just(dateFormatterForNonGsonParsing.parse(lastShownDueOnTimeStamp))
            }
        }

    /**
     * A null dueOn removes the key, so cachedDueOnDate later yields empty and the comparison sees
     * no cached date.
     */
    fun persistDueOn(dueOn: Date?): Completable = Completable.fromCallable {

        if (dueOn != null) {
            prefs.edit()
                .putString(KEY_LAST_SHOWN_MESSAGES_DUE_ON, dateFormatterForNonGsonParsing.format(dueOn))
                .apply()
        } else {
            prefs.edit()
                .remove(KEY_LAST_SHOWN_MESSAGES_DUE_ON)
                .apply()
        }

        SLog.d("Successfully persisted the dueOn of the processed messages: %s.", dueOn)
    }

    /**
     * The response is parsed before it is stored, so malformed JSON fails the Single and leaves
     * the previous cached response in place. The raw string is stored, not a re-serialised copy.
     */
    private fun persistConfig(rawResponse: String): Single<RemoteConfigResponse> {
        return migrationCompletable
            .andThen(Single.fromCallable {

                val remoteConfigResponse =
                    gson.fromJson(rawResponse, RemoteConfigResponse::class.java)

                prefs.edit()
                    .putString(KEY_ATLAS_RESPONSE, rawResponse)
                    .apply()

                return@fromCallable remoteConfigResponse
            })
    }

    /**
     * Same order as persistConfig: a parse failure stops the write and reaches the error callback
     * in processRemoteSoftObsolescenceMessagesResponse.
     */
    private fun persistSoftObsolescenceMessagesResponse(rawResponse: String): Single<RemoteSoftObsolescenceMessages> {
        return migrationCompletable
            .andThen(Single.fromCallable {
                val remoteSoftObsolescenceMessages: RemoteSoftObsolescenceMessages = gson.fromJson(rawResponse, RemoteSoftObsolescenceMessages::class.java)

                prefs.edit()
                    .putString(KEY_SOFT_OBSOLESCENCE_MESSAGING, rawResponse)
                    .apply()

                SLog.d("Successfully parsed RemoteMessagingResponse into an object, and serialised it.")
                return@fromCallable remoteSoftObsolescenceMessages
            })
    }

    /**
     * Committing synchronously means the removal is finished before the andThen step in configure
     * resets the shown flag.
     */
    private fun removeSoftObsolescenceMessagesFromCache(): Completable {
        return Completable.fromCallable {
            // Commit synchronously so the soft obsolescence messages are removed from the cache.
            prefs.edit()
                .remove(KEY_SOFT_OBSOLESCENCE_MESSAGING)
                .commit()
        }
    }

    /**
     * Example: for "5.2.1" the keys tried are "5.2.1", "5.2", then "5", and the search stops when
     * no dot is left. A key that is present but maps to null returns null at once without trying
     * shorter prefixes. Returns null when nothing matches.
     */
    private fun retrieveConfig(versionName: String, remoteConfigResponse: RemoteConfigResponse): AtlasConfig? {
        var index = versionName.length
        var subVersion = versionName

        // Look up the most specific version prefix first, dropping one ".part" at a time.
        do {
            // On the first pass index equals the length, so the full version is tried unchanged.
            subVersion = subVersion.substring(0, index)
            if (remoteConfigResponse.containsKey(subVersion))
                return remoteConfigResponse[subVersion]?.let { atlasConfig ->
                    if (atlasConfig.atlasUrl == null) {
                        // An entry without a URL inherits the default URL and keeps its other
                        // fields.
                        atlasConfig.copy(atlasUrl = defaultAtlasConfig.atlasUrl)
                    } else {
                        atlasConfig
                    }
                }

            // Searches the already shortened string, so each pass drops exactly one trailing
            // ".part".
            index = subVersion.lastIndexOf('.')
        } while (index != -1)

        return null
    }

    /**
     * Receive a remote response from the web service and look-up the config for this version.
     * @return Maybe containing messaging URL to send the remote messages request to (if any)
     */
    override fun processRemoteResponse(appVersion: String, response: String): Maybe<String> = persistConfig(response)
        .zipWith(cachedDueOnDate.toOptionalSingle()) { configResponse, cachedDueOn ->
            Pair(configResponse, cachedDueOn)
        }
        .subscribeOn(Schedulers.io())
        .flatMapMaybe { (remoteConfigResponse, optionalLocallyCachedDueOn) ->

            val atlasConfig = retrieveConfig(appVersion, remoteConfigResponse) ?: defaultAtlasConfig

            // The config is emitted before any status change; a non-obsolete config does not reset
            // a status that was already set.
            atlasConfigObservable.onNext(atlasConfig)

            if (atlasConfig.isObsolete()) {
                appUpdateStatusObservable.onNext(HardObsolescenceRequired)
            }

            // Null when no dueOn has been stored yet.
            val dateOn: Date? = optionalLocallyCachedDueOn.toNullable()

            when {
                // A messaging URL is returned only for an obsoleting config that accepts messages
                // given the cached dueOn; an empty result tells the caller not to fetch messages.
                atlasConfig.isObsoleting() && atlasConfig.shouldAcceptNewMessages(dateOn) -> {
                    SLog.d("Accepting messages with dueOn: %s. CachedDueOn is: %s",
                        atlasConfig.dueOn,
                        dateOn)
                    Maybe.just(atlasConfig.messagingUrl)
                }
                else -> {
                    Maybe.empty<String>()
                }
            }
        }

    /**
     * Pairs the stored messages with the current config, sets the soft status if a message fits
     * the locale, then records the config's dueOn so the next processRemoteResponse compares
     * against it. isObsoleting is not checked on this path.
     */
    override fun processRemoteSoftObsolescenceMessagesResponse(response: String) {
        disposables += persistSoftObsolescenceMessagesResponse(response)
            .flatMap { remoteSoftObsolescenceMessages -> atlasConfigObservable.firstOrError().map { atlasConfig -> Pair(remoteSoftObsolescenceMessages, atlasConfig) } }
            .subscribeOn(Schedulers.io())
            .subscribe(
                { (messages, atlasConfig) ->
                    messages.setAppUpdateRequiredForSoftObsolescenceIfMessagesAreAvailable()
                    // Reset the soft obsolescence screen shown flag.
                    disposables += persistDueOn(atlasConfig.dueOn)
                        .andThen(settingsDao.setSoftObsolescenceScreenShown(false))
                        .subscribeOn(Schedulers.io())
                        .subscribe()
                },
                { SLog.e("Failed to process the soft obsolescence messaging response: %s", response) },
            )
    }

    /**
     * Sets AppUpdateStatus.SoftObsolescenceRequired() if **valid** [RemoteSoftObsolescenceMessages]
     * are available to the user. Otherwise no-op.
     */
    private fun RemoteSoftObsolescenceMessages.setAppUpdateRequiredForSoftObsolescenceIfMessagesAreAvailable() {
        val locale = context.getLocale()

        // When no valid message fits the locale or the default, the status is left unchanged.
        if (doesAValidMessageExistForLocaleOrDefault(locale)) {
            appUpdateStatusObservable.onNext(SoftObsolescenceRequired(this))
        }
    }

    /**
     * All keys live in the one preferences file named by PREFERENCES_NAME.
     */
    companion object {
        @VisibleForTesting
        const val PREFERENCES_NAME = "Bootstrap.preferences"

        /**
         * Read only by the migration, which removes it after converting its value.
         */
        @VisibleForTesting
        const val KEY_ATLAS_URL_OBSOLETE = "atlas_url"
        @VisibleForTesting
        const val KEY_ATLAS_RESPONSE = "atlas_response"
        @VisibleForTesting
        const val KEY_LAST_SHOWN_MESSAGES_DUE_ON = "soft_obsolescence_messages_last_shown_due_on"
        @VisibleForTesting
        const val KEY_SOFT_OBSOLESCENCE_MESSAGING = "soft_obsolescence_messaging_response"

        /**
         * ISO 8601 timestamp format of the 'dueOn' date.
         * The uppercase 'Z' is the time zone token.
         */
        @VisibleForTesting
        const val DUE_ON_TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ"
    }
}
