/*
 * Declares the Dagger bindings for feature availability. It maps each feature-availability port to
 * its default adapter, exposes NsApi as NsApiFeatures, and exposes ApplicationConfiguration as
 * ApplicationVersionProvider. It also includes FeatureAvailabilityWorkerModule, so any component
 * installing this module also registers the sync worker provider. Bindings marked @AppScope give
 * one shared instance per app-scoped component. Unscoped @Binds entries defer to whatever scope
 * the implementation class itself declares.
 */
package com.privario.nucleussmart.shared.services.di

import com.privario.nsapi.NsApi
import com.privario.nsapi.NsApiFeatures
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySyncSchedulerPort
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilitySynchroniserPort
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureGateMigrationTargetPort
import com.privario.nucleussmart.shared.domain.featureavailability.LegacyFeatureGatesPort
import com.privario.nucleussmart.shared.domain.featureavailability.ports.EnableFeaturePort
import com.privario.nucleussmart.shared.services.featureavailability.CdsFeatureGatesAdapter
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilityStateAdapter
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilitySyncSchedulerAdapter
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureAvailabilitySynchroniserAdapter
import com.privario.nucleussmart.shared.services.featureavailability.DefaultFeatureGateMigrationTargetAdapter
import com.privario.nucleussmart.shared.services.featureavailability.EnableFeatureAdapter
import com.privario.sabretooth.di.AppScope
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.ApplicationVersionProvider
import dagger.Binds
import dagger.Module

/**
 * Including the worker module here means a component cannot install this module without the sync
 * worker map entry.
 */
@Module(
        includes = [
            FeatureAvailabilityWorkerModule::class
        ]
)
interface FeatureAvailabilityModule {

    @Binds
    @AppScope
    fun bindFeatureAvailabilitySynchroniserPort(
            impl: DefaultFeatureAvailabilitySynchroniserAdapter
    ): FeatureAvailabilitySynchroniserPort

    /**
     * Consumers that ask for NsApiFeatures get the NsApi instance, and because this binding is
     * app-scoped they all share one.
     */
    @Binds
    @AppScope
    fun bindNsApiFeatures(
            impl: NsApi
    ): NsApiFeatures

    @Binds
    @AppScope
    fun bindFeatureAvailabilityStatePort(
            impl: DefaultFeatureAvailabilityStateAdapter
    ): FeatureAvailabilityStatePort

    /**
     * Unscoped: each injection gets a fresh CdsFeatureGatesAdapter unless that class carries its
     * own scope.
     */
    @Binds
    fun bindLegacyFeatureGatesPort(
            impl: CdsFeatureGatesAdapter
    ): LegacyFeatureGatesPort

    @Binds
    @AppScope
    fun bindFeatureAvailabilitySyncSchedulerPort(
            impl: DefaultFeatureAvailabilitySyncSchedulerAdapter
    ): FeatureAvailabilitySyncSchedulerPort

    @Binds
    fun bindFeatureMigrationTargetPort(
        impl: DefaultFeatureGateMigrationTargetAdapter
    ): FeatureGateMigrationTargetPort

    @Binds
    @AppScope
    fun bindEnableFeaturePort(
        impl: EnableFeatureAdapter
    ): EnableFeaturePort

    /**
     * Unscoped, so version lookups go through whatever binding provides ApplicationConfiguration.
     */
    @Binds
    fun bindApplicationVersionProvider(
            impl: ApplicationConfiguration
    ): ApplicationVersionProvider
}
