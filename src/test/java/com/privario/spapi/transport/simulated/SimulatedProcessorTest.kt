package com.privario.spapi.transport.simulated

import com.privario.sabretooth.demo.DemoSpapiCore
import com.privario.spapi.SpapiClientConnectionState
import com.privario.spapi.attr.ControlVolumeAttr
import com.privario.spapi.attr.StatusBatteryAttr
import com.privario.spapi.`val`.BatteryStatusVal
import com.privario.spapi.`val`.ControlActiveProgramVal
import com.privario.spapi.`val`.VolumeVal
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class SimulatedProcessorTest {

    @Test
    fun scanConnectReadAndWriteVolumeAndGetABatteryNotification() {
        val manager = SimulatedSpapiManager()
        manager.addAdvertisedClient(SimulatedSpapiClient(SimulatedSpapiManager.UNILATERAL_LEFT_RECORD))

        // Scan: the advertised processor shows up as a simulated scan event.
        val event = manager.scanAdvertising().timeout(5, TimeUnit.SECONDS).blockingFirst()
        assertTrue(event is SimulatedScanEvent)
        assertEquals("5342-0000", event.spapiClientRecord.identifier)

        // Connect.
        val client = manager.fetch(event.spapiClientRecord).blockingGet()
        client.connect().blockingAwait(5, TimeUnit.SECONDS)
        assertEquals(
            SpapiClientConnectionState.CONNECTED,
            client.connectionStateObservable
                .filter { it == SpapiClientConnectionState.CONNECTED }
                .timeout(5, TimeUnit.SECONDS)
                .blockingFirst()
        )

        // Read and write the volume of the active program.
        val volume = ControlVolumeAttr(client)
        assertEquals(5L, volume.read().blockingGet().get().toLong())
        volume.write(VolumeVal(7L)).blockingAwait(5, TimeUnit.SECONDS)
        assertEquals(7L, volume.read().blockingGet().get().toLong())

        // A battery status change on the processor reaches the client as a notification.
        val battery = StatusBatteryAttr(client)
        val notifications = battery.notifications().test()
        battery.enableNotifications(mutableListOf()).blockingAwait(5, TimeUnit.SECONDS)
        (client as SimulatedSpapiClient).spapiCore.batteryModel.batteryStatus = BatteryStatusVal(BatteryStatusVal.Enum.LOW)
        notifications.awaitCount(1)
        assertEquals(BatteryStatusVal.Enum.LOW, notifications.values().first().get())
    }

    @Test
    fun theActiveProgramAndMapFollowTheFittedAndTheSelectedProgram() {
        val programs = DemoSpapiCore().configModel.programsAndMapsModel

        // The demo fits PROG_1 while it is the active slot: that program and its map are active.
        val first = programs.programsBySlot.getValue(ControlActiveProgramVal.Enum.PROG_1.value())
        assertSame(first, programs.activeProgram)
        assertSame(programs.mapsByUuid.getValue(first.mapId), programs.activeMap)

        // Selecting the next program moves the active map with it.
        programs.advanceProgram()
        val second = programs.programsBySlot.getValue(ControlActiveProgramVal.Enum.PROG_2.value())
        assertSame(second, programs.activeProgram)
        assertSame(programs.mapsByUuid.getValue(second.mapId), programs.activeMap)

        // The demo clears PROG_3 and PROG_4, so the next program wraps back to PROG_1.
        programs.advanceProgram()
        assertSame(first, programs.activeProgram)
    }
}
