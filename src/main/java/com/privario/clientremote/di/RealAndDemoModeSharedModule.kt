/*
 * Supplies the bindings this graph uses for device management, analytics group-ID refresh, data
 * log collection and several interval and delay providers. Most providers are @AppScope, so the
 * component keeps one instance of each. The unscoped provideAbstractDeviceManager and
 * provideApplicationScope still hand back shared objects, because one returns a scoped binding and
 * the other returns the object's single applicationScope field. Several providers carry
 * @Named("Real"), which makes them keys separate from unqualified parameters of the same types.
 * Adapters here bridge RxJava and WorkManager APIs to the suspend, Flow and interface types their
 * consumers take.
 */
package com.privario.clientremote.di

import android.app.Application
import android.content.Context

import androidx.annotation.VisibleForTesting
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.Operation
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.privario.account.AccountManager
import com.privario.cds.Cds
import com.privario.cds.CdsRootIdProvider
import com.privario.cds.RootIdProvider
import com.privario.cds.account.AtlasAccountDao
import com.privario.cds.deviceconfiguration.DeviceConfigurationRepository
import com.privario.lego.compattooth.android.BluetoothStateProvider
import com.privario.lego.compattooth.android.DeviceBondChangesProvider
import com.privario.lego.compattooth.bluetooth.AbstractBluetoothDeviceManager
import com.privario.lego.compattooth.bluetooth.AndroidBluetoothDeviceManager
import com.privario.lego.haapi.HaManager
import com.privario.nucleussmart.core.data.CdsPrivacySettingsDao
import com.privario.nucleussmart.core.data.PrivacySettingsDao
import com.privario.nucleussmart.core.manager.AnalyticsGroupIdUpdater
import com.privario.nucleussmart.core.screen.notification.DefaultLocationPermissionMissingNotificationIntervalProvider
import com.privario.nucleussmart.core.screen.notification.RealSurveyNotificationDelayProvider
import com.privario.nucleussmart.core.screen.notification.SurveyNotificationDelayProvider
import com.privario.nucleussmart.core.util.LocationPermissionMissingNotificationIntervalProvider
import com.privario.nucleussmart.device.abstraction.devicemanager.AbstractDeviceManager
import com.privario.nucleussmart.device.abstraction.devicemanager.DeviceManager
import com.privario.nucleussmart.device.abstraction.hearingaid.collection.HearingAidDeviceCollection
import com.privario.nucleussmart.device.abstraction.spapi.collection.SpapiDeviceCollection
import com.privario.nucleussmart.device.abstraction.spapi.data.SpapiPairingDao
import com.privario.nucleussmart.hearingtracker.connection.DataLogCollectionIntervalProvider
import com.privario.nucleussmart.hearingtracker.connection.DataLogConnector
import com.privario.nucleussmart.hearingtracker.connection.DefaultDataLogCollectionIntervalProvider
import com.privario.nucleussmart.hearingtracker.data.HearingTrackerDao
import com.privario.nucleussmart.shared.domain.StorageUseInformationProvider
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.nucleussmart.shared.services.ApplicationDataDirectoryUseProvider
import com.privario.nucleussmart.shared.services.framework.RealFrameworkDependency
import com.privario.sabretooth.data.DataSyncDao
import com.privario.sabretooth.data.PairingDao
import com.privario.sabretooth.data.ProcessorDao
import com.privario.sabretooth.di.AppScope
import com.privario.sabretooth.manager.ProcessorOperationManager
import com.privario.sabretooth.model.ApplicationState
import com.privario.sabretooth.util.DefaultPairHearingAidDelayProvider
import com.privario.sabretooth.util.DispatcherProvider
import com.privario.sabretooth.util.PairHearingAidDelayProvider
import com.privario.sabretooth.util.PermissionRequestResolver
import com.privario.sabretooth.util.analytics.AnalyticsAdapter
import com.privario.sabretooth.util.io.FilesystemAccessDelegate
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.SpapiManager

import dagger.Module
import dagger.Provides

import io.reactivex.Observable

import java.time.Duration

import javax.inject.Named

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.await

/**
 * Dagger module class that will contain all the provided instances in the main dependency graph which are used in both
 * real and demo mode.
 */
@Module
internal object RealAndDemoModeSharedModule {

