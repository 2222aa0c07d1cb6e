/*
 * In the demo graph, binds DemoDeviceConfiguration to NsApiDeviceConfiguration, with one instance
 * per app-scoped component.
 */
package com.privario.clientremote.di

import com.privario.nsapi.NsApiDeviceConfiguration
import com.privario.sabretooth.di.AppScope
import dagger.Binds
import dagger.Module

@Module
interface DeviceConfigurationDemoModule {

    @AppScope
    @Binds
    fun bindDeviceConfiguration(impl: DemoDeviceConfiguration): NsApiDeviceConfiguration
}
