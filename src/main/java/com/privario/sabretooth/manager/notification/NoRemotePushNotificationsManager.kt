/*
 * Implements PushNotificationsManager as a singleton that contacts no remote service:
 * deregistering and sending messages complete at once, and registering succeeds with a fixed
 * placeholder deregistration token.
 */
package com.privario.sabretooth.manager.notification

import androidx.compose.runtime.internal.StabilityInferred
import com.privario.atlas.notifications.PushNotificationsEndpoint
import com.privario.atlas.notifications.PushNotificationsManager
import io.reactivex.Completable
import io.reactivex.Single

@StabilityInferred(parameters = 1)
object NoRemotePushNotificationsManager : PushNotificationsManager {

    override fun deregisterDevice(deregistrationToken: PushNotificationsManager.DeregistrationToken): Completable =
        Completable.complete()

    /**
     * The token passed in is ignored, and each call returns a new DeregistrationToken built from
     * the same constant string.
     */
    override fun registerDevice(token: String): Single<PushNotificationsManager.DeregistrationToken> =
        Single.just(PushNotificationsManager.DeregistrationToken("NONE"))

    override fun sendMessage(
        refUser: String,
        notificationId: PushNotificationsEndpoint.PushNotificationId,
        notificationArguments: Array<String>
    ): Completable = Completable.complete()
}
