/*
 * Helper extensions that reduce firmware-update state machine states to booleans, per locus,
 * across `BiPair` values and combine those masks into the set of loci currently updating. They
 * also turn firmware version records into `SemanticVersion`s, colon-separated display strings or
 * dotted analytics strings. They compute an MD5 checksum over selected manifest fields and build
 * the app information record. Every function is pure and keeps no shared state, so call order does
 * not matter.
 */
package com.privario.wfu.util

import com.privario.atlas.model.DeviceFirmwareVersion_1_0
import com.privario.atlas.model.DeviceUpgradeAppInformation_1_0
import com.privario.atlas.model.FirmwareUpdateManifest_1_0
import com.privario.cdm.CDMSemanticVersion
import com.privario.common.util.SLog
import com.privario.sabretooth.model.ApplicationConfiguration
import com.privario.sabretooth.model.BiPair
import com.privario.sabretooth.model.Locus
import com.privario.sabretooth.model.SemanticVersion
import com.privario.spapi.util.toAtlasBuildType
import com.privario.spapi.`val`.FirmwareVersionVal
import com.privario.wfu.WfuBundleFsm
import com.privario.wfu.WfuTransferManager
import java.security.MessageDigest
import java.util.Locale

/**
 * Shared by both `toDisplayString` overloads, so the two formats stay joinable and splittable the
 * same way.
 */
const val DISPLAY_FIRMWARE_VERSION_SEPARATOR = ":"
private const val ATLAS_PLATFORM_IDENTIFIER = "android"

val WfuBundleFsm.State.isConsentRequired: Boolean
    get() = this is WfuBundleFsm.State.ConsentRequired

val WfuBundleFsm.State.isReadyToUpdate: Boolean
    get() = this is WfuBundleFsm.State.ReadyToUpdate

val WfuTransferManager.State.isWaitingForReboot: Boolean
    get() = this is WfuTransferManager.State.WaitingForReboot

/**
 * A consent reminder is due only while consent is pending and has not been dismissed.
 */
val WfuBundleFsm.State.shouldRemindConsentRequired: Boolean
    get() = this is WfuBundleFsm.State.ConsentRequired && !isDismissed

/**
 * `WaitingForValidBundle` counts as available, so an update is reported before a valid bundle is
 * on hand.
 */
val WfuBundleFsm.State.updateAvailable: Boolean
    get() = this is WfuBundleFsm.State.WaitingForValidBundle ||
            this is WfuBundleFsm.State.ConsentRequired ||
            this is WfuBundleFsm.State.ReadyToUpdate

/**
 * Used as an expression, this `when` must cover every state, so adding a state forces a decision
 * here.
 */
val WfuBundleFsm.State.releaseNotesAvailable: Boolean
    get() = when (this) {
        WfuBundleFsm.State.Restoring,
        WfuBundleFsm.State.UpdateNotAvailable -> false
        is WfuBundleFsm.State.ConsentRequired -> hasReleaseNotes
        is WfuBundleFsm.State.WaitingForValidBundle -> hasReleaseNotes
        is WfuBundleFsm.State.ReadyToUpdate -> hasReleaseNotes
    }

/**
 * Each locus is judged on its own state only.
 */
val BiPair<WfuTransferManager.State>.abortedLoci: BiPair<Boolean>
    get() = mapToPair { it is WfuTransferManager.State.Aborted }

val BiPair<WfuTransferManager.State>.waitingForRebootLoci: BiPair<Boolean>
    get() = mapToPair { it is WfuTransferManager.State.WaitingForReboot }

val BiPair<WfuBundleFsm.State>.consentRequiredLoci: BiPair<Boolean>
    get() = mapToPair { it is WfuBundleFsm.State.ConsentRequired }

val BiPair<WfuBundleFsm.State>.readyToUpdateLoci: BiPair<Boolean>
    get() = mapToPair { it is WfuBundleFsm.State.ReadyToUpdate }

val BiPair<WfuBundleFsm.State>.shouldRemindConsentRequired: BiPair<Boolean>
    get() = mapToPair { it is WfuBundleFsm.State.ConsentRequired && !it.isDismissed }

val BiPair<WfuBundleFsm.State>.waitingForBundleLoci: BiPair<Boolean>
    get() = mapToPair { it is WfuBundleFsm.State.WaitingForValidBundle }

val BiPair<WfuBundleFsm.State>.updateAvailableLoci: BiPair<Boolean>
    get() = mapToPair {
        it is WfuBundleFsm.State.WaitingForValidBundle ||
                it is WfuBundleFsm.State.ConsentRequired ||
                it is WfuBundleFsm.State.ReadyToUpdate
    }

/**
 * Every `!!` throws `NullPointerException` if that field is unset; the arguments go in the order
 * revision, major revision, minor revision.
 */
