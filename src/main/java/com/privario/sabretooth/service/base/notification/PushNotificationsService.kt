package com.privario.sabretooth.service.base.notification

import com.privario.atlas.notifications.PushNotification
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The phone's push messaging service (one per build flavour): the token this installation is
 * reached by, and the push notifications received.
 */
interface PushNotificationsService {

    /**
     * Emits this installation's push token, creating one if needed.
     */
    fun ensureToken(): Single<String>

    /**
     * Deletes this installation's push token, so no more notifications arrive for it.
     */
    fun deleteToken(): Completable

    /**
     * The push notifications received.
     */
    val notificationObservable: Observable<PushNotification>
}