    /**
     * One scope for the whole process, running on the main thread. SupervisorJob means a failing
     * child coroutine does not cancel its siblings or the scope itself. Nothing in this module
     * cancels it.
     */
    @VisibleForTesting
    val applicationScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    @AppScope
    @Provides
    @JvmStatic
    fun provideAnalyticsGroupIdUpdater(
        accountManager: AccountManager,
        applicationStateObservable: Observable<ApplicationState>,
        analyticsAdapter: AnalyticsAdapter,
        context: Context,
        updateIntervalProvider: AnalyticsGroupIdUpdater.UpdateIntervalProvider
    ): AnalyticsGroupIdUpdater {

        return AnalyticsGroupIdUpdater(
            accountManager,
            applicationStateObservable,
            analyticsAdapter,
            updateIntervalProvider,
            workScheduler = object : AnalyticsGroupIdUpdater.WorkScheduler {

                // Cancels by the same unique name used in schedule; if the two strings differ, the
                // cancel no longer reaches the scheduled work.
                override fun cancel(): Operation {
                    return WorkManager.getInstance(context)
                        .cancelUniqueWork("AnalyticsGroupIdUpdateWorker")
                }

                // WorkManager clamps periodic intervals below its fifteen-minute minimum, so a
                // shorter Duration, such as five minutes, runs every fifteen.
                override fun schedule(interval: Duration) {
                    // The work runs only while a network connection is available; it waits until
                    // one appears.
                    val workRequest = PeriodicWorkRequest.Builder(
                        AnalyticsGroupIdUpdater.UpdateWorker::class.java, interval
                    )
                        .setConstraints(
                            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                        )
                        .build()

                    // With UPDATE, a second schedule call under the same name changes the existing
                    // periodic work in place rather than queueing another copy, so repeated calls
                    // leave one job.
                    WorkManager.getInstance(context)
                        .enqueueUniquePeriodicWork(
                            "AnalyticsGroupIdUpdateWorker",
                            ExistingPeriodicWorkPolicy.UPDATE,
                            workRequest
                        )
                }
            }
        )
    }

    /**
     * Privacy settings are read and written through the Cds instance passed in.
     */
    @AppScope
    @Provides
    @JvmStatic
    fun providePrivacySettingsDao(cds: Cds): PrivacySettingsDao = CdsPrivacySettingsDao(cds)

    /**
     * A single manager for the component, shared by the data log connector and any other consumer
     * of this binding.
     */
    @AppScope
    @Provides
    @JvmStatic
    fun provideProcessorOperationManager(): ProcessorOperationManager = ProcessorOperationManager()

    @Provides
    @Named("Real")
    @JvmStatic
    fun provideUpdateIntervalProvider(): AnalyticsGroupIdUpdater.UpdateIntervalProvider =
        AnalyticsGroupIdUpdater.DefaultUpdateIntervalProvider

    /**
     * Binds the supertype to the scoped DeviceManager, so both keys resolve to the same object.
     */
    @Provides
    fun provideAbstractDeviceManager(deviceManager: DeviceManager): AbstractDeviceManager = deviceManager

    /**
     * The Bluetooth manager receives the shared applicationScope through provideApplicationScope,
     * so its coroutines run on the main thread under that supervisor.
     */
    @AppScope
    @Provides
    fun provideAndroidBluetoothDeviceManager(
        application: Application,
        bluetoothStateProvider: BluetoothStateProvider,
        deviceBondChangesProvider: DeviceBondChangesProvider,
        applicationScope: CoroutineScope
    ): AbstractBluetoothDeviceManager =
        AndroidBluetoothDeviceManager(application, bluetoothStateProvider, deviceBondChangesProvider, applicationScope)

    /**
     * Unscoped, but it returns the object's single field, so every injection gets the same scope.
     */
    @Provides
    fun provideApplicationScope(): CoroutineScope = applicationScope

    /**
     * Qualified default interval; the data log connector below takes the unqualified key instead.
     */
    @Provides
    @Named("Real")
    fun provideDataLogCollectionIntervalProvider(): DataLogCollectionIntervalProvider =
        DefaultDataLogCollectionIntervalProvider