val FirmwareVersionVal.semanticVersion: SemanticVersion
    get() = SemanticVersion(revision!!.get().toInt(), majorRevision!!.get().toInt(), minorRevision!!.get().toInt())

val DeviceFirmwareVersion_1_0.semanticVersion: SemanticVersion
    get() = SemanticVersion(revision.toInt(), majorRevision.toInt(), minorRevision.toInt())

// Per-locus logical AND of both pairs.
fun BiPair<Boolean>.multiply(multiplier: BiPair<Boolean>): BiPair<Boolean> =
        Locus.map { this[it] && multiplier[it] }

// Per-locus logical AND of this pair with the negated multiplier.
fun BiPair<Boolean>.multiplyNegated(multiplier: BiPair<Boolean>): BiPair<Boolean> =
        Locus.map { this[it] && !multiplier[it] }

fun BiPair<Boolean>.negate(): BiPair<Boolean> = mapToPair { !it }

/**
 * Counts only the first update area's blocks and throws `IndexOutOfBoundsException` when
 * `updateAreas` is empty.
 */
val FirmwareUpdateManifest_1_0.blocksCount: Int
    get() = updateAreas[0].blockPaths.size

/**
 * A locus is updating when its bundle is ready or waiting for a valid bundle, and its transfer is
 * neither waiting for reboot nor aborted. Example: `ReadyToUpdate` plus `Aborted` gives false for
 * that locus.
 */
fun getUpdatingLoci(
        bundleState: BiPair<WfuBundleFsm.State>,
        transferState: BiPair<WfuTransferManager.State>
): BiPair<Boolean> {
    val bundleReadyToUpdateLoci = bundleState.readyToUpdateLoci
    val waitingForBundleLoci = bundleState.waitingForBundleLoci
    val isWaitingForReboot = transferState.mapToPair { it is WfuTransferManager.State.WaitingForReboot }
    val abortedLoci = transferState.abortedLoci
    return Locus.map {
        (bundleReadyToUpdateLoci[it] || waitingForBundleLoci[it]) && !isWaitingForReboot[it] && !abortedLoci[it]
    }
}

/**
 * Returns 32 uppercase hex characters, or null after logging if hashing throws.
 */
fun FirmwareUpdateManifest_1_0.calculateMd5(): String? {
    return try {
        MessageDigest.getInstance("MD5")
                .apply { this@calculateMd5.updateDigestWithoutTimestamps(this) }
                .digest()
                .joinToString("") { "%02X".format(it) }
    } catch (e: Exception) {
        SLog.e("Failed to calculate checksum for the firmware bundle", e)
        null
    }
}

/**
 * Only these fields feed the hash, in this order, so any reordering changes every checksum;
 * `toByteArray` encodes strings as UTF-8.
 */
private fun FirmwareUpdateManifest_1_0.updateDigestWithoutTimestamps(digest: MessageDigest) {
    digest.update(flags.toByte())
    // `toInt().toByte()` keeps only the low 8 bits of the identifier.
    digest.update(userDataCompatibilityIdentifier.toInt().toByte())
    updateAreas.forEach { manifestUpdateArea ->
        manifestUpdateArea.blockPaths.forEach {
            digest.update(it.toByteArray())
        }
        manifestUpdateArea.blockVerifierPaths.forEach {
            digest.update(it.toByteArray())
        }
        digest.update(manifestUpdateArea.activationMacPath.toByteArray())
    }
}

/**
 * Fields are interleaved as platform, revision, hardware platform, major revision, build type,
 * minor revision, joined by `DISPLAY_FIRMWARE_VERSION_SEPARATOR`.
 */
fun DeviceFirmwareVersion_1_0.toDisplayString(): String = sequenceOf<Any>(
        productPlatform,
        revision,
        hardwarePlatform,
        majorRevision,
        buildType,
        minorRevision
).joinToString(separator = DISPLAY_FIRMWARE_VERSION_SEPARATOR)

fun FirmwareVersionVal.toDisplayString(): String = sequenceOf<Any>(
        productPlatform!!.get(),
        revision!!.get(),
        hardwarePlatform!!.get().toInt().toChar().toString(),
        majorRevision!!.get(),
        buildType!!.toAtlasBuildType(),
        minorRevision!!.get()
).joinToString(separator = DISPLAY_FIRMWARE_VERSION_SEPARATOR)

fun DeviceFirmwareVersion_1_0.toAnalyticsString(): String =
        String.format(
                Locale.US,
                "%d.%d.%d.%d",
                productPlatform,
                revision,
                majorRevision,
                minorRevision
        )

/**
 * The platform identifier is always the fixed constant, and major, minor and patch are copied
 * across unchanged.
 */
fun ApplicationConfiguration.toAtlas(): DeviceUpgradeAppInformation_1_0 =
        DeviceUpgradeAppInformation_1_0(ATLAS_PLATFORM_IDENTIFIER, version.run {
            CDMSemanticVersion(major, minor, patch)
        })
