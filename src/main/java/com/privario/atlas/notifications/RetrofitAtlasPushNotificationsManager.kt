/*
 * Exposes push notification registration, deregistration and message sending as Rx streams. Each
 * operation takes an endpoint from the atlas object and makes one request through it. Registration
 * uses the login-auth endpoint and returns the server's deregister token. Deregistration later
 * sends that token back through the basic-auth endpoint. Sending messages also uses the basic-auth
 * endpoint and needs the apiKey passed to the constructor.
 */
package com.privario.atlas.notifications

import com.privario.atlas.RetrofitAtlas
import com.privario.atlas.notifications.PushNotificationsManager.DeregistrationToken
import com.privario.atlas.notifications.PushNotificationsManager.Platform
import com.privario.atlas.notifications.PushNotificationsManager.SendingMessagesNotSupported

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Implementation of the [PushNotificationsManager] module based on
 * [RetrofitAtlas].
 *
 * @param atlas The base Atlas implementation.
 * @param appId Registered app ID to identify which Push Notifications configuration to use.
 * @param apiKey *Optional* API Key required for sending messages.
 */
class RetrofitAtlasPushNotificationsManager(
    private val atlas: RetrofitAtlas,
    internal val appId: String,
    private val apiKey: String? = null
) : PushNotificationsManager {

    /**
     * The response is dropped with ignoreElement, so the Completable only reports success or
     * failure.
     */
    override fun deregisterDevice(deregistrationToken: DeregistrationToken) =
        atlas.notificationBasicAuthEndpoint
            .flatMapCompletable {
                it.deviceDeregister(PushNotificationsEndpoint.DeviceDeregisterRequest(deregistrationToken.value))
                    .ignoreElement()
            }

    /**
     * The platform is always Android, and the constructor's appId selects the configuration on the
     * server.
     */
    override fun registerDevice(token: String) =
        atlas.notificationLoginAuthEndpoint
            .flatMap {
                it.deviceRegister(
                    PushNotificationsEndpoint.DeviceRegisterRequest(
                        token = token,
                        platform = Platform.Android,
                        appId = appId
                    )
                )
            }
            .map {
                // Keep this token; deregisterDevice needs it to undo this registration.
                DeregistrationToken(it.deregisterToken)
            }

    override fun sendMessage(
        refUser: String,
        notificationId: PushNotificationsEndpoint.PushNotificationId,
        notificationArguments: Array<String>
    ) =
        atlas.notificationBasicAuthEndpoint.flatMapCompletable {

            // The check runs inside the flatMapCompletable lambda, so it only happens after the
            // endpoint resolves. RxJava catches the thrown exception and delivers it as an error
            // of the returned Completable; sendMessage itself does not throw.
            if (apiKey == null) {
                throw SendingMessagesNotSupported()
            }

            it.devicePushNotification(
                apiKey,
                PushNotificationsEndpoint.DevicePushNotificationRequest(
                    refUser,
                    notificationId,
                    notificationArguments
                )
            ).ignoreElement()
        }
}
