/*
 * Keeps the user's Atlas tokens as one JSON record under the access_token key in AtlasDao and
 * turns changes to that record into account events. processRedirect parses login redirects, stores
 * the tokens and then emits LoggedIn. Logout, or any other clearing of the record, reaches the
 * init subscription, which emits LoggedOut with the reason logout stashed or with
 * AccessTokenWasCleared. Refresh and the invalidate helpers read, rewrite and store the same
 * record, all through the shared Gson instance.
 */
package com.privario.account

import com.privario.atlas.AtlasDao
import com.privario.atlas.model.AccessToken
import com.privario.atlas.model.AtlasAuthToken_1_3
import com.privario.atlas.model.ReplicationToken
import com.privario.common.util.SLog
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Maybe
import android.net.Uri
import com.privario.atlas.Atlas
import com.privario.atlas.AtlasDaoChange
import com.privario.atlas.util.ModelHelpers
import com.privario.atlas.util.onNextAndSLogI
import com.privario.cdm.registerCdmTypes
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Uses the same literal key as KEY_ACCESS_TOKEN; the init filter only sees clears of that exact
 * key, so the two must stay equal.
 */
fun AtlasDao.clearAccessToken(): Completable {
    return clearValue("access_token")
}

/**
 * Builds the token after a refresh: the access token and its expiry always come from the response,
 * while the refresh token, its expiry and the replication token fall back to this token's values
 * when the response leaves them null.
 */
fun AccessToken.createNew(atlasAuthToken: AtlasAuthToken_1_3): AccessToken =
    AccessToken(
        accessToken = atlasAuthToken.accessToken,
        accessTokenExpiryRaw = atlasAuthToken.accessTokenExpiry,
        refreshToken = atlasAuthToken.refreshToken ?: refreshToken,
        refreshTokenExpiryRaw = atlasAuthToken.refreshTokenExpiry ?: refreshTokenExpiryRaw,
        replicationToken = atlasAuthToken.replicationToken?.let {
            ReplicationToken(
                cookieName = it.cookieName,
                sessionId = it.sessionId,
                userName = it.userName
            )

        } ?: replicationToken
    )

/**
 * Decodes the stored bytes as JSON into an AccessToken and logs the expiries; map only runs when a
 * value is stored, so no stored token gives an empty Maybe.
 */
fun AtlasDao.retrieveAccessToken(gson: Gson): Maybe<AccessToken> =
    getValue("access_token").map {
        gson.fromJson(String(it), AccessToken::class.java).also { token ->
            var logMessage = "Retrieved: stored access token: " +
                "expiration: ${token.accessTokenExpiryRaw}"
            token.refreshTokenExpiryRaw?.let { expiration ->
                logMessage += ", refresh token: expiration: $expiration"
            }
            SLog.i(logMessage)
        }
    }

/**
 * Writes the token as JSON bytes under the shared key; the log line only runs once the write
 * completes, not when it fails.
 */
fun AtlasDao.storeAccessToken(
    gson: Gson,
    accessToken: AccessToken
): Completable {
    return setValue("access_token", gson.toJson(accessToken).toByteArray())
        .doOnComplete {
            var logMessage = "Successfully stored, access token: " +
                "expiration: ${accessToken.accessTokenExpiryRaw}"
            accessToken.refreshTokenExpiryRaw?.let { expiration ->
                logMessage += ", refresh token: expiration: $expiration"
            }
            SLog.i(logMessage)
        }
}

/**
 * [AccountManager] implementation backed by [Atlas].
 */
