/*
 * Dagger bindings for the real graph, mapping each domain port interface to its production
 * adapter.
 */
package com.privario.nucleussmart.shared.services.di.module

import com.privario.nucleussmart.core.data.clean.DataCleanerAdapter
import com.privario.nucleussmart.shared.domain.featureavailability.ports.BuildConfigurationPort
import com.privario.nucleussmart.shared.domain.featureavailability.ports.LoggedInUserPort
import com.privario.nucleussmart.shared.domain.hearingdevices.ports.HearingDevicePort
import com.privario.nucleussmart.shared.domain.logout.ports.DataCleanerPort
import com.privario.nucleussmart.shared.services.featureavailability.BuildConfigurationAdapter
import com.privario.nucleussmart.shared.services.hearingdevice.HearingDeviceAdapter
import com.privario.nucleussmart.shared.services.user.LoggedInUserAdapter
import dagger.Binds
import dagger.Module

/**
 * Provides [Module] bindings which provide access to "shared" services
 */
@Module
interface SharedServicesModule {

    @Binds
    fun bindsHearingDevicePort(adapter: HearingDeviceAdapter): HearingDevicePort

    @Binds
    fun bindBuildConfigurationPort(impl: BuildConfigurationAdapter): BuildConfigurationPort

    /**
     * LoggedInUserAdapter here, against DemoLoggedInUserAdapter in DemoSharedServicesModule, is
     * the one difference between the two modules.
     */
    @Binds
    fun bindLoggedInUserPort(impl: LoggedInUserAdapter): LoggedInUserPort

    /**
     * DataCleanerPort is bound but has no accessor on SharedServicesComponent, so it is reached
     * only as an injected dependency inside this graph.
     */
    @Binds
    fun bindDataCleanerPort(impl: DataCleanerAdapter): DataCleanerPort

}
