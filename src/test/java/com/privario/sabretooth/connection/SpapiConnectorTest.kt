/*
 * Tests drive a left-side SpapiConnector against a demo processor that a DemoSpapiManager
 * advertises. In-memory pairing and processor stores are wired into a DeviceManager through an
 * adapting SpapiPairingDao. JUnit builds a new instance for each test method, so every test starts
 * with fresh fields and nothing paired. The usual order is prepare(record) to pair, then
 * connect(), then a wait until syncState reports synced before settings are read or written. One
 * test replaces the connector with Mockito mocks to count how DefaultSpapiConnectorHelper binds
 * and unbinds the service while streaming queries are subscribed.
 */
package com.privario.sabretooth.connection

import com.privario.nucleussmart.device.abstraction.devicemanager.DeviceManager
import com.privario.nucleussmart.device.abstraction.model.Side
import com.privario.nucleussmart.device.abstraction.spapi.collection.SpapiDeviceCollection
import com.privario.nucleussmart.device.abstraction.spapi.data.SpapiPairingDao
import com.privario.sabretooth.data.memory.MemoryPairingDao
import com.privario.sabretooth.data.memory.MemoryProcessorDao
import com.privario.sabretooth.demo.DemoSpapiClient
import com.privario.sabretooth.demo.DemoSpapiCore
import com.privario.sabretooth.demo.DemoSpapiManager
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SyncState
import com.privario.sabretooth.model.persist.ProcessorDocument
import com.privario.sabretooth.model.persist.toPersist
import com.privario.sabretooth.model.persist.toProcessorDocument
import com.privario.sabretooth.observable.observeAcknowledgeableAlarms
import com.privario.sabretooth.service.DefaultSpapiConnectorHelper
import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiClientRecord
import com.privario.spapi.`val`.SensitivityVal
import com.privario.spapi.transport.simulated.SimulatedSpapiManager
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mockito.Mockito.`when`
import org.mockito.Mockito.mock
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

/**
 * One side's connection over the app's own simulated processor (the demo processor): pair,
 * connect, sync, change a setting on the processor.
 */
@RunWith(RobolectricTestRunner::class)
class SpapiConnectorTest {

    /**
     * The same record is advertised through the demo client and passed to prepare, so pairing and
     * connecting target that one processor.
     */
    private val record = SpapiClientRecord("simulated", "5342-0000", "John Smith", false, -1, false, 5432L, 0L, 14, 1)

    /**
     * The settings are applied inside apply, before the client reaches the manager, so the
     * advertised client already carries them when a test connects.
     */
    private val processor = DemoSpapiClient(record, DemoSpapiCore()).apply {
        pptRequired = false
        waitForButtonPress = false
        delayBetweenConnectionStates = 1
    }

    /**
     * The demo manager wraps a simulated manager and advertises the client above, so the connector
     * and the device collection both reach the same processor through it.
     */
    private val spapiManager = DemoSpapiManager(SimulatedSpapiManager()).apply { addAdvertisedClient(processor) }
    /**
     * Starts with no pairing record for either side; the never-paired alarm test relies on that.
     */
    private val pairingDao = MemoryPairingDao(BiPair.Nullable())
    /**
     * One processor store is shared by the connector and the device collection, so the
     * verification flag read in the second test is the one the pairing wrote.
     */
    private val processorDao = MemoryProcessorDao()

    /**
     * Dispatchers.Unconfined runs each coroutine on the calling thread until its first suspension,
     * so device-manager work happens in line with the test's blocking calls.
     */
    private val deviceManager = DeviceManager(
        Dispatchers.Unconfined,
        SpapiDeviceCollection(
            spapiManager,
            object : SpapiPairingDao {
                // Exposes the Rx-backed pairing store's records flow unchanged, so the device
                // collection sees the same records the connector writes.
                override fun getSpapiClientRecords(): Flow<Set<SpapiClientRecord>> = pairingDao.records

                // Bridges the Completable from setRecord into a suspend call with rx2 await. The
                // call returns only after the write completes, and a failed write is rethrown to
                // the caller.
                override suspend fun persistSpapiClientRecord(record: SpapiClientRecord) {
                    pairingDao.setRecord(record).await()
                }
            },
            processorDao,
            Dispatchers.Unconfined,
            Dispatchers.Unconfined
        )
    )

    /**
     * The three unused() collaborators are proxies whose methods all return null; any call that
     * needs a real result from them would fail.
     */
    private val connector = SpapiConnector(
        Locus.LEFT, spapiManager, pairingDao, processorDao, unused(), unused(), unused(), deviceManager
    )

