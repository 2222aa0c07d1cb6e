/*
 * Implements PushNotificationDao with no storage. Writes complete at once, token updates report 0,
 * token observation yields an empty list, and notification observation never emits.
 */
package com.privario.sabretooth.data.memory

import com.privario.sabretooth.data.Notification
import com.privario.sabretooth.data.PushNotificationDao
import com.privario.sabretooth.data.TokenInformation
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

object NoPushNotificationDao : PushNotificationDao {
    override fun insertNotification(notification: Notification): Completable = Completable.complete()

    override fun insertToken(token: TokenInformation): Completable = Completable.complete()

    /**
     * Emits a single empty list and then completes.
     */
    override fun observeTokens(): Observable<List<TokenInformation>> = Observable.just(listOf())

    /**
     * This method and the obsolete and delete methods below always report 0 without touching any
     * data.
     */
    override fun registerToken(token: String, deregistrationToken: String?): Single<Int> = Single.just(0)

    override fun obsoleteToken(token: String, isObsolete: Boolean): Single<Int> = Single.just(0)

    override fun deleteToken(token: TokenInformation): Single<Int> = Single.just(0)

    /**
     * Unlike observeTokens, this stream never emits or completes, so subscribers wait
     * indefinitely.
     */
    override fun observeNotifications(token: String): Observable<List<Notification>> = Observable.never()

    override fun deleteNotification(notification: Notification): Completable = Completable.complete()
}
