/*
 * Fills the push-notification endpoint interface for demo mode with methods that each throw
 * ShouldNeverBeCalledException, all giving the same reason text.
 */
package com.privario.sabretooth.demo

import androidx.compose.runtime.internal.StabilityInferred

import com.privario.atlas.notifications.PushNotificationsEndpoint
import com.privario.sabretooth.util.ShouldNeverBeCalledException

import io.reactivex.Single

@StabilityInferred(parameters = 1)
object DemoPushNotificationsEndpoint : PushNotificationsEndpoint {

    private const val DEFAULT_REASON = "Should not be called in demo mode!"

    /**
     * Throws directly instead of returning Single.error, so the failure hits the caller at call
     * time rather than at subscription; the same holds for the two methods below.
     */
    override fun deviceRegister(registrationRequest: PushNotificationsEndpoint.DeviceRegisterRequest): Single<PushNotificationsEndpoint.DeviceRegisterResponse> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun deviceDeregister(deregisterDeviceRequest: PushNotificationsEndpoint.DeviceDeregisterRequest): Single<PushNotificationsEndpoint.DeviceDeregisterResponse> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }

    override fun devicePushNotification(
        apiKey: String,
        devicePushNotificationRequest: PushNotificationsEndpoint.DevicePushNotificationRequest
    ): Single<PushNotificationsEndpoint.DevicePushNotificationResponse> {
        throw ShouldNeverBeCalledException("An operation should never be called: $DEFAULT_REASON")
    }
}
