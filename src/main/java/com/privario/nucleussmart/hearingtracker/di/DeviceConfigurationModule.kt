/*
 * Makes OfflineFirstDeviceConfigurationRepository the injected ClinicalCloudSynchronisable, so a
 * request for either type resolves through that repository's own binding.
 */
package com.privario.nucleussmart.hearingtracker.di

import com.privario.cds.deviceconfiguration.OfflineFirstDeviceConfigurationRepository
import com.privario.sabretooth.sync.ClinicalCloudSynchronisable
import dagger.Binds
import dagger.Module

@Module
internal interface DeviceConfigurationModule {

	@Binds
	fun bindClinicalCloudSynchronisable(
		impl: OfflineFirstDeviceConfigurationRepository,
	): ClinicalCloudSynchronisable
}