open class AtlasAccountManager(
        val atlas: Atlas,
        private val atlasDao: AtlasDao,
        private val loginType: AtlasAccountManagerLoginType = AtlasAccountManagerLoginType.NUCLEUS_SMART_APP) : AccountManager {

    /**
     * Null when the config has no basic auth parameters; the same holds for httpAuthPassword.
     */
    override val httpAuthUser: String?
        get() = atlas.config.basicAuthParameters?.clientId

    override val httpAuthPassword: String?
        get() = atlas.config.basicAuthParameters?.clientPassword

    /**
     * Returns true for every redirect that PrivarioUriHandler maps to a known host, even when the
     * action inside fails or the tokens are incomplete, and false otherwise. The login branch
     * stores tokens asynchronously, so this result is returned before storing finishes.
     */
    override fun processRedirect(redirect: Uri): Boolean {
        val uri = PrivarioUriHandler.handleUri(redirect, loginType.host)

        return when (uri?.host) {
            PrivarioUriHost.TermsOfService -> {
                userAccountActionRequiredSubject.onNext(AccountActionRequired.ShowTermsOfService)
                true
            }
            PrivarioUriHost.OpenUrl -> {
                // runCatching absorbs a failure such as a null url, so no action is emitted but
                // the redirect still counts as handled.
                uri.runCatching {
                    userAccountActionRequiredSubject.onNext(AccountActionRequired.ShowUrl(url!!, type))
                }
                true
            }
            PrivarioUriHost.Login -> {
                try {
                    // Tokens arrive in the fragment; turn it into a query so they can be read as parameters
                    val text = redirect.toString().replace("${loginType.host}#", "${loginType.host}?")
                    val uri = Uri.parse(text)

                    val accessToken = uri.getQueryParameter("access_token")
                    val accessTokenExpiry = uri.getQueryParameter("access_token_expiry")
                    val refreshToken = uri.getQueryParameter("refresh_token")

                    val sessionId = uri.getQueryParameter("replication_token.session_id")
                    val sessionIdCookieName = uri.getQueryParameter("replication_token.cookie_name")
                    val userId = uri.getQueryParameter("replication_token.user_name")

                    // All six values are needed; if any one is missing nothing is stored and no
                    // state is emitted. The refresh token expiry is not read from the redirect and
                    // is stored as null.
                    if (accessToken != null && accessTokenExpiry != null && refreshToken != null && sessionIdCookieName != null && sessionId != null && userId != null) {
                        val replicationToken = ReplicationToken(sessionIdCookieName, sessionId, userId)

                        val newAccessToken = AccessToken(accessToken, accessTokenExpiry, refreshToken, null, replicationToken)
                        SLog.i("New access token received: expiration: ${newAccessToken.accessTokenExpiryRaw}")
                        // The subscription is fire-and-forget: LoggedIn is emitted only after the
                        // write completes, and a failed write is logged without changing state.
                        atlasDao.storeAccessToken(gson, newAccessToken)
                                .doOnComplete {
                                    userStateSubject.onNextAndSLogI(AccountState.LoggedIn, "User logged in: %s")
                                }
                                .subscribe({}, { t ->
                                    SLog.issue("LOGIN",
                                            "Failed to store access token from Atlas...",
                                            "Failed to store access token: %s", t.message)
                                })
                    } else {
                        SLog.issue("LOGIN",
                                "Incomplete login redirect uri from Atlas...",
                                "Incomplete login redirect uri: %s", redirect.host)
                    }
                } catch (t: Throwable) {
                    SLog.issue("LOGIN",
                            "Exception parsing login redirect uri from Atlas...",
                            "Exception parsing login redirect uri: %s -> %s", redirect.host, t.message)
                }

                true
            }
            else -> false
        }
    }

    /**
     * Emissions are moved to the io scheduler. Because the subject is a BehaviorSubject, a new
     * subscriber first receives the latest state, if one has been emitted.
     */
    override val accountStateObservable: Observable<AccountState>
        get() = userStateSubject.observeOn(Schedulers.io())

    /**
     * Backed by a PublishSubject, so actions emitted while nobody is subscribed are lost.
     */
    override val accountActionRequiredObservable: Observable<AccountActionRequired>
        get() = userAccountActionRequiredSubject.observeOn(Schedulers.io())

    /**
     * Only checks that a token is stored, not whether it is still valid: a stored token maps to
     * LoggedIn, and no token maps to LoggedOut with NotLoggedInAtStartup. The cast widens the
     * mapped type so the LoggedOut default fits toSingle.
     */
    override val accountState: Single<AccountState>
        get() = retrieveAccessToken()
                .map {
                    AccountState.LoggedIn as AccountState
                }
                .toSingle(AccountState.LoggedOut(AccountState.LogoutReason.NotLoggedInAtStartup))

    override fun accountInformationUrl(): Single<String> = Single.just("")

    override val activationCodeObservable: Observable<String>
        get() = activationCodeSubject.observeOn(Schedulers.io())

    /**
     * The initializer sets the backing field directly without running the setter, so the subject
     * declared below is not touched during construction. Later assignments emit the new value,
     * with null passed through orEmpty.
     */
    override var activationCode: String? = null
        set(value) {
            field = value
            activationCodeSubject.onNext(value.orEmpty())
        }

    private val userStateSubject = BehaviorSubject.create<AccountState>()
    private val userAccountActionRequiredSubject = PublishSubject.create<AccountActionRequired>()
    /**
     * Starts with a default value, so subscribers to activationCodeObservable get a value at once.
     */
    private val activationCodeSubject = BehaviorSubject.createDefault("")

    /**
     * Registers the CDM type adapters. Every read and write of the token record in this class goes
     * through this instance.
     */
    private val gson = GsonBuilder().registerCdmTypes().create()

    private val disposables = CompositeDisposable()

    /**
     * Set by logout when its clear is subscribed, then read once by the init subscription, which
     * resets it. As a result, only the next clear is attributed to logout.
     */
    private var pendingLogoutReason: AccountState.LogoutReason? = null

    /**
     * Runs after the subjects above are created, because properties and init blocks initialize in
     * declaration order. Every clear of the token record, from logout or elsewhere, arrives here
     * as a LoggedOut event.
     */
    init {
        disposables += atlasDao.changeObservable
                .filter {
                    it is AtlasDaoChange.ValueCleared && it.key == KEY_ACCESS_TOKEN
                }
                .subscribe {
                    val reason = pendingLogoutReason ?: AccountState.LogoutReason.AccessTokenWasCleared
                    userStateSubject.onNextAndSLogI(AccountState.LoggedOut(reason), "User logged out: %s")
                    pendingLogoutReason = null
                }
    }

    /**
     * Reads the stored token, sends its refresh token to the auth endpoint, merges the response
     * with createNew, and stores the result before emitting it. With no stored token, toSingle
     * fails with NoSuchElementException and no request is made.
     */
    override fun refreshAccessToken(): Single<AccessToken> {
        val atlasBasicAuthEndpoint = atlas.basicAuthEndpoint

        return atlasDao.getValue(KEY_ACCESS_TOKEN)
                .map { gson.fromJson(it.toString(Charsets.UTF_8), AccessToken::class.java) }
                .toSingle()
                .flatMap { accessToken ->
                    atlasBasicAuthEndpoint.post5AuthToken(ModelHelpers.createAuthTokenRequest(accessToken.refreshToken))
                            .map { authToken ->
                                Pair(accessToken, authToken)
                            }
                }
                .map { (accessToken, authToken) ->
                    accessToken.createNew(authToken)
                }
                .flatMap { newAccessToken ->
                    atlasDao.storeAccessToken(gson, newAccessToken)
                            .toSingleDefault(newAccessToken)
                }
    }

    override fun retrieveAccessToken(): Maybe<AccessToken> =
            atlasDao.retrieveAccessToken(gson)

    override fun storeAccessToken(accessToken: AccessToken): Completable =
            atlasDao.storeAccessToken(gson, accessToken)

    override fun login(username: String, password: String): Completable =
            Completable.error(NotImplementedError())

    /**
     * Only the host of the configured url is kept; the scheme is forced to https and the path is
     * fixed. For example, a null or empty activation code gives a login_hint of _ plus the suffix,
     * and ABC gives verCode=ABC plus the suffix. The redirect_uri is the one processRedirect later
     * recognises for this login type.
     */
    override fun loginUrl(activationCode: String?): Single<String> =
            atlas.config.url
                    .let {
                        val uri = Uri.parse(it)

                        var al = if (activationCode.isNullOrEmpty()) {
                            "_"
                        } else {
                            "verCode=$activationCode"
                        }

                        al += atlas.config.loginHintSuffix

                        val path = "/5/auth/login"
                        Uri.Builder()
                                .scheme("https")
                                .authority(uri.host)
                                .path(path)
                                .appendQueryParameter("response_type", "token")
                                .appendQueryParameter("redirect_uri", loginType.redirectUri)
                                .appendQueryParameter("login_hint", al)
                                .appendQueryParameter("ext-signup", "1")
                                .build()
                                .toString()
                    }
                    .let {
                        Single.just(it)
                    }

    override fun signupUrl(language: String): Single<String> =
            atlas.signupEndpoint.getSignupUrl(language)

    /**
     * Invalidate the access token.
     */
    override fun invalidateAccessToken(): Completable = updateToken {
        // Only the access token is replaced with a fixed marker; the expiries, refresh token and
        // replication token are copied.
        AccessToken("INVALID_OR_EXPIRED_ACCESS_TOKEN",
                accessTokenExpiryRaw = it.accessTokenExpiryRaw,
                refreshToken = it.refreshToken,
                refreshTokenExpiryRaw = it.refreshTokenExpiryRaw,
                replicationToken = it.replicationToken)
    }

    /**
     * Invalidate the refresh token.
     */
    override fun invalidateRefreshToken(): Completable = updateToken {
        // Only the refresh token is replaced with a fixed marker; everything else is copied from
        // the stored token.
        AccessToken(accessToken = it.accessToken,
                accessTokenExpiryRaw = it.accessTokenExpiryRaw,
                refreshToken = "INVALID_OR_EXPIRED_REFRESH_TOKEN",
                refreshTokenExpiryRaw = it.refreshTokenExpiryRaw,
                replicationToken = it.replicationToken)
    }

    /**
     * Invalidate the replication token.
     */
    override fun invalidateReplicationToken(): Completable = updateToken {
        // Only the session id is replaced, and a missing replication token stays null.
        AccessToken(accessToken = it.accessToken,
                accessTokenExpiryRaw = it.accessTokenExpiryRaw,
                refreshToken = it.refreshToken,
                refreshTokenExpiryRaw = it.refreshTokenExpiryRaw,
                replicationToken = it.replicationToken?.let { replicationToken ->
                    ReplicationToken(replicationToken.cookieName, "INVALID_SESSION_ID", replicationToken.userName)
                })
    }

    /**
     * doOnSubscribe stores the reason before the clear runs, so the init subscription sees
     * LogoutFunction when the clear event arrives.
     */
    override fun logout(): Completable =
            atlasDao.clearAccessToken().doOnSubscribe {
                pendingLogoutReason = AccountState.LogoutReason.LogoutFunction
            }

    /**
     * Read-modify-write on the stored record: decodes it, applies f and stores the result. If
     * nothing is stored, the Maybe is empty and the Completable finishes without calling f.
     */
    private fun updateToken(f: (accessToken: AccessToken) -> AccessToken): Completable =
            atlasDao.getValue(KEY_ACCESS_TOKEN)
                    .flatMapCompletable {
                        val accessToken = gson.fromJson(it.toString(Charsets.UTF_8), AccessToken::class.java)
                        val updatedToken = f(accessToken)
                        atlasDao.storeAccessToken(gson, updatedToken)
                    }

    companion object {
        /**
         * Must match the literal key used by the AtlasDao extension functions above.
         */
        const val KEY_ACCESS_TOKEN = "access_token"
    }
}
