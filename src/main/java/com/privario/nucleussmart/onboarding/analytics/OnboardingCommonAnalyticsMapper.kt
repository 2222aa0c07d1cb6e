/*
 * Converts onboarding permission outcomes into analytics values. A granted flag becomes an
 * authorization status property, and a permission screen state becomes the event that names that
 * screen. The object holds no state, and the onboarding analytics logger calls it.
 */
package com.privario.nucleussmart.onboarding.analytics

import com.privario.analytics.events.PermissionsEvent
import com.privario.analytics.user_properties.BackgroundLocationAuthorizationStatusProperty
import com.privario.analytics.user_properties.NotificationAuthorizationStatusProperty
import com.privario.nucleussmart.core.model.PermissionScreenState

object OnboardingCommonAnalyticsMapper {
    /**
     * The result is either AUTHORIZED (true) or DENIED (false); no other value of the property can
     * come out of this function.
     */
    fun mapToBackgroundLocationAuthorizationStatusProperty(
        isGranted: Boolean,
    ): BackgroundLocationAuthorizationStatusProperty {
        return if (isGranted) {
            BackgroundLocationAuthorizationStatusProperty.AUTHORIZED
        } else {
            BackgroundLocationAuthorizationStatusProperty.DENIED
        }
    }

    fun mapToNotificationAuthorizationStatusProperty(isGranted: Boolean):
            NotificationAuthorizationStatusProperty {
        return if (isGranted) {
            NotificationAuthorizationStatusProperty.AUTHORIZED
        } else {
            NotificationAuthorizationStatusProperty.DENIED
        }
    }

    /**
     * The when expression has no else branch. Adding a PermissionScreenState constant therefore
     * stops compilation until that constant is mapped here.
     */
    fun mapToPermissionsEvent(screenState: PermissionScreenState): PermissionsEvent {
        return when (screenState) {
            PermissionScreenState.CONTINUE -> {
                PermissionsEvent.ALLOW_ACCESS_TO_NEARBY_DEVICES_SCREEN
            }

            PermissionScreenState.TRY_AGAIN -> {
                PermissionsEvent.UNABLE_TO_SETUP_DEVICES_TRY_AGAIN_SCREEN
            }

            PermissionScreenState.GO_TO_SETTINGS -> {
                PermissionsEvent.UNABLE_TO_SETUP_DEVICES_GO_TO_SETTINGS_SCREEN
            }
        }
    }
}
