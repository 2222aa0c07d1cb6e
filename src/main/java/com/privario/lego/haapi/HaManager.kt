package com.privario.lego.haapi

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.logging.Level

/**
 * Base definition of sound processor audio manager.
 */
interface HaManager {
    /**
     * State of the sound processor API.
     */
    val apiState: HaApiState

    /**
     * Observable scan for sound processors devices.
     */
    val scannedSystemsObservable: Observable<HaScannedSystems>

    /**
     * Observable for sound processor API updates.
     */
    val apiStateObservable: Observable<HaApiState>

    /**
     * Observable for sound processor state updates.
     */
    val instrumentStateObservable: Observable<HaInstrumentState>

    /**
     * State of instrument.
     */
    val instrumentState: HaInstrumentState

    /**
     * Log level used for logging.
     */
    var logLevel: Level

    /**
     * Optional override for the compatible firmware versions.
     */
    var compatibleFirmwareVersionsOverride: Regex?

    /**
     * Regular expressions for firmware versions that are compatible with this version of the API.
     */
    var compatibleFirmwareVersions: Regex

    /**
     * Determine the version of the GNHs SDK.
     *
     * @return GNHs SDK version.
     */
    suspend fun welleDexVersion(): String

    /**
     * Callback for App in background.
     */
    fun indicateBackground()

    /**
     * Callback for App in foreground
     */
    fun indicateForeground()

    /**
     * Determine if a sound processor has been previously paired.
     *
     * @return <code>true</code> if instruments have been paired.
     */
    fun hasExisting(): Single<Boolean>

    /**
     * Forget the paired devices.
     *
     * @return Completable.
     */
    fun forgetDevices(): Completable

    /**
     * Pair to sound processor devices.
     *
     * @param leftId the device identifier of the left device to pair.
     * @param rightId the device identifier of the right device to pair.
     * @return Completable.
     */
    fun pairDevices(
        leftId: String? = null,
        rightId: String? = null
    ): Completable

    /**
     * Start scanning for available sound processor devices.
     *
     * @return Completable.
     */
    fun startScan(): Completable

    /**
     * Stop sound processor device scanning.
     *
     * @return Completable.
     */
    fun stopScan(): Completable

    /**
     * Clear scan results.
     *
     * @return Completable.
     */
    fun clearScannedSystems(): Completable

    /**
     * Check sound processor and initialize the state if required.
     *
     * @return Completable.
     */
    fun initializeIfRequired(): Completable

    /**
     * Connect to an existing paired sound processor.
     *
     * @return Completable.
     */
    fun connectExisting(): Completable

    /**
     * Closes the API.
     */
    fun close()

    /**
     * Filter for inclusion of accessories.
     */
    var shouldIncludeAccessory: (HaProgram) -> Boolean

    /**
     * Every argument defaults to null, so a caller can name only the battery fields it wants to
     * supply.
     */
    fun mutateBattery(
        batteryType: HaBatteryType? = null,
        batteryState: HaBatteryState? = null,
        batteryLevel: HaBatteryLevel? = null
    )

    /**
     * Alarms are passed as one whole set, so duplicates collapse; the argument defaults to null.
     */
    fun mutateAlarms(alarms: Set<HaAlarm>? = null)
}
