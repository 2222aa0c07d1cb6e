/*
 * Models an operation's stages as a sealed hierarchy: stages with no data are singleton objects,
 * while stages that affect loci are data classes holding a loci value. isRestarting and
 * numberOfLoci use exhaustive when blocks, so any new subtype must be added to both.
 */
package com.privario.sabretooth.usecase

import androidx.compose.runtime.internal.StabilityInferred
import com.privario.sabretooth.model.BiPair

/**
 * State of an operation, with the affected loci kept as a [BiPair.Nullable] of booleans.
 */
@StabilityInferred(parameters = 1)
sealed class OperationState {

    /**
     * Uses plain is checks rather than an exhaustive when, so it is true only for Unknown and
     * ErrorOccurred, and any new subtype reads false.
     */
    val hasTerminated: Boolean
        get() = this is Unknown || this is ErrorOccurred

    /**
     * True only for Syncing and Restarting.
     */
    val isRestarting: Boolean
        get() = when (this) {
            is CheckingMode,
            is ErrorOccurred,
            is NoRestartRequired,
            is RestartRequired,
            is SuccessfulRestart,
            is Unknown -> false
            is Syncing,
            is Restarting -> true
        }

    /**
     * Counts the loci entries that are true; states with no data give 0, as does a loci-holding
     * state whose entries are all false.
     */
    val numberOfLoci: Int
        get() = when (this) {
            is Unknown,
            is CheckingMode,
            is ErrorOccurred,
            is NoRestartRequired -> 0
            is Syncing -> loci.count { it }
            is Restarting -> loci.count { it }
            is RestartRequired -> loci.count { it }
            is SuccessfulRestart -> loci.count { it }
        }

    @StabilityInferred(parameters = 1)
    object Unknown : OperationState()

    @StabilityInferred(parameters = 0)
    data class SuccessfulRestart(
        val loci: BiPair.Nullable<Boolean>
    ) : OperationState()

    @StabilityInferred(parameters = 1)
    object NoRestartRequired : OperationState()

    @StabilityInferred(parameters = 0)
    data class RestartRequired(
        val loci: BiPair.Nullable<Boolean>
    ) : OperationState()

    @StabilityInferred(parameters = 1)
    object CheckingMode : OperationState()

    @StabilityInferred(parameters = 0)
    data class Restarting(
        val loci: BiPair.Nullable<Boolean>
    ) : OperationState()

    @StabilityInferred(parameters = 0)
    data class Syncing(
        val loci: BiPair.Nullable<Boolean>
    ) : OperationState()

    @StabilityInferred(parameters = 1)
    object ErrorOccurred : OperationState()
}
