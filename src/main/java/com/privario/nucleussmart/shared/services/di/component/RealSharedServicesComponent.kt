package com.privario.nucleussmart.shared.services.di.component

import com.privario.nucleussmart.core.di.NsaCoreComponent
import com.privario.nucleussmart.shared.services.di.module.SharedServicesModule
import com.privario.sabretooth.di.SabretoothComponent
import dagger.Component

/**
 * Shared services component which brings together all real services used from the application.
 *
 * Note: component has a `Real` prefix to differentiate between the real shared services and the
 * simulated shared services called [DemoSharedServicesComponent]
 */
@Component(
    dependencies = [
        NsaCoreComponent::class,
        SabretoothComponent::class
    ],
    modules = [SharedServicesModule::class]
)
/**
 * The extensions build this with the false-flag Sabretooth and NsaCore components, keeping real
 * services apart from the demo graph.
 */
interface RealSharedServicesComponent : SharedServicesComponent
