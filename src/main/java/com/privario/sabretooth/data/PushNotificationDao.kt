package com.privario.sabretooth.data

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Stores the push notification tokens of this installation and the notifications received for
 * each token.
 */
interface PushNotificationDao {

    fun insertNotification(notification: Notification): Completable

    fun insertToken(token: TokenInformation): Completable

    /**
     * Emits the stored tokens, and again whenever they change.
     */
    fun observeTokens(): Observable<List<TokenInformation>>

    /**
     * Stores the deregistration token handed back when [token] was registered; returns the number
     * of rows changed.
     */
    fun registerToken(token: String, deregistrationToken: String?): Single<Int>

    /**
     * Marks [token] as obsolete (or not); returns the number of rows changed.
     */
    fun obsoleteToken(token: String, isObsolete: Boolean): Single<Int>

    fun deleteToken(token: TokenInformation): Single<Int>

    /**
     * Emits the notifications received for [token], and again whenever they change.
     */
    fun observeNotifications(token: String): Observable<List<Notification>>

    fun deleteNotification(notification: Notification): Completable
}
