package com.privario.atlas.notifications

import com.google.gson.annotations.SerializedName

import io.reactivex.Completable
import io.reactivex.Single

import kotlin.jvm.JvmInline

interface PushNotificationsManager {
    /**
     * Register device with push notification service.
     */
    fun registerDevice(token: String): Single<DeregistrationToken>

    /**
     * Deregister device with push notification service.
     */
    fun deregisterDevice(deregistrationToken: DeregistrationToken): Completable

    /**
     *  Send push notification message
     */
    fun sendMessage(
        refUser: String,
        notificationId: PushNotificationsEndpoint.PushNotificationId,
        notificationArguments: Array<String>
    ): Completable

    enum class Platform {
        /**
         * Gson writes these exact strings as the "platform" value of DeviceRegisterRequest.
         */
        @SerializedName("Android")
        Android,
        @SerializedName("iOS")
        iOS
    }

    /**
     *  The client is not supported to send messages.
     */
    class SendingMessagesNotSupported : Exception()

    /**
     * Wrapping the String keeps it from being mixed up with the plain token passed to
     * registerDevice.
     */
    @JvmInline
    value class DeregistrationToken(val value: String)
}
