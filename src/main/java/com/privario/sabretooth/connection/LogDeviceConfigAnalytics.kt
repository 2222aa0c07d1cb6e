/*
 * Builds two analytics-event completables from one device configuration using the shared
 * SpapiClient and merges them, so a caller subscribes to a single source for both.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.spapi.model.DeviceConfigurationContainer
import com.privario.sabretooth.analytics.ImplantModelAnalyticsEvent
import com.privario.sabretooth.analytics.ProgramsAnalyticsEvent
import com.privario.spapi.SpapiClient
import io.reactivex.Completable
import io.reactivex.CompletableSource

/**
 * Logs the implant model and current programs to analytics
 */
private class LogDeviceConfigAnalytics(
    private val client: SpapiClient
) : (DeviceConfigurationContainer) -> CompletableSource {
    /**
     * mergeArray subscribes to both logging completables together, completes only after both
     * complete and errors as soon as either errors; the safe call passes null to the model event
     * when the implant has no model.
     */
    override fun invoke(config: DeviceConfigurationContainer): CompletableSource =
        Completable.mergeArray(
            client.logAnalyticsEvent(ImplantModelAnalyticsEvent(config.implant.model?.get())),
            client.logAnalyticsEvent(ProgramsAnalyticsEvent(config.programsData))
        )
}
