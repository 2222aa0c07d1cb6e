/*
 * Implements the SPAPI service without binding a real Android service. One SpapiConnectors set is
 * built from the injected dependencies. On construction, each connector restores its state and
 * then connects if paired. The nested connector hands this service object out directly. Its
 * connect() blocks until every connector's sync state reaches an accepted value, and that wait is
 * cached, so it runs once and later calls return its result. Data logging and reconnection are
 * accepted but do nothing.
 */
package com.privario.sabretooth.connection

import com.privario.atlas.Atlas
import com.privario.lego.haapi.HaManager
import com.privario.nucleussmart.device.abstraction.devicemanager.AbstractDeviceManager
import com.privario.nucleussmart.shared.domain.featureavailability.FeatureAvailabilityStatePort
import com.privario.nucleussmart.shared.domain.framework.FrameworkDependency
import com.privario.sabretooth.alarms.analytics.AlertsAnalyticsLogger
import com.privario.sabretooth.analytics.SpapiConnectorAnalyticsLogger
import com.privario.sabretooth.data.HearingAidStateDao
import com.privario.sabretooth.data.NotificationStateDao
import com.privario.sabretooth.data.PairingDao
import com.privario.sabretooth.data.ProcessorDao
import com.privario.sabretooth.manager.AtlasConfigurationManager
import com.privario.sabretooth.model.ImplantInformationRepository
import com.privario.sabretooth.model.SplitStateListener
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.rx.plusAssign
import com.privario.sabretooth.util.PairHearingAidDelayProvider
import com.privario.spapi.SpapiManager
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The base class for the service which holds connectors to a device.
 */
internal abstract class BaseDemoSpapiService(
    processorDao: ProcessorDao,
    atlas: Atlas,
    pairingDao: PairingDao,
    spapiManager: SpapiManager,
    atlasConfigurationManager: AtlasConfigurationManager,
    spapiConnectorAnalyticsLogger: SpapiConnectorAnalyticsLogger,
    splitStateListener: SplitStateListener,
    hearingManager: HaManager,
    hearingAidStateDao: HearingAidStateDao,
    implantInformationRepository: ImplantInformationRepository,
    alertsAnalyticsLogger: AlertsAnalyticsLogger,
    featureAvailabilityStatePort: FeatureAvailabilityStatePort,
    deviceManager: AbstractDeviceManager,
    notificationStateDao: NotificationStateDao,
    frameworkDependency: FrameworkDependency,
    pairHearingAidDelayProvider: PairHearingAidDelayProvider
) : BaseSpapiService {

    /**
     * final, so subclasses can't swap out the set that the init block below iterates.
     */
    final override val connectors: SpapiConnectors = SpapiConnectors(
        splitStateListener = splitStateListener,
        atlas = atlas,
        spapiManager = spapiManager,
        pairingDao = pairingDao,
        processorDao = processorDao,
        analyticsLogger = spapiConnectorAnalyticsLogger,
        atlasConfigurationManager = atlasConfigurationManager,
        hearingManager = hearingManager,
        hearingAidStateDao = hearingAidStateDao,
        implantInformationRepository = implantInformationRepository,
        featureAvailabilityStatePort = featureAvailabilityStatePort,
        alertsAnalyticsLogger = alertsAnalyticsLogger,
        deviceManager = deviceManager,
        notificationStateDao = notificationStateDao,
        frameworkDependency = frameworkDependency,
        pairHearingAidDelayProvider = pairHearingAidDelayProvider
    )

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Kotlin runs initialisers in declaration order, so this block depends on connectors and
     * disposables already being set above it.
     */
    init {
        // For each connector, andThen makes connectIfPaired start only after restoreState
        // completes. If restoreState fails, the connect step is skipped for that connector.
        connectors.forEach { connector ->
            val disposable = connector.restoreState().andThen(connector.connectIfPaired()).subscribe()
            disposables += disposable
        }
    }

    /**
     * Empty body: the flag is ignored.
     */
    override fun dataLogging(enable: Boolean) {
    }

    /**
     * Empty body: nothing is reconnected.
     */
    override fun reconnectSpapiDevices() {
    }

    /**
     * Connector that shares the service instance in process instead of binding to it; readiness
     * means all connectors have reached an accepted sync state.
     */
    open class BaseDemoSpapiConnector<S : BaseSpapiService>(
        protected val spapiService: S
    ) : BaseSpapiService.Connector<S> {

        @Volatile
        private var initialised: Boolean = false

        private val disposables = CompositeDisposable()
        /**
         * Merges one Single per connector, each taking the first accepted syncState; toList
         * completes only after all of them emit. With two connectors it waits for both. If any
         * syncState stream ends without an accepted value, firstOrError fails and so does the
         * whole initializer. cache() makes the init subscription and every connect() share one
         * run.
         */
        private val initializer = Single.merge(
            spapiService.connectors.map { connector ->
                connector.syncState.filter { syncState ->
                    return@filter if (!connector.isPaired) {
                        // Unpaired connectors also accept OUT_OF_SYNC_WITH_REMOTE; paired ones
                        // need a synced state.
                        syncState == SyncState.OUT_OF_SYNC_WITH_REMOTE || syncState.isSynced
                    } else syncState.isSynced
                }.firstOrError()
            }
        ).toList()
            .ignoreElement()
            .doOnComplete { initialised = true }
            .cache()

        init {
            // Starts the wait eagerly on the computation scheduler, so it may already be finished
            // when connect() is first called.
            val disposable = initializer.subscribeOn(Schedulers.computation()).subscribe()
            disposables += disposable
        }

        override fun connect() {
            // Blocks the calling thread until every connector has reached an accepted sync state,
            // and rethrows the initializer's error if it failed.
            initializer.blockingAwait()
        }

        override fun disconnect() {
            // Noop
        }

        /**
         * Emits at once without waiting for initializer, unlike serviceReference.
         */
        override val service: Single<S>
            get() = Single.just(spapiService)

        override val serviceReference: S
            get() = run {
                connect()
                disconnect()
                spapiService
            }

        fun resetConnectors() {
            // Drops this connector's own subscription to the initializer before resetting.
            disposables.clear()

            // serviceReference is evaluated while this chain is built, so the blocking connect()
            // runs on the calling thread straight away. Only the subscription to reset() waits one
            // second on the io scheduler. The returned Disposable isn't kept.
            Completable.complete()
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .andThen(serviceReference.connectors.reset())
                .subscribe()
        }
    }
}
