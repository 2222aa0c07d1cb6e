/*
 * Dagger bindings for the demo graph, mapping each domain port interface to the adapter Dagger
 * injects for it.
 */
package com.privario.nucleussmart.shared.services.di.module

import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter
import com.privario.nucleussmart.shared.domain.featureavailability.ports.BuildConfigurationPort
import com.privario.nucleussmart.shared.domain.featureavailability.ports.LoggedInUserPort
import com.privario.nucleussmart.shared.domain.hearingdevices.ports.HearingDevicePort
import com.privario.nucleussmart.shared.domain.logout.ports.DataCleanerPort
import com.privario.nucleussmart.shared.services.featureavailability.BuildConfigurationAdapter
import com.privario.nucleussmart.shared.services.hearingdevice.HearingDeviceAdapter
import com.privario.nucleussmart.shared.services.user.DemoLoggedInUserAdapter
import dagger.Binds
import dagger.Module

/**
 * Provides the simulated implementation of various services
 */
@Module
interface DemoSharedServicesModule {

    @Binds
    fun bindsHearingDevicePort(adapter: HearingDeviceAdapter): HearingDevicePort

    @Binds
    fun bindBuildConfigurationPort(impl: BuildConfigurationAdapter): BuildConfigurationPort

    /**
     * This is the only binding that differs from SharedServicesModule: logged-in user data comes
     * from DemoLoggedInUserAdapter, while the other three bindings name the same classes.
     */
    @Binds
    fun bindLoggedInUserPort(impl: DemoLoggedInUserAdapter): LoggedInUserPort

    @Binds
    fun bindDataCleanerPort(impl: DataCleanerAdapter): DataCleanerPort

}
