/*
 * Builds readable text from the hearing SDK's objects and writes one multi-line snapshot of the
 * Hearing state to the info log. logApiHearing gathers the discovery status, the scanned systems,
 * each paired instrument's settings and the trusted bond phase into a single newline-joined
 * string. Scanned systems are rendered through the ScannedSystem and ScannedInstrument summarise
 * helpers. State.asString gives connection states readable names.
 */
package com.privario.lego.haapi.utils

import com.privario.common.util.SLog
import welledex.sdk.Hearing
import welledex.sdk.ScannedInstrument
import welledex.sdk.ScannedSystem
import welledex.sdk.State
import kotlin.math.roundToInt

/**
 * Compares the raw value with each known constant's value rather than the object itself. Any value
 * that matches none of them becomes "Unknown".
 */
fun State.asString(): String =
    when (value) {
        State.Connected.value -> "Connected"
        State.Connecting.value -> "Connecting"
        State.Paired.value -> "Paired"
        State.NotUsed.value -> "NotUsed"
        else -> "Unknown"
    }

/**
 * Scales a 0-to-1 fraction and rounds it, so 0.456f becomes 45.6 and then 46.
 */
private fun Float.formatAsPercent(): String = "${(this * 100).roundToInt()}%%"

fun Hearing.logApiHearing() {

    // Each element becomes its own line. The scanned-system and paired lists are joined first, so
    // an empty list leaves a blank line under its header. A null trusted bond phase prints
    // "<null>".
    SLog.i(
        "GnApiConnector: " + listOf(
            "Has paired: ${hasPairedInInstruments}",
            "discover idle: ${discoverIdleStatus.toHaDiscoverIdleStatus()}",
            "discover progress: ${discoverProgress}",
            "discover state: ${discoverState.toHaDiscoverState()}",

            "scanned systems (${scannedSystems.size}):",
            scannedSystems.joinToString("\n") { it.summarise() },

            "paired (${paired.size}):",
            paired.joinToString("\n") { instrument ->
                listOf(
                    "\tSide: ${instrument.earSide.value}",
                    "\tProgram: ${instrument.selectedProgram.name}",
                    "\tMic volume: ${instrument.microphone.value.formatAsPercent()}",
                    "\tDevice volume: ${instrument.device.value.formatAsPercent()}",
                    "\tBass: ${instrument.bass.formatAsPercent()}",
                    "\tMid: ${instrument.middle.formatAsPercent()}",
                    "\tTreble: ${instrument.treble.formatAsPercent()}",
                    "\tBattery: ${instrument.batteryLevel.value}",
                    "\tSignal strength: ${instrument.signalStrength}",
                    "\tSnapshot: ${instrument.snapshot}"
                ).joinToString("\n")
            },
            "trusted bond: ${trustedBondPhase?.toHaTrustedBondState() ?: "<null>"}"
        ).joinToString("\n")
    )
}

/**
 * Tab indents nest this block under the scanned systems header. A missing left or right instrument
 * prints "<null>".
 */
fun ScannedSystem.summarise(): String =
    listOfNotNull(
        "\tconfig: $configuration",
        "\t  left: ${leftInstrument?.summarise() ?: "<null>"}",
        "\t  right: ${rightInstrument?.summarise() ?: "<null>"}"
    ).joinToString("\n")


/**
 * Packs the name, serial number, UUID and own/other id pair into one line, used for both sides of
 * a system.
 */
fun ScannedInstrument.summarise(): String =
    "$name [sn: $serialNumber | uuid: $deviceUUID | own/other: $ownId/$otherId]"
