/*
 * Answers feature-availability and program-enrollment questions from CDS data, preferring the
 * local CDS instance and falling back to remote REST lookups authenticated with a token taken from
 * the Atlas access token. Local answers are long-lived observables rebuilt on every CDS data
 * change and cached per identifier, so all callers for the same id share one stream and its last
 * value. Remote answers are one-shot Maybes that reuse the same decision logic through injected
 * lookup functions. clearAll drops every cached stream and the logging subscriptions, so later
 * calls build fresh streams.
 */
package com.privario.nucleussmart.core.data.disk

import java.net.URI
import com.privario.cds.cdsAuthenticationToken
import com.privario.cdm.getValue
import com.privario.cdm.CDMAvailabilityStrategy
import com.privario.account.AccountManager
import com.privario.atlas.Atlas
import com.privario.atlas.model.AccessToken
import com.privario.cdm.CDMAccountSettings
import com.privario.cdm.CDMPrivarioFeature
import com.privario.cdm.CDMPrivarioProgram
import com.privario.cdm.CDMCountry
import com.privario.cdm.CDMFeatureConfiguration
import com.privario.cdm.CDMFeatureCountryRelationship
import com.privario.cdm.CDMOwnedIdentifier
import com.privario.cdm.CDMRelationshipIdentifier
import com.privario.cdm.CDMRootIdentifier
import com.privario.cdm.CDMSchemaFor
import com.privario.cdm.CDMStaticIdentifiers
import com.privario.cdm.CDMTypedEntity
import com.privario.cds.Cds
import com.privario.cds.CdsAuthenticationToken
import com.privario.cds.CdsIdentifier
import com.privario.cds.CdsRemoteLookup
import com.privario.cds.CdsRemoteLookupResult
import com.privario.cds.CdsRestUriProvider
import com.privario.cds.CdsSynchronisationScheduler
import com.privario.cds.DefaultCdsUriProvider
import com.privario.cds.EntityFound
import com.privario.cds.EntityNotFound
import com.privario.cds.LookupFailed
import com.privario.cds.LookupForbidden
import com.privario.cds.RootIdProvider
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.dataChanged
import com.privario.cds.hasInstance
import com.privario.cds.toCdmEntity
import com.privario.common.util.SLog
import com.privario.nucleussmart.core.data.SettingsDao
import com.privario.sabretooth.data.FeatureAvailabilityStateDao
import com.privario.sabretooth.model.FeatureAvailabilityLookupError
import com.privario.sabretooth.rx.plusAssign
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * An implementation of [FeatureAvailabilityStateDao] which uses the local CDS data where possible,
 * falling back to remote CDS lookup.
 */
