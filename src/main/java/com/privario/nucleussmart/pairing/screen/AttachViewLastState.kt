package com.privario.nucleussmart.pairing.screen

import com.privario.nucleussmart.pairing.screen.PhysicalPresenceTest.ScreenState

/**
 * Picks the latest screen state from the list.
 */
internal object AttachViewLastState : (List<ScreenState>) -> ScreenState {
    /**
     * Throws NoSuchElementException on an empty list, so callers must check first.
     */
    override fun invoke(it: List<ScreenState>) = it.last()
}
