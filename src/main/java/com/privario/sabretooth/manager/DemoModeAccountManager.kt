/*
 * Implements the account manager for demo mode with no backend behind it. The account state is
 * LoggedIn, each URL call gives the same fixed file URL, and refresh gives a fixed access token.
 * Login, logout, store and invalidate calls complete at once. Only the activation code holds
 * state, and each assignment to it is also pushed to activationCodeObservable.
 */
package com.privario.sabretooth.manager

import android.net.Uri
import com.privario.account.AccountActionRequired
import com.privario.account.AccountManager
import com.privario.account.AccountState
import com.privario.atlas.model.AccessToken
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Account manager used when in demo mode. The account state is always logged in.
 */
class DemoModeAccountManager : AccountManager {

    /**
     * Nothing here calls onNext on this subject, so accountActionRequiredObservable never emits.
     */
    private val accountActionRequiredSubject = PublishSubject.create<AccountActionRequired>()
    /**
     * A BehaviorSubject replays its latest value, so each new subscriber gets LoggedIn at once,
     * and no other value is pushed here.
     */
    private val accountStateSubject = BehaviorSubject.createDefault<AccountState>(AccountState.LoggedIn)
    private val activationCodeSubject = PublishSubject.create<String>()

    /**
     * This is a fixed Single that does not read accountStateSubject, and both report LoggedIn.
     */
    override val accountState: Single<AccountState> = Single.just(AccountState.LoggedIn)

    override val accountStateObservable: Observable<AccountState> = accountStateSubject

    override val accountActionRequiredObservable: Observable<AccountActionRequired> = accountActionRequiredSubject

    override val activationCodeObservable: Observable<String> = activationCodeSubject

    override var activationCode: String? = null
        set(value) {
            // Null is sent as an empty string because RxJava subjects reject null values. The
            // event is sent before the field changes, so a subscriber reading activationCode
            // inside onNext still sees the old value.
            activationCodeSubject.onNext(value ?: "")

            field = value
        }

    override fun signupUrl(language: String): Single<String> = Single.just("file://fake.url")

    override fun loginUrl(activationCode: String?): Single<String> = Single.just("file://fake.url")

    override fun accountInformationUrl(): Single<String> = Single.just("file://fake.url")

    /**
     * Returns false for every URI without looking at it.
     */
    override fun processRedirect(redirect: Uri): Boolean {
        return false
    }

    override val httpAuthUser: String? = null

    override val httpAuthPassword: String? = null

    override fun refreshAccessToken(): Single<AccessToken> = Single.just(AccessToken("fake_access_token"))

    override fun storeAccessToken(accessToken: AccessToken): Completable = Completable.complete()

    /**
     * refreshAccessToken hands out a fixed token, but this stays empty because storeAccessToken
     * throws away what it is given.
     */
    override fun retrieveAccessToken(): Maybe<AccessToken> =  Maybe.empty()

    override fun login(username: String, password: String): Completable = Completable.complete()

    override fun logout(): Completable = Completable.complete()

    override fun invalidateAccessToken(): Completable = Completable.complete()

    override fun invalidateRefreshToken(): Completable = Completable.complete()

    override fun invalidateReplicationToken(): Completable = Completable.complete()
}
