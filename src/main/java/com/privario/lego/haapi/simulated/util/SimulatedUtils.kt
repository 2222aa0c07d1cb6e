/*
 * Extension helpers that turn simulated hearing aid cores into the shapes used by scanning and by
 * DAO lookups. A bilateral core is converted by converting each of its sides as a unilateral core.
 * takeIfMatches lets callers filter cores by identifier with null-returning calls.
 */
package com.privario.lego.haapi.simulated.util

import com.privario.lego.haapi.HaDao
import com.privario.lego.haapi.HaScannedSystem
import com.privario.lego.haapi.HaSide
import com.privario.lego.haapi.HaTrustedBondState
import com.privario.lego.haapi.simulated.SimulatedBilateralCore
import com.privario.lego.haapi.simulated.SimulatedHearingAidCore
import com.privario.lego.haapi.simulated.SimulatedUnilateralCore

/**
 * The identifier string fills the slot for the core's side; any side other than Left goes in the
 * right slot.
 */
internal val SimulatedUnilateralCore.identifierPair: HaDao.IdentifierPair<String>
    get() = identifier.toString().let { id ->
        if (this.side == HaSide.Left) HaDao.IdentifierPair(id, null) else HaDao.IdentifierPair(null, id)
    }

/**
 * Bond state and the own and other ids are fixed values, not read from the core.
 */
internal fun SimulatedUnilateralCore.asScannedSystem() =
    HaScannedSystem.Unilateral(
        side = if (side == HaSide.Left) HaScannedSystem.Locus.Left else HaScannedSystem.Locus.Right,
        name = name,
        deviceId = identifier.toString(),
        modelNumber = model,
        serialNumber = serialNumber,
        firmwareVersion = firmwareVersion,
        ownId = "",
        otherId = "",
        bondState = HaTrustedBondState.TrustedConnected,
        isCompatible = isCompatible,
    )

/**
 * A when used as an expression with no else compiles only if these two cases cover every kind of
 * core.
 */
internal fun SimulatedHearingAidCore.asScannedSystem(): HaScannedSystem =
    when (this) {
        is SimulatedBilateralCore -> HaScannedSystem.Bilateral(
            left = left.asScannedSystem(),
            right = right.asScannedSystem(),
        )
        is SimulatedUnilateralCore -> asScannedSystem()
    }

/**
 * Compares the identifier's string form to the given string, giving this core on a match and null
 * otherwise, so calls can be chained with ?: or mapNotNull.
 */
internal fun SimulatedUnilateralCore.takeIfMatches(identifier: String?) =
    if (this.identifier.toString() == identifier) {
        this
    } else {
        null
    }
