/*
 * Defines two fixed HaProgram values, All Around at index 0 and Hear in Noise at index 1, as
 * members of a single object instance. Both are auto programs with no accessory, no streaming and
 * no mix-in stream. Both have automatic speech focus, wind and general noise reduction off, no
 * filters and category NoDevice. They differ only in name, index and environment.
 */
package com.privario.lego.haapi.simulated.data

import com.privario.lego.haapi.HaAccessoryType
import com.privario.lego.haapi.HaEnvironment
import com.privario.lego.haapi.HaNoiseReductionState
import com.privario.lego.haapi.HaProgram
import com.privario.lego.haapi.HaProgramCategory
import com.privario.lego.haapi.HaSpeechFocusState
import com.privario.lego.haapi.HaWindNoiseReductionState

/**
 * Program descriptor for defining programs
 */
internal object ProgramSetup {
    /**
     * Each current setting equals its default, so the program starts at its defaults.
     */
    val allAround = HaProgram(
        "All Around",
        0,
        HaEnvironment.AllAround,
        isAutoProgram = true,
        isStreamingProgram = false,
        accessoryType = HaAccessoryType.NoAccessory,
        speechFocus = HaSpeechFocusState.Automatic,
        defaultSpeechFocus = HaSpeechFocusState.Automatic,
        windNoiseReduction = HaWindNoiseReductionState.Off,
        defaultWindNoiseReduction = HaWindNoiseReductionState.Off,
        noiseReduction = HaNoiseReductionState.Off,
        defaultNoiseReduction = HaNoiseReductionState.Off,
        availableFilters = emptyList(),
        category = HaProgramCategory.NoDevice,
        isAccessory = false,
        isMixInStream = false
    )
    /**
     * Every argument apart from name, index 1 and the HearInNoise environment matches allAround,
     * so a change to a shared setting must be made in both definitions.
     */
    val hearInNoise = HaProgram(
        "Hear in Noise",
        1,
        HaEnvironment.HearInNoise,
        isAutoProgram = true,
        isStreamingProgram = false,
        accessoryType = HaAccessoryType.NoAccessory,
        speechFocus = HaSpeechFocusState.Automatic,
        defaultSpeechFocus = HaSpeechFocusState.Automatic,
        windNoiseReduction = HaWindNoiseReductionState.Off,
        defaultWindNoiseReduction = HaWindNoiseReductionState.Off,
        noiseReduction = HaNoiseReductionState.Off,
        defaultNoiseReduction = HaNoiseReductionState.Off,
        availableFilters = emptyList(),
        category = HaProgramCategory.NoDevice,
        isAccessory = false,
        isMixInStream = false
    )
}