    @Test
    fun connectSyncAndWriteASetting() {
        // blockingAwait with a timeout returns false instead of throwing when time runs out, so
        // the isPaired assertion is what fails if pairing did not finish.
        connector.prepare(record).blockingAwait(5, TimeUnit.SECONDS)
        assertTrue(connector.isPaired)

        connector.connect().blockingAwait(5, TimeUnit.SECONDS)
        // blockingFirst returns the first synced state; if none arrives within 10 seconds, timeout
        // errors the stream and the test fails.
        connector.syncState.filter { it.isSynced }.timeout(10, TimeUnit.SECONDS).blockingFirst()
        assertTrue(connector.isConnected)
        assertTrue(connector.isUsable)
        // Reads the connector's cached volume; get() is generic, hence the cast through Number.
        val volume = (connector.volume.value!!.get() as Number).toInt()

        // After the write, both the processor's own attribute and the connector's cache must hold
        // the new value; for example 5 becomes 6 in both.
        connector.setVolume(volume + 1).blockingAwait(5, TimeUnit.SECONDS)
        val onProcessor = connector.control.volume.read().blockingGet()
        assertEquals(volume + 1, (onProcessor.get() as Number).toInt())
        assertEquals(volume + 1, (connector.volume.value!!.get() as Number).toInt())

    }

    @Test
    fun aNewPairingIsUnverifiedUntilItsPresenceTest() {
        connector.prepare(record).blockingAwait(5, TimeUnit.SECONDS)
        // The connector's Locus.LEFT is stored under Side.LEFT, and a pairing alone leaves that
        // side's verified flag false.
        assertFalse(processorDao.getHasBeenVerified(Side.LEFT).blockingGet())
    }

    @Test
    fun aRestoreThatEndsAfterTheSyncKeepsTheSync() {
        // andThen subscribes to connect() only after prepare completes, so the connection always
        // starts from a paired state.
        connector.prepare(record).andThen(connector.connect()).blockingAwait(5, TimeUnit.SECONDS)
        connector.syncState.filter { it.isSynced }.timeout(10, TimeUnit.SECONDS).blockingFirst()

        // restoreState runs after the sync has finished, and isSynced must still be true when it
        // completes.
        connector.restoreState().blockingAwait(5, TimeUnit.SECONDS)
        assertTrue(connector.isSynced)
    }

    @Test
    fun theServiceStaysConnectedUntilTheStreamingQueriesEnd() {
        // The client single stays pending until onSuccess below, so the helper's behaviour can be
        // checked both before and after a client exists.
        val client = SingleSubject.create<SpapiClient>()
        // The same mock serves as both left and right, so each per-side query sees two identical
        // sides and the support result is true for both.
        val side = mock(SpapiConnector::class.java)
        `when`(side.isUsable).thenReturn(true)
        `when`(side.client).thenReturn(client)
        `when`(side.syncState).thenReturn(Observable.just(SyncState.SYNCED))
        val connectors = mock(SpapiConnectors::class.java)
        `when`(connectors.left).thenReturn(side)
        `when`(connectors.right).thenReturn(side)
        val spapiService = mock(BaseSpapiService::class.java)
        `when`(spapiService.connectors).thenReturn(connectors)
        // Counts connect() calls minus disconnect() calls, which gives the number of live service
        // bindings.
        var connections = 0
        val helper = DefaultSpapiConnectorHelper(object : BaseSpapiService.Connector<BaseSpapiService> {
            override val service: Single<BaseSpapiService> = Single.just(spapiService)
            override val serviceReference: BaseSpapiService? = spapiService
            override fun connect() { connections++ }
            override fun disconnect() { connections-- }
        })

        // Each of the two subscriptions binds once, giving 2.
        val support = helper.streamingSupport.test()
        val streaming = helper.ashaStreamingState.test()
        assertEquals(2, connections)

        val spapiClient = mock(SpapiClient::class.java)
        `when`(spapiClient.supportsStreaming).thenReturn(Single.just(true))
        // never() keeps the streaming-state stream open, so only the dispose below can end its
        // binding.
        `when`(spapiClient.streamingStateObservable).thenReturn(Observable.never())
        client.onSuccess(spapiClient)
        // Once the client resolves, the support query completes and releases its binding (2 to 1);
        // disposing the streaming query releases the last one (1 to 0).
        support.assertValue(BiPair.Nullable(true, true))
        assertEquals(1, connections)
        streaming.dispose()
        assertEquals(0, connections)
    }

    @Test
    fun aSideThatWasNeverPairedReportsNoAcknowledgeableAlarms() {
        // The home alarm list combines both sides, so a unilateral user's empty side must report.
        connector.observeAcknowledgeableAlarms().test().assertValue(emptyList())
    }

    @Test
    fun aStoredProcessorDocumentKeepsItsSecondStreamGain() {
        // A round trip through toPersist and toProcessorDocument must return the same
        // SensitivityVal(7) as the second stream gain.
        val stored = ProcessorDocument(Side.LEFT, secondStreamGain = SensitivityVal(7L)).toPersist()
        assertEquals(SensitivityVal(7L), stored.toProcessorDocument().secondStreamGain)
    }

    /**
     * A collaborator this test does not look at (analytics, configuration): its calls do nothing.
     */
    private inline fun <reified T : Any> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T
}
