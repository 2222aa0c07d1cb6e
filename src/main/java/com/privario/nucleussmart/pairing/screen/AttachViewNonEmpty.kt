package com.privario.nucleussmart.pairing.screen

/**
 * Whether the list of screen states holds any state.
 */
internal object AttachViewNonEmpty : (List<PhysicalPresenceTest.ScreenState>) -> Boolean {
    /**
     * False only for an empty list, on which last() would throw.
     */
    override fun invoke(it: List<PhysicalPresenceTest.ScreenState>) = it.isNotEmpty()
}
