/*
 * Declares the Retrofit HTTP calls for registering a device, deregistering it and asking the
 * service to push a notification to a user, with the Gson-mapped request and response bodies for
 * each. Every call returns an RxJava Single that emits the parsed response body. The
 * deregisterToken in a register response is the value a later deregister request sends back, so
 * registration must come first.
 */
package com.privario.atlas.notifications

import com.google.gson.annotations.SerializedName

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface PushNotificationsEndpoint {

    @POST("/v1/device/register")
    fun deviceRegister(
        @Body registrationRequest: DeviceRegisterRequest
    ): Single<DeviceRegisterResponse>

    @POST("/v1/device/deregister")
    fun deviceDeregister(
        @Body deregisterDeviceRequest: DeviceDeregisterRequest
    ): Single<DeviceDeregisterResponse>

    /**
     * Only this call sends an API key, passed per call in the x-api-key header.
     */
    @POST("/v1/pushNotification")
    fun devicePushNotification(
        @Header("x-api-key")apiKey: String,
        @Body devicePushNotificationRequest: DevicePushNotificationRequest
    ): Single<DevicePushNotificationResponse>

    /**
     * Equality is overridden because a data class compares Array fields by reference; comparing
     * contents makes two requests built with separate arrayOf("a") equal.
     */
    data class DevicePushNotificationRequest(
        @SerializedName("userId") val refUser: String,
        @SerializedName("notificationId") val notificationId: PushNotificationId,
        @SerializedName("notificationArguments") val notificationArguments: Array<String>
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as DevicePushNotificationRequest

            if (refUser != other.refUser) return false
            if (notificationId != other.notificationId) return false
            if (!notificationArguments.contentEquals(other.notificationArguments)) return false

            return true
        }

        // Uses contentHashCode for the same reason, so requests that are equal also hash alike.
        override fun hashCode(): Int {
            var result = refUser.hashCode()
            result = 31 * result + notificationId.hashCode()
            result = 31 * result + notificationArguments.contentHashCode()
            return result
        }
    }

    data class DevicePushNotificationResponse(
        val message: String
    )

    /**
     * The platform goes over the wire as "Android" or "iOS", from the SerializedName on each
     * Platform constant.
     */
    data class DeviceRegisterRequest(
        @SerializedName("token") val token: String,
        @SerializedName("platform") val platform: PushNotificationsManager.Platform,
        @SerializedName("appId") val appId: String
    )

    data class DeviceRegisterResponse(
        @SerializedName("message") val message: String,
        @SerializedName("deregisterToken") val deregisterToken: String
    )

    data class DeviceDeregisterRequest(
        @SerializedName("deregisterToken") val deregisterToken: String
    )

    data class DeviceDeregisterResponse(
        @SerializedName("message") val message: String
    )

    @Suppress("EnumNaming")
    enum class PushNotificationId {
        /**
         * Gson writes this constant as "ra-session-due", not as its Kotlin name.
         */
        @SerializedName("ra-session-due") RemoteAssistNotificationSessionDue,
    }
}