class CdsFeatureAvailabilityStateDao(
    private val cds: Cds,
    internal val atlas: Atlas,
    internal val atlasAccountDao: AtlasAccountDao,
    internal val accountManager: AccountManager,
    internal val settingsDao: SettingsDao,
    private val cdsUriProvider: CdsRestUriProvider = DefaultCdsUriProvider { URI(atlas.config.url) },
    private val rootIdProvider: RootIdProvider
) : FeatureAvailabilityStateDao {

    // Per-id caches of shared streams; because each stream uses replay(1).refCount(), a subscriber
    // added later gets the latest value without triggering a new evaluation.
    private val enrolledPrograms = mutableMapOf<CDMRootIdentifier<CDMPrivarioProgram>, Observable<Boolean>>()
    internal val featureAvailables = mutableMapOf<CDMRootIdentifier<CDMPrivarioFeature>, Observable<Boolean>>()
    private val countriesAvailableForFeatures = mutableMapOf<CDMRootIdentifier<CDMPrivarioFeature>, Observable<List<CDMCountry>>>()

    // Holds the enrollment logging subscriptions, which also keep each cached enrollment stream
    // connected until clearAll disposes them.
    private val disposable = CompositeDisposable()

    // Deferred, so nothing is cleared until the Completable is subscribed; clearing the
    // CompositeDisposable disposes the logging subscriptions but leaves it usable for new ones.
    override fun clearAll(): Completable =
        Completable.fromCallable {
            enrolledPrograms.clear()
            featureAvailables.clear()
            countriesAvailableForFeatures.clear()
            disposable.clear()
        }

    /**
     * Returns an [Observable] indicating whether the given feature is geographically available.
     */
    @Synchronized
    override fun isFeatureGeoAvailable(featureId: CDMRootIdentifier<out CDMPrivarioFeature>): Observable<Boolean> {
        // When a local instance exists, the cached local stream is reused; otherwise a fresh
        // remote lookup runs on each call, with an empty result reported as false and lookup
        // errors passed through to the subscriber.
        return cds
            .hasInstance
            .flatMapObservable { hasInstance ->
                if (hasInstance) {
                    featureAvailables.getOrPut(featureId) { isFeatureGeoAvailableLocal(featureId) }
                } else {
                    isFeatureGeoAvailableRemote(featureId)
                        .toSingle(DEFAULT_FEATURE_GEO_AVAILABLE)
                        .toObservable()
                }
            }
    }

    // Shared decision logic for both the local and the remote path; the three lookups are injected
    // so only the data source differs. If any lookup comes back empty, the whole Maybe is empty
    // and callers substitute the false default, e.g. a missing feature configuration yields false.
    internal fun isFeatureGeoAvailable(
        featureId: CDMRootIdentifier<out CDMPrivarioFeature>,
        getFeatureConfiguration: (CDMOwnedIdentifier<out CDMFeatureConfiguration>) -> Maybe<CDMFeatureConfiguration>,
        getAccountSettings: () -> Maybe<CDMAccountSettings>,
        getFeatureCountryRelationship: (CDMRelationshipIdentifier<out CDMFeatureCountryRelationship>) -> Maybe<CDMFeatureCountryRelationship>
    ) : Maybe<Boolean> =

        getFeatureConfiguration(CDMOwnedIdentifier(featureId, CDMStaticIdentifiers.Singletons.FEATURE_CONFIGURATION))
            .flatMap { featureConfiguration ->
                if (featureConfiguration.availability.getValue() == CDMAvailabilityStrategy.GENERALLY_AVAILABLE) {
                    // A generally available feature needs no account or country check.
                    Maybe.just(true)
                } else {
                    getAccountSettings()
                        .flatMap { accountSettings ->
                            val privarioSelectCountry = accountSettings.refJurisdictionCountry

                            // With no jurisdiction country on the account settings, availability
                            // cannot be tied to a country, so the answer is false.
                            if (privarioSelectCountry == null) {
                                Maybe.just(false)
                            } else {
                                // The relationship is keyed by the feature and the account's
                                // country; if no relationship exists, the Maybe stays empty and
                                // the default false applies.
                                getFeatureCountryRelationship(
                                    CDMRelationshipIdentifier<CDMFeatureCountryRelationship>(featureId, privarioSelectCountry)
                                ).map { featureCountryRelationship ->
                                    when {
                                        // The feature is available in the country when the relationship carries the
                                        // available role.
                                        HasAvailableRole(featureCountryRelationship) ->
                                            true.also { SLog.w("Feature is available in %s!", privarioSelectCountry) }
                                        else ->
                                            false.also { SLog.w("Feature is not available in %s!", privarioSelectCountry) }
                                    }
                                }
                            }
                        }
                }
            }

    /**
     * Observes feature geolocation availability from the local CDS data.
     */
    internal fun isFeatureGeoAvailableLocal(featureId: CDMRootIdentifier<out CDMPrivarioFeature>): Observable<Boolean> =
        cds
            .dataChanged
            .observeOn(Schedulers.io())
            .switchMapSingle {
                // Re-evaluated on each data change; switchMapSingle drops an evaluation still in
                // progress when a newer change arrives, and a missing instance or empty result
                // yields false. distinctUntilChanged then stops repeated identical answers from
                // reaching subscribers.
                cds.maybeInstance()
                    .flatMapSingleElement { instance ->
                        isFeatureGeoAvailable(
                            featureId,
                            LocalFeatureConfigurationLookup(instance),
                            LocalAccountSettingsLookup(instance),
                            LocalFeatureCountryRelationshipLookup(instance)
                        ).toSingle(DEFAULT_FEATURE_GEO_AVAILABLE)
                    }
                    .toSingle(DEFAULT_FEATURE_GEO_AVAILABLE)
            }
            .distinctUntilChanged()
            .replay(1)
            .refCount()

    /**
     * Returns an [Observable] indicating whether the recipient is enrolled in the given program
     * based on the local CDS data.
     */
    @Synchronized
    override fun isRecipientEnrolledToProgram(
        programId: CDMRootIdentifier<out CDMPrivarioProgram>
    ): Observable<Boolean> {
        // Built on the first request for a program and stored; later calls return the same stream,
        // so the enrollment check runs once per data change however many callers subscribe.
        return enrolledPrograms[programId] ?: cds
            .dataChanged
            .observeOn(Schedulers.io())
            .switchMapSingle {
                cds.maybeInstance()
                    .flatMapSingleElement { instance ->
                        RecipientEnrollmentSingle(programId).invoke(instance)
                    }
                    .toSingle(DEFAULT_ENROLLED_TO_PROGRAM)
            }
            .distinctUntilChanged()
            .replay(1)
            .refCount()
            .let {
                // Stored before logging subscribes, and that logging subscription connects the
                // stream immediately so it starts following data changes.
                enrolledPrograms[programId] = it
                logProgramEnrollment(it, programId)
                it
            }
    }

    // Same caching pattern as enrollment but without a logging subscription, so the stream only
    // runs while callers are subscribed.
    @Synchronized
    override fun observeCountriesAvailableForFeature(featureId: CDMRootIdentifier<out CDMPrivarioFeature>): Observable<List<CDMCountry>> {
        // Identifies the feature's singleton configuration entity, which is passed to the country
        // lookup together with the feature id.
        val featureConfigurationId =
            CDMOwnedIdentifier(featureId, CDMStaticIdentifiers.Singletons.FEATURE_CONFIGURATION)
        // A missing local instance or an empty lookup produces an empty list rather than an error.
        return countriesAvailableForFeatures[featureId] ?: cds
            .dataChanged
            .observeOn(Schedulers.io())
            .switchMapSingle {
                cds.maybeInstance()
                    .flatMapSingleElement { instance ->
                        AvailableCountriesSingle(featureConfigurationId, featureId).invoke(instance)
                    }
                    .toSingle(emptyList())
            }
            .distinctUntilChanged()
            .replay(1)
            .refCount()
            .let {
                countriesAvailableForFeatures[featureId] = it
                it
            }
    }

    /**
     * Schedules a one-time sync of the CDS data, triggered by a push notification.
     */
    override fun scheduleSyncFromPushNotification() {
        // Only requests a sync; any cached streams update afterwards through dataChanged.
        cds.scheduleOneTimeSync(CdsSynchronisationScheduler.Trigger.PUSH_NOTIFICATION)
    }

    // One instance is shared by the three remote lookups of a single check, and the token is read
    // from it each time a lookup runs.
    internal data class AuthContext(var authToken: CdsAuthenticationToken)

    /**
     * Fetch feature geolocation availability remotely from Cds using the Atlas account token.
     */
    internal fun isFeatureGeoAvailableRemote(featureId: CDMRootIdentifier<out CDMPrivarioFeature>): Maybe<Boolean> {

        /**
         * Lazy; the access token is requested only when the returned Maybe is subscribed, and an
         * empty result becomes AtlasAuthTokenRetrievalError.
         */
        val atlasAuthToken =
            accountManager.retrieveAccessToken().switchIfEmpty(Single.error {
                FeatureAvailabilityLookupError.AtlasAuthTokenRetrievalError()
            })

        /**
         * Token retrieval and all lookups run on the io scheduler; a token error ends the Maybe
         * with that error before any entity lookup runs.
         */
        return getCdsToken(atlasAuthToken)
            .flatMapMaybe { cdsToken ->
                val authContext = AuthContext(cdsToken)
                isFeatureGeoAvailable(
                    featureId,
                    RemoteFeatureConfigurationLookup(this, authContext),
                    // Account settings are owned by the Atlas user, not by the feature.
                    RemoteAccountSettingsLookup(this, authContext),
                    RemoteFeatureCountryRelationshipLookup(this, authContext)
                )
            }.subscribeOn(Schedulers.io())
    }

    // The subscription is kept in the composite so the enrollment value is logged on every change
    // until clearAll.
    private fun logProgramEnrollment(
        enrolledProgram: Observable<Boolean>,
        programId: CDMRootIdentifier<out CDMPrivarioProgram>
    ) {
        disposable += enrolledProgram.subscribe { isEnrolled ->
            SLog.i("Recipient enrolled to program %s: %s", programId, isEnrolled)
        }
    }

    /**
     * Looks up the specified [CdsIdentifier] remotely in CDS.
     */
    internal fun remoteLookup(cdsIdentifier: CdsIdentifier, cdsToken: CdsAuthenticationToken)
            : Single<CdsRemoteLookupResult<String>> {

        // A new CdsRemoteLookup is created for each call, against the URI from cdsUriProvider.
        return CdsRemoteLookup().lookup(cdsUriProvider, cdsToken, cdsIdentifier)
    }

    // Turns a raw lookup result into a typed entity. Not found and forbidden both become empty, so
    // the calling check falls back to false, while parse failures and failed lookups become errors
    // that reach the subscriber.
    internal fun <T : CDMTypedEntity> getRemoteEntity(
        id: CdsIdentifier,
        authContext: AuthContext,
        schema: CDMSchemaFor<out T>
    ): Maybe<T> =

        getRemoteLookupResult(id, authContext)
            .flatMapMaybe { response ->
                when (response) {
                    is EntityFound -> {
                        // A parse exception is converted into ResponseParseError carrying the raw
                        // response data instead of escaping from the lambda.
                        try {
                            Maybe.just<T>(response.toCdmEntity())
                        } catch (e: Exception) {
                            SLog.e("%s parse error", getRemoteEntityLogName(id, schema))
                            Maybe.error<T>(FeatureAvailabilityLookupError.ResponseParseError("Unable to parse response: ${response.data}"))
                        }
                    }
                    // Treated as a normal outcome, so it is logged at info level only.
                    EntityNotFound -> {
                        SLog.i("%s is not found", getRemoteEntityLogName(id, schema))
                        Maybe.empty<T>()
                    }
                    // Treated like a missing entity rather than as an error.
                    LookupForbidden -> {
                        SLog.w("%s lookup forbidden", getRemoteEntityLogName(id, schema))
                        Maybe.empty<T>()
                    }
                    is LookupFailed -> {
                        // The response code is kept in the error message.
                        SLog.e("%s lookup error", getRemoteEntityLogName(id, schema))
                        Maybe.error<T>(FeatureAvailabilityLookupError.RemoteLookupError("Lookup failed with response code ${response.responseCode}"))
                    }
                }
            }

    // Builds the log label from the schema class and the identifier string.
    private fun <T : CDMTypedEntity> getRemoteEntityLogName(id: CdsIdentifier, schema: CDMSchemaFor<out T>): String =
        "Remote entity ${schema.`class`} (id=${id.identifier.idString})"

    // Takes the token from the context at the moment the lookup is built.
    private fun getRemoteLookupResult(id: CdsIdentifier, authContext: AuthContext): Single<CdsRemoteLookupResult<String>> {
        return remoteLookup(id, authContext.authToken)
            .flatMap { result -> Single.just(result) }
    }

    // An access token without a CDS token fails with CdsAuthTokenRetrievalError; errors from the
    // access-token Single pass through unchanged.
    internal fun getCdsToken(getAccessToken: Single<AccessToken>): Single<CdsAuthenticationToken> {
        return getAccessToken.flatMap { accessToken ->
            accessToken.cdsAuthenticationToken?.let { Single.just(it) }
                ?: Single.error(FeatureAvailabilityLookupError.CdsAuthTokenRetrievalError())
        }
    }

    // Fallback answers used whenever a lookup is empty or no local instance is available.
    private companion object {
        const val DEFAULT_ENROLLED_TO_PROGRAM = false
        const val DEFAULT_FEATURE_GEO_AVAILABLE = false
    }
}
