/*
 * Maps an application state to its analytics application-mode property. It reads the state's demo
 * flag and hands it to the analytics mapper, which chooses the property value.
 */
package com.privario.clientremote

import com.privario.analytics.super_properties.ApplicationModeProperty
import com.privario.nucleussmart.core.analytics.NucleusSmartAnalyticsMapper
import com.privario.sabretooth.demo.isDemoMode
import com.privario.sabretooth.model.ApplicationState

internal object DemoModeProperty : Function1<ApplicationState, ApplicationModeProperty> {
    override fun invoke(state: ApplicationState): ApplicationModeProperty {
        return NucleusSmartAnalyticsMapper.mapIsDemoToApplicationModeProperty(state.isDemoMode)
    }
}