    @AppScope
    @Provides
    fun provideDataLogConnector(
        context: Context,
        cds: Cds,
        hearingTrackerDao: HearingTrackerDao,
        processorDao: ProcessorDao,
        processorOperationManager: ProcessorOperationManager,
        dataSyncDao: DataSyncDao,
        atlasAccountDao: AtlasAccountDao,
        rootIdProvider: RootIdProvider,
        deviceConfigurationRepository: DeviceConfigurationRepository,
        frameworkDependency: FrameworkDependency,
        dataLogCollectionIntervalProvider: DataLogCollectionIntervalProvider
    ): DataLogConnector {
        // Named arguments are used because the parameter order here differs from the
        // constructor's; positional arguments would risk swapping same-typed values.
        return DataLogConnector(
            context = context,
            cds = cds,
            hearingTrackerDao = hearingTrackerDao,
            atlasAccountDao = atlasAccountDao,
            processorDao = processorDao,
            processorOperationManager = processorOperationManager,
            dataSyncDao = dataSyncDao,
            rootIdProvider = rootIdProvider,
            deviceConfigurationRepository = deviceConfigurationRepository,
            frameworkDependency = frameworkDependency,
            dataLogCollectionIntervalProvider = dataLogCollectionIntervalProvider
        )
    }

    /**
     * One DeviceManager per component, holding one Spapi collection and one hearing-aid
     * collection. Both collections run on the Unconfined dispatcher, and the Spapi collection also
     * gets IO as a second dispatcher.
     */
    @AppScope
    @Provides
    fun provideDeviceManager(
        spapiManager: SpapiManager,
        spapiPairingDao: SpapiPairingDao,
        processorDao: ProcessorDao,
        dispatcherProvider: DispatcherProvider,
        hearingAidManager: HaManager
    ): DeviceManager = DeviceManager(
        dispatcherProvider.Unconfined,

        SpapiDeviceCollection(
            spapiManager,
            spapiPairingDao,
            processorDao,
            dispatcherProvider.Unconfined,
            dispatcherProvider.IO
        ),
        HearingAidDeviceCollection(
            hearingAidManager,
            dispatcherProvider.Unconfined
        )
    )

    @AppScope
    @Provides
    @Named("Real")
    fun provideFrameworkDependency(): FrameworkDependency = RealFrameworkDependency()

    /**
     * Unscoped; it returns an existing value instead of constructing one.
     */
    @Provides
    @Named("Real")
    fun provideLocationPermissionMissingNotificationIntervalProvider(): LocationPermissionMissingNotificationIntervalProvider =
        DefaultLocationPermissionMissingNotificationIntervalProvider

    /**
     * Also returns an existing value; the scope adds caching but no new instance.
     */
    @AppScope
    @Provides
    @Named("Real")
    fun providePairHearingAidDelayProvider(): PairHearingAidDelayProvider = DefaultPairHearingAidDelayProvider

    /**
     * One resolver per component, built on the Application context.
     */
    @AppScope
    @Provides
    fun providePermissionRequestResolver(application: Application): PermissionRequestResolver =
        PermissionRequestResolver(application)

    /**
     * One CdsRootIdProvider per component, built on the same Cds instance as the other CDS-backed
     * bindings here.
     */
    @AppScope
    @Provides
    @Named("Real")
    fun provideRootIdProvider(
        cds: Cds
    ): RootIdProvider = CdsRootIdProvider(cds)

    /**
     * Adapts the Rx-based PairingDao to the Flow and suspend API that SpapiDeviceCollection
     * receives through provideDeviceManager.
     */
    @AppScope
    @Provides
    fun provideSpapiPairingDao(pairingDao: PairingDao): SpapiPairingDao {
        return object : SpapiPairingDao {
            /**
             * Each call reads the records Flow again rather than returning a stored Flow.
             */
            override fun getSpapiClientRecords(): Flow<Set<SpapiClientRecord>> =
                pairingDao.records

            /**
             * await suspends until the Rx operation finishes and rethrows its error as an
             * exception. Cancelling the calling coroutine disposes the subscription.
             */
            override suspend fun persistSpapiClientRecord(record: SpapiClientRecord) {
                pairingDao.setRecord(record).await()
            }
        }
    }

    /**
     * Storage use is measured through the injected filesystem delegate.
     */
    @AppScope
    @Provides
    fun provideStorageUseInformationProvider(
        filesystemAccessDelegate: FilesystemAccessDelegate
    ): StorageUseInformationProvider = ApplicationDataDirectoryUseProvider(filesystemAccessDelegate)

    /**
     * Unlike the value-returning providers above, this one constructs a new instance, which the
     * scope keeps as one per component.
     */
    @AppScope
    @Provides
    @Named("Real")
    fun provideSurveyNotificationDelayProvider(): SurveyNotificationDelayProvider =
        RealSurveyNotificationDelayProvider()
}
