/*
 * Implements PushNotificationManager as a stateless singleton that does nothing: both streams emit
 * one empty list and then complete, each operation completes at once, and no token is ever
 * returned or created.
 */
package com.privario.sabretooth.manager.notification

import androidx.compose.runtime.internal.StabilityInferred
import com.privario.sabretooth.data.Notification
import com.privario.sabretooth.data.TokenInformation
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

@StabilityInferred(parameters = 0)
object NoPushNotificationManager : PushNotificationManager {

    override val tokens: Observable<List<TokenInformation>> = Observable.just(emptyList<TokenInformation>())

    override val notificationObserver: Observable<List<Notification>> = Observable.just(emptyList<Notification>())

    override fun acknowledgeNotification(notification: Notification): Completable = Completable.complete()

    override fun deleteToken(tokenInformation: TokenInformation): Completable = Completable.complete()

    /**
     * Returns no token even when create is true, so callers get an empty Maybe rather than an
     * error.
     */
    override fun getActiveToken(create: Boolean): Maybe<TokenInformation> = Maybe.empty()

    override fun obsoleteCurrentToken(): Completable = Completable.complete()

    override fun onTokenRegistered(token: String, deregistrationToken: String): Completable =
        Completable.complete()
}
