/*
 * Declares how callers discover, fetch and manage SPAPI clients over Bluetooth, mostly through
 * RxJava streams plus one coroutine Flow. Implementations also expose their Bluetooth features and
 * the factories for interceptors and crypto sessions.
 */
package com.privario.spapi

import com.privario.lego.compattooth.CompatBluetoothFeatures
import com.privario.lego.compattooth.bluetooth.android.AbstractBluetoothDevice

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

import kotlinx.coroutines.flow.Flow

import no.nordicsemi.android.kotlin.ble.core.scanner.BleScanResult

interface SpapiManager {
    val bluetoothFeatures: CompatBluetoothFeatures
    val spapiInterceptorFactory: SpapiInterceptorFactory
    val spapiCryptoSessionFactory: SpapiCryptoSessionFactory
    val serviceStateObservable: Observable<SpapiServiceState>
    val analyticsObservable: Observable<SpapiManagerAnalyticsEvent>
    /**
     * As a Single, the answer arrives as exactly one value or an error.
     */
    val hasHearingAidProfile: Single<Boolean>
    /**
     * Both streaming calls report their outcome as a Boolean rather than through a stream.
     */
    fun enableAshaStreaming(bluetoothDevice: AbstractBluetoothDevice): Boolean
    fun disableAshaStreaming(): Boolean

    fun fetch(spapiClientRecord: SpapiClientRecord): Single<SpapiClient>

    /**
     * Unlike the record overload, which returns a Single, lookup by device number returns a Maybe,
     * so it can complete with no client.
     */
    fun fetch(spapiDeviceNumber: SpapiDeviceNumber): Maybe<SpapiClient>

    fun fetchAll(spapiClientRecords: List<SpapiClientRecord>): Single<List<SpapiClient>>

    fun fetchConnectedDevices(): Observable<SpapiClientRecord>

    fun batchAdvertising(batchLengthMillis: Long, keepForMillis: Long): io.reactivex.Observable<List<SpapiScanEvent>>

    /**
     * Leaves the batch length and the retention time to the implementation.
     */
    fun batchAdvertising(): io.reactivex.Observable<List<SpapiScanEvent>>

    /**
     * Takes the same parameters as batchAdvertising but returns a Kotlin Flow instead of an RxJava
     * Observable.
     */
    fun getDiscoveredDevices(batchLengthMillis: Long, keepForMillis: Long): Flow<List<SpapiScanEvent>>

    fun scanAdvertising(): Observable<SpapiScanEvent>

    fun scan(): Observable<SpapiClientRecord>

    fun supports(spapiClientRecord: SpapiClientRecord): Boolean

    fun purge()

    fun processScanResult(scanResult: BleScanResult)

    fun release()

    /**
     * Optional filter deciding which client records count as supported.
     */
    var supportedSpapiClientFilter: ((SpapiClientRecord) -> Boolean)?
}
