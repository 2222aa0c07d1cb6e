/*
 * Simulates scanning by pushing, on a timer, one scan event for each advertised client to each
 * registered emitter. addEmitter and removeEmitter keep the emitter set, and the timer runs only
 * while that set is non-empty. Adding the first emitter starts the timer, and removing the last
 * one disposes it. Each tick calls emit, which takes the same lock as the add and remove methods,
 * so events never reach an emitter that is half added or removed.
 */
package com.privario.spapi.transport.simulated

import com.privario.spapi.SpapiClient
import com.privario.spapi.SpapiScanEvent
import com.privario.spapi.transport.ble.util.AtomicDisposable
import io.reactivex.Emitter
import io.reactivex.Observable
import java.util.Random
import java.util.concurrent.TimeUnit

internal class ScanSimulator(
        private val emissionInterval: Long = TimeUnit.MILLISECONDS.toMillis(500),
        private val advertisedClients: Map<String, SpapiClient>) {

    private val random = Random()
    private val emitters = mutableSetOf<Emitter<SpapiScanEvent>>()
    private val emissionDisposable = AtomicDisposable()

    private fun startEmission() {
        emissionDisposable.set(
                Observable
                        .interval(emissionInterval, TimeUnit.MILLISECONDS)
                        .subscribe {
                            emit()
                        }
        )
    }

    private fun stopEmission() {
        emissionDisposable.disposeAndClear()
    }

    @Synchronized
    fun addEmitter(emitter: Emitter<SpapiScanEvent>) {
        // This check runs before the add, so only the step from zero emitters to one starts the
        // timer, and later emitters join the running one.
        if (emitters.isEmpty()) {
            startEmission()
        }
        emitters += emitter
    }

    @Synchronized
    fun emit() {
        // With 2 emitters and 3 clients, each tick sends 6 events, each carrying the client's
        // current record and an RSSI between -40 and -79.
        emitters.forEach { emitter ->
            advertisedClients.values.forEach { client ->
                emitter.onNext(
                        SimulatedScanEvent(
                                timestamp = System.currentTimeMillis(),
                                isConnectable = true,
                                record = client.recordStateFlow.value,
                                rssi = -40 - random.nextInt(40)
                        )
                )
            }
        }
    }

    @Synchronized
    fun removeEmitter(emitter: Emitter<SpapiScanEvent>) {
        emitters.remove(emitter)
        // Adding an emitter again later sees an empty set and starts a fresh timer.
        if (emitters.isEmpty()) {
            stopEmission()
        }
    }
}
