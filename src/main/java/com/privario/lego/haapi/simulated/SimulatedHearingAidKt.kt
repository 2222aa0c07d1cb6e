package com.privario.lego.haapi.simulated

import io.reactivex.Scheduler

/**
 * Creates a [SimulatedHearingAid] from a [SimulatedUnilateralCore].
 * @param simulatedHearingManager the manager of the hearing aid. Must not be null.
 * @param scheduler the Rx scheduler used by the hearing aid. Must not be null.
 * @return a simulated hearing aid
 */
internal fun SimulatedUnilateralCore.toSimulatedHearingAid(
    simulatedHearingManager: SimulatedHearingManager,
    scheduler: Scheduler
): SimulatedHearingAid {
    // Mix-in is never supported by a simulated aid, so mixInSupported is fixed to false whatever
    // the core holds. Each remaining field is taken from the core by name. The core's fromCache feeds
    // isFromCache, and side comes from the core, so bilateral pairs keep their Left or Right
    // assignment.
    return SimulatedHearingAid(
        scheduler = scheduler,
        manager = simulatedHearingManager,
        name = name,
        fromCache = fromCache,
        state = state,
        brand = brand,
        serialNumber = serialNumber,
        firmwareVersion = firmwareVersion,
        side = side,
        mixInSupported = false,
        connectionProgress = connectionProgress,
        fittedPrograms = fittedPrograms,
        availablePrograms = availablePrograms,
        availableAccessories = availableAccessories,
        selectedProgram = selectedProgram,
        selectedAccessory = selectedAccessory,
        microphoneVolume = microphoneVolume,
        deviceVolume = deviceVolume,
        bass = bass,
        middle = middle,
        treble = treble,
        batteryState = batteryState,
        batteryLevel = batteryLevel,
        batteryType = batteryType,
        model = model,
        alarms = alarms,
        quickActions = quickActions,
        phoneClipPairingState = phoneClipPairingState,
        mixInState = mixInState
    )
}
