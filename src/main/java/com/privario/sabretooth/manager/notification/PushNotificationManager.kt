package com.privario.sabretooth.manager.notification

import com.privario.atlas.notifications.PushNotification
import com.privario.sabretooth.data.Message
import com.privario.sabretooth.data.Notification
import com.privario.sabretooth.data.PushNotificationDao
import com.privario.sabretooth.data.TokenInformation
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Local store of push tokens and received notifications. The tokens stream feeds the active and
 * obsolete token extensions.
 */
interface PushNotificationManager {

    /**
     * An [Observable] that emits token changes for this instance of the app.
     *
     * A token will be obsoleted (and another generated) if a relevant token invalidation is received.
     * See [onTokenRegistered] for details.
     */
    val tokens: Observable<List<TokenInformation>>

    /**
     * An [Observable] that emits a list of [Notification]s as they are received and stored.
     */
    val notificationObserver: Observable<List<Notification>>

    /**
     * Updates the 'active' token to the value specified.
     *
     * @param [token] the new token to set as the active token.
     */
    fun onTokenRegistered(token: String, deregistrationToken: String): Completable

    /**
     * Deletes the specified token. This will stop receiving push notifications for this token if this hasn't already been done.
     *
     * The PushNotificationsEndpoint that this token is associated with may also need to be notified if you wish them to cease sending notifications
     * to this token.
     */
    fun deleteToken(tokenInformation: TokenInformation): Completable

    /**
     * Obsoletes the currently active token. This could occur if the token is lost, or a backend reports it as invalid.
     *
     * This will also have the effect of creating a new token to replace the obsolete token.
     */
    fun obsoleteCurrentToken(): Completable

    /**
     * Will return the currently active (non obsolete) [TokenInformation], or create a new token if one doesn't already exist.
     *
     * @param [create] If true, will create a new token (using the push provider SDK) if none exists. Otherwise, will not attempt to create a new token.
     */
    fun getActiveToken(create: Boolean): Maybe<TokenInformation>

    /**
     * Acknowledges a one time (local) arrival of a [Notification].
     *
     * This notification may be removed from the list of incoming notifications, and removed entirely in the future if the user chooses to clear all notifications.
     *
     * Note that this does _not_ acknowledge reachability to any backend device messaging service.
     */
    fun acknowledgeNotification(notification: Notification): Completable
    
    companion object {
        /**
         * Copies a received PushNotification into a stored Notification tied to the token it
         * arrived on. Only the key of category, titleKey and bodyKey is kept. A missing titleKey
         * or bodyKey is stored as null, alongside the plain title and body.
         */
        fun PushNotificationDao.insertNotification(
            tokenInformation: TokenInformation,
            notification: PushNotification
        ): Completable = insertNotification(
            Notification(
                0,
                token = tokenInformation.token,
                notificationId = notification.id,
                message = Message(
                    category = notification.category.key,
                    titleKey = notification.alert.titleKey?.key,
                    bodyKey = notification.alert.bodyKey?.key,
                    title = notification.alert.title,
                    body = notification.alert.body,
                    localisationArguments = notification.alert.localisationArguments,
                    url = notification.data.url
                )
            )
        )
    }
}
