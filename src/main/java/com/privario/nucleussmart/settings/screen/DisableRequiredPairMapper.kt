/*
 * A function object that pairs a fixed, nullable disableRequired flag with each incoming
 * SystemSound set and changes neither value.
 */
package com.privario.nucleussmart.settings.screen

import com.privario.sabretooth.util.SystemSound

internal class DisableRequiredPairMapper(private val disableRequired: Boolean?) : (Set<SystemSound>) -> Pair<Boolean?, Set<SystemSound>> {
    override fun invoke(systemSounds: Set<SystemSound>): Pair<Boolean?, Set<SystemSound>> {
        // A null flag stays null in the first slot of the returned Pair.
        return Pair(disableRequired, systemSounds)
    }
}
