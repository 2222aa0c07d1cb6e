package com.privario.nucleussmart.features.findmyprocessor.presentation.di

import com.privario.nucleussmart.core.di.NsaCoreComponent
import com.privario.nucleussmart.features.findmyprocessor.domain.ports.FindMyProcessorAnalyticsLogger
import com.privario.nucleussmart.features.findmyprocessor.presentation.screen.FindMyProcessor
import com.privario.nucleussmart.features.findmyprocessor.presentation.screen.FindMyProcessorProximity
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.activity.FindMyProcessorActivity
import com.privario.nucleussmart.features.findmyprocessor.presentation.ui.fragment.geolocation.GeolocationFragment
import com.privario.nucleussmart.features.findmyprocessor.services.di.FindMyProcessorServiceModule
import com.privario.nucleussmart.shared.services.di.component.SharedServicesComponent
import com.privario.sabretooth.di.SabretoothComponent
import dagger.Component

/**
 * Dependency injection component for the features/findmyprocessor feature.
 * Contains dependency graphs/objects for building and retrieving dependencies in the features/findmyprocessor feature.
 */
@Component(
    dependencies = [SabretoothComponent::class, SharedServicesComponent::class, NsaCoreComponent::class],
    modules = [FindMyProcessorServiceModule::class, FindMyProcessorPresentationModule::class],

    )
/**
 * Graph for this feature, built on top of the Sabretooth, shared-services and core components. The
 * provision methods let code without field injection, such as the help activity's page callback,
 * pull the analytics logger and presenters directly. The inject methods cover only the main
 * activity and the geolocation fragment.
 */
interface FindMyProcessorComponent {

    /**
     * Retrieves an instance of [FindMyProcessorAnalyticsLogger].
     */
    fun provideFindMyProcessorAnalyticsLogger(): FindMyProcessorAnalyticsLogger

    /**
     * Retrieves an instance of [FindMyProcessor.Presenter].
     */
    fun findMyProcessorPresenter(): FindMyProcessor.Presenter

    /**
     * Retrieves an instance of [FindMyProcessorProximity.Presenter].
     */
    fun findMyProcessorProximityPresenter(): FindMyProcessorProximity.Presenter

    /**
     * Injects dependencies and initializes a [FindMyProcessorActivity] instance.
     */
    fun inject(target: FindMyProcessorActivity)

    /**
     * Injects dependencies and initializes a [GeolocationFragment] instance.
     */
    fun inject(target: GeolocationFragment)
}
