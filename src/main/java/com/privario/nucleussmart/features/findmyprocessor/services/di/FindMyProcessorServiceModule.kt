/*
 * Dagger module that binds the feature's four domain ports to their concrete services. Code that
 * injects a port interface gets the matching implementation. The methods are abstract and have no
 * bodies, so Dagger builds each implementation from its own injectable constructor.
 */
package com.privario.nucleussmart.features.findmyprocessor.services.di

import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceLocationSettingsPort
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.DeviceSensorPort
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorAnalyticsLogger
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.LocatableSoundProcessorPort
import com.privario.nucleussmart.features.findmyprocessor.services.AndroidDeviceLocationSettingsService
import com.privario.nucleussmart.features.findmyprocessor.services.AndroidDeviceSensorService
import com.privario.nucleussmart.features.findmyprocessor.services.analytics.DefaultFindMyProcessorAnalyticsLogger
import com.privario.nucleussmart.features.findmyprocessor.services.soundprocessor.LocatableSoundProcessorService
import dagger.Binds
import dagger.Module

@Module
internal abstract class FindMyProcessorServiceModule {
    /**
     * The implementation in turn needs AnalyticsAdapter and NucleusSmartCommonAnalyticsLogger from
     * the graph. Neither the binding nor the class carries a scope, so each injection gets a new
     * instance.
     */
    @Binds
    abstract fun bindsAnalyticsLogger(
        logger: DefaultFindMyProcessorAnalyticsLogger
    ): FindMyProcessorAnalyticsLogger

    /**
     * Device location settings requests resolve to the Android service.
     */
    @Binds
    abstract fun bindsDeviceLocationSettingsPort(
        service: AndroidDeviceLocationSettingsService
    ): DeviceLocationSettingsPort

    /**
     * Device sensor requests resolve to the Android service.
     */
    @Binds
    abstract fun bindsDeviceSensorPort(service: AndroidDeviceSensorService): DeviceSensorPort

    /**
     * Locatable sound processor requests resolve to the sound-processor service.
     */
    @Binds
    abstract fun bindsLocatableSoundProcessorPort(
        service: LocatableSoundProcessorService
    ): LocatableSoundProcessorPort
}
