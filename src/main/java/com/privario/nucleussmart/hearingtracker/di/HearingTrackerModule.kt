/*
 * Wires the hearing-tracker data layer and its background workers into Dagger. Worker providers go
 * into a multibound map through @IntoMap with @WorkerProviderKey, keyed by worker class. Each
 * provider wraps dependencies resolved here; for example, the upload worker gets the uploader
 * built by provideDataLogsUploader. The offline-first repository is AppScope-scoped and is handed
 * out again as DeviceConfigurationRepository, so both types give the same object within a
 * component. The goals and metrics DAOs are unscoped and are built anew on each request.
 */
package com.privario.nucleussmart.hearingtracker.di

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.privario.cds.Cds
import com.privario.cds.RootIdProvider
import com.privario.cds.deviceconfiguration.DeviceConfigurationRepository
import com.privario.cds.deviceconfiguration.DeviceConfigurationWorkScheduler
import com.privario.cds.deviceconfiguration.LocalDeviceConfigurationDataSource
import com.privario.cds.deviceconfiguration.OfflineFirstDeviceConfigurationRepository
import com.privario.nsapi.NsApi
import com.privario.nsapi.NsApiDeviceConfiguration
import com.privario.nucleussmart.core.data.HearingGoalsCache
import com.privario.nucleussmart.hearingtracker.data.CdsMegaPersonIdProvider
import com.privario.nucleussmart.hearingtracker.data.CloudHearingGoalsDao
import com.privario.nucleussmart.hearingtracker.data.FileCacheMetricsProvider
import com.privario.nucleussmart.hearingtracker.data.HearingGoalsDao
import com.privario.nucleussmart.hearingtracker.data.HearingTrackerDao
import com.privario.nucleussmart.hearingtracker.data.MetricsDao
import com.privario.nucleussmart.hearingtracker.data.NsApiMetricsDao
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploadWorker
import com.privario.nucleussmart.hearingtracker.work.DataLogsUploader
import com.privario.nucleussmart.hearingtracker.work.DeviceConfigurationSyncWorker
import com.privario.nucleussmart.hearingtracker.work.HearingGoalsUploadWorker
import com.privario.nucleussmart.hearingtracker.work.HearingGoalsWorkScheduler
import com.privario.nucleussmart.shared.domain.NetworkConnectivity
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.sabretooth.data.DataSyncDao
import com.privario.sabretooth.di.AppScope
import com.privario.sabretooth.di.WorkerProvider
import com.privario.sabretooth.di.WorkerProviderKey
import com.privario.sabretooth.sync.ClinicalCloudSynchronisable
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import kotlin.jvm.JvmStatic

@StabilityInferred(parameters = 1)
@Module
internal object HearingTrackerModule {

	/**
	 * Adds an entry under the DataLogsUploadWorker class key, so a lookup by that class yields
	 * this provider.
	 */
	@Provides
	@JvmStatic
	@WorkerProviderKey(DataLogsUploadWorker::class)
	@IntoMap
	fun provideDataLogsUploadWorker(uploader: DataLogsUploader): WorkerProvider {
		return DataLogsUploadWorker.provider(
			uploader = uploader,
		)
	}

	/**
	 * Unscoped, so each request for DataLogsUploader resolved here gets a new instance. Each
	 * instance has its own CdsMegaPersonIdProvider built from cds and rootIdProvider.
	 */
	@Provides
	@JvmStatic
	fun provideDataLogsUploader(
		hearingTrackerDao: HearingTrackerDao,
		cds: Cds,
		api: NsApi,
		dataSyncDao: DataSyncDao,
		rootIdProvider: RootIdProvider,
	): DataLogsUploader {
		return DataLogsUploader(
			hearingTrackerDao,
			megaPersonIdProvider = CdsMegaPersonIdProvider(cds, rootIdProvider),
			dataSyncDao = dataSyncDao,
			nsApi = api,
		)
	}

	/**
	 * Returns the injected repository unchanged. It is already AppScope, and the scope here also
	 * caches the interface-typed binding, so consumers of either type share one instance.
	 */
	@AppScope
	@Provides
	@JvmStatic
	fun provideDeviceConfigurationRepository(
		deviceConfigurationRepository: OfflineFirstDeviceConfigurationRepository,
	): DeviceConfigurationRepository {
		return deviceConfigurationRepository
	}

	/**
	 * Like the uploader path, this builds a fresh CdsMegaPersonIdProvider each time this method
	 * runs, rather than sharing one.
	 */
	@Provides
	@JvmStatic
	@WorkerProviderKey(DeviceConfigurationSyncWorker::class)
	@IntoMap
	@Suppress("LongParameterList") // Dagger module injection
	fun provideDeviceConfigurationSyncWorker(
		deviceSynchronisable: ClinicalCloudSynchronisable,
		dataSyncDao: DataSyncDao,
		rootIdProvider: RootIdProvider,
		cds: Cds,
	): WorkerProvider {
		return DeviceConfigurationSyncWorker.provider(
			deviceSynchronisable = deviceSynchronisable,
			dataSyncDao = dataSyncDao,
			megaPersonIdProvider = CdsMegaPersonIdProvider(cds, rootIdProvider),
		)
	}

	/**
	 * Wraps cacheDir in a lambda, so the directory is read each time the provider's single method
	 * is called, not once at injection.
	 */
	@Provides
	@JvmStatic
	fun provideFileCacheMetricsProvider(
		context: Context,
	): FileCacheMetricsProvider = FileCacheMetricsProvider { context.cacheDir }

	/**
	 * Combines network access with whichever HearingGoalsCache binding the installed goals module
	 * supplies, plus the scheduler for deferred uploads.
	 */
	@Provides
	@JvmStatic
	fun provideHearingGoalsDao(
		nsApi: NsApi,
		hearingGoalsCache: HearingGoalsCache,
		hearingGoalsWorkScheduler: HearingGoalsWorkScheduler,
	): HearingGoalsDao {
		return CloudHearingGoalsDao(
			nsApi = nsApi,
			cache = hearingGoalsCache,
			workScheduler = hearingGoalsWorkScheduler,
		)
	}

	@Provides
	@JvmStatic
	fun provideMetricsDao(
		nsApi: NsApi,
		fileCacheMetricsProvider: FileCacheMetricsProvider,
		networkConnectivity: NetworkConnectivity,
	): MetricsDao {
		return NsApiMetricsDao(nsApi, fileCacheMetricsProvider, networkConnectivity)
	}

	/**
	 * AppScope ensures one repository per component. Both provideDeviceConfigurationRepository and
	 * any request for OfflineFirstDeviceConfigurationRepository receive this instance.
	 */
	@AppScope
	@Provides
	@JvmStatic
	@Suppress("LongParameterList") // Dagger module injection
	fun provideOfflineFirstDeviceConfigurationRepository(
		localSource: LocalDeviceConfigurationDataSource,
		networkSource: NsApiDeviceConfiguration,
		scheduler: DeviceConfigurationWorkScheduler,
		frameworkDependency: FrameworkDependency,
	): OfflineFirstDeviceConfigurationRepository {
		return OfflineFirstDeviceConfigurationRepository(
			localSource = localSource,
			networkSource = networkSource,
			scheduler = scheduler,
			frameworkDependency = frameworkDependency,
		)
	}

	@Provides
	@IntoMap
	@WorkerProviderKey(HearingGoalsUploadWorker::class)
	fun provideSendHearingGoalWorker(nsApi: NsApi): WorkerProvider {
		return HearingGoalsUploadWorker.provider(nsApi)
	}
}
