/*
 * Dagger component for the demo graph. It takes its upstream objects from NsaCoreComponent and
 * SabretoothComponent, binds ports through DemoSharedServicesModule, and exposes them through the
 * SharedServicesComponent accessors.
 */
package com.privario.nucleussmart.shared.services.di.component

import com.privario.nucleussmart.core.di.NsaCoreComponent
import com.privario.nucleussmart.shared.services.di.module.DemoSharedServicesModule
import com.privario.sabretooth.di.SabretoothComponent
import dagger.Component

/**
 * Component for simulated shared services
 *
 * @see RealSharedServicesComponent
 */
@Component(
    dependencies = [
        NsaCoreComponent::class,
        SabretoothComponent::class
    ],
    modules = [DemoSharedServicesModule::class]
)
interface DemoSharedServicesComponent : SharedServicesComponent
