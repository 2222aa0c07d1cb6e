/*
 * Supplies a fixed seven-day interval as a singleton implementation of the provider interface.
 */
package com.privario.nucleussmart.core.screen.notification

import com.privario.nucleussmart.core.util.LocationPermissionMissingNotificationIntervalProvider
import java.time.Duration

object DefaultLocationPermissionMissingNotificationIntervalProvider : LocationPermissionMissingNotificationIntervalProvider {

    /**
     * Duration is immutable, so callers cannot change the returned value.
     */
    override fun getDuration(): Duration = Duration.ofDays(7)
}
