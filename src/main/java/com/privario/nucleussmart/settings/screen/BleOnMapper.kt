/*
 * Maps a SpapiServiceState to true only when it is AVAILABLE; every other state gives false.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.spapi.SpapiServiceState

import kotlin.jvm.functions.Function1

private object BleOnMapper : Function1<SpapiServiceState, Boolean> {
    override fun invoke(it: SpapiServiceState): Boolean = it == SpapiServiceState.AVAILABLE
}
