package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.model.AshaState
import com.privario.sabretooth.model.BiPair

/**
 * UNKNOWN when there are no states or every one is unknown; otherwise one streaming-capable side
 * is enough. E.g. Active with IncompatibleOs gives SUPPORTS_AUDIO_STREAMING, while Unknown with
 * IncompatibleOs gives DOES_NOT_SUPPORT_AUDIO_STREAMING.
 */
val BiPair.Nullable<AshaState>.remoteCareAudioStreamingCompatibilityState: RemoteCareAudioStreamingCompatibility.State
    get() = when {
        // SpDisconnected also counts as unknown, so two disconnected processors give UNKNOWN
        // rather than DOES_NOT_SUPPORT_AUDIO_STREAMING.
        isEmpty() || all { it.isUnknown } -> {
            RemoteCareAudioStreamingCompatibility.State.UNKNOWN
        }
        any { it.supportsStreaming } -> {
            RemoteCareAudioStreamingCompatibility.State.SUPPORTS_AUDIO_STREAMING
        }
        else -> RemoteCareAudioStreamingCompatibility.State.DOES_NOT_SUPPORT_AUDIO_STREAMING
    }

/**
 * Whether this state allows audio streaming
 */
val AshaState.supportsStreaming: Boolean
    get() = when (this) {
        is AshaState.StreamingState.Active,
        is AshaState.StreamingState.NotSetUp,
        is AshaState.StreamingState.BondedAndNotSetUp,
        is AshaState.StreamingState.Inactive,
        is AshaState.StreamingState.NotStreamingToSp -> true
        is AshaState.StreamingState.Unknown,
        is AshaState.Incompatible.IncompatibleOs,
        is AshaState.Incompatible.IncompatibleFirmware,
        is AshaState.Incompatible.IncompatibleOsAndFirmware,
        is AshaState.StreamingState.SpDisconnected -> false
    }

/**
 * A state is "unknown" if the streaming state is unknown or the sound processor is disconnected
 */
@Suppress("ComplexMethod")
val AshaState.isUnknown: Boolean
    get() = when (this) {
        is AshaState.StreamingState.Unknown,
        is AshaState.StreamingState.SpDisconnected -> true
        is AshaState.Incompatible.IncompatibleFirmware,
        is AshaState.Incompatible.IncompatibleOs,
        is AshaState.Incompatible.IncompatibleOsAndFirmware,
        is AshaState.StreamingState.Active,
        is AshaState.StreamingState.BondedAndNotSetUp,
        is AshaState.StreamingState.Inactive,
        is AshaState.StreamingState.NotSetUp,
        is AshaState.StreamingState.NotStreamingToSp -> false
    }
