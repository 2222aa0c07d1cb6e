/*
 * Keeps a program's fixed name, index and environment with mutable microphone and device volume
 * levels. The two default levels differ only in their last two boolean arguments.
 */
package com.privario.lego.haapi.simulated.data

import com.privario.lego.haapi.HaEnvironment
import com.privario.lego.haapi.HaLevel

internal class ProgramState(
    val name: String,
    val programIndex: Int,
    val environment: HaEnvironment,
    var microphoneVolume: HaLevel = HaLevel(0.66f, false, -1.0f, 1.0f, 0.66f, true, true, true),
    var deviceVolume: HaLevel = HaLevel(0.66f, false, -1.0f, 1.0f, 0.66f, true, false, false)
)
