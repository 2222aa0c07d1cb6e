package com.privario.account

import android.net.Uri

import com.privario.atlas.model.AccessToken

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * retrieveAccessToken returns a Maybe, so a missing token completes without a value instead of
 * failing.
 */
interface AccountManager {

    val httpAuthUser: String?
    val httpAuthPassword: String?
    var activationCode: String?
    fun loginUrl(activationCode: String?): Single<String>
    fun signupUrl(language: String): Single<String>

    /**
     * Observable that should cause a UI prompt for login, terms of service, change password page etc.
     */
    val accountActionRequiredObservable: Observable<AccountActionRequired>

    /**
     * Observable that should get sequential login and logout events as the user goes through the
     * login process.
     */
    val accountStateObservable: Observable<AccountState>

    /**
     * Single of the current state.
     */
    val accountState: Single<AccountState>

    fun storeAccessToken(accessToken: AccessToken): Completable
    fun retrieveAccessToken(): Maybe<AccessToken>
    /**
     * Unlike retrieveAccessToken, this always emits a token or an error, never empty.
     */
    fun refreshAccessToken(): Single<AccessToken>

    fun invalidateAccessToken(): Completable
    fun invalidateRefreshToken(): Completable
    fun invalidateReplicationToken(): Completable

    /**
     * Returns true if the account manager processed the redirect uri.
     */
    fun processRedirect(redirect: Uri): Boolean
    fun login(username: String, password: String):  Completable
    fun logout(): Completable

    val activationCodeObservable: Observable<String>

    fun accountInformationUrl(): Single<String>

}
