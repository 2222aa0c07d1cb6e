package com.privario.nucleussmart.shared.services.di.component

import com.privario.nucleussmart.shared.domain.featureavailability.ports.BuildConfigurationPort
import com.privario.nucleussmart.shared.domain.featureavailability.ports.LoggedInUserPort
import com.privario.nucleussmart.shared.domain.hearingdevices.ports.HearingDevicePort

/**
 * Component which provides access to all "shared" services which will be used by both the
 * real and the simulated implementations.
 *
 * Note: interface is an abstraction of the two simulated and real components to allow for multiple
 * component builders to create a consistent access point.
 *
 * @see DemoSharedServicesComponent
 * @see RealSharedServicesComponent
 */
interface SharedServicesComponent {

    /**
     * Both components must satisfy every accessor here, so a new accessor needs a binding in both
     * modules.
     */
    fun providesBuildConfigurationPort(): BuildConfigurationPort

    fun providesHearingDevicePort(): HearingDevicePort

    /**
     * DataCleanerPort is bound in both modules but has no accessor here.
     */
    fun providesLoggedInUserPort(): LoggedInUserPort

}
